/*
 * Checks that the 已关注商圈 list reloads when the refresh broadcast arrives. The test counts
 * get_guanzhushangquan_list requests in the Backend log before and after sending
 * BROADCAST_SHUAXINZHUANGTAI.
 */
package com.renvora.sdny.shangquanguanli;

import android.widget.ListView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MyGuanZhuPririVex_activityTest {

    /**
     * Counts log lines holding the request name in quotes, so longer request names that merely
     * contain it are not counted.
     */
    private static long asked() throws Exception {
        return Backend.logLines().stream().filter(l -> l.contains("\"get_guanzhushangquan_list\"")).count();
    }

    /** Following or leaving a circle on its page (the refresh broadcast) reloads 已关注商圈. */
    @Test
    public void reloadsWhenACircleIsFollowedOrLeft() throws Exception {
        Backend.start();
        MyGuanZhuPririVex_activity a = Robolectric.buildActivity(MyGuanZhuPririVex_activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        // Two data rows plus the two rows the adapter holds besides them.
        Backend.await(() -> list.getAdapter().getCount() - 2 == 2);
        long before = asked();

        // The broadcast goes out with the activity as context. The wait passes only once a further
        // request is logged.
        Tools.SendBroadCast(a, "BROADCAST_SHUAXINZHUANGTAI");
        Backend.await(() -> asked() > before);
    }
}
