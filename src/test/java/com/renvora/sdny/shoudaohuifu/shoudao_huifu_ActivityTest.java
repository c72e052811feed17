/*
 * Opens shoudao_huifu_Activity against the stub backend and checks its one ListView in both tabs.
 * The adapter count is always compared less two, so the check counts replies only. Rows are read
 * by building the view at position 1.
 */
package com.renvora.sdny.shoudaohuifu;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class shoudao_huifu_ActivityTest {

    /** The replies to the user's posts are listed; the activity tab lists the replies to activities. */
    @Test
    public void listsTheRepliesOfBothTabs() throws Exception {
        Backend.start();
        shoudao_huifu_Activity a = Robolectric.buildActivity(shoudao_huifu_Activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        // A count of three, less two, leaves one reply, which sits at position 1.
        Backend.await(() -> list.getAdapter().getCount() - 2 == 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("收到，谢谢", ((TextView) row.findViewById(R.id.huifuneirong_text)).getText().toString());
        // The original post's text keeps its line break and is shown as it is.
        assertEquals("求购钢板\n20吨", ((TextView) row.findViewById(R.id.yuanneirong_text)).getText().toString());

        a.findViewById(R.id.huodong_tab).performClick();
        // After the tab switch, the count alone could still match the old list. The wait therefore
        // also requires the item at position 1 to be a singleHuodonghuifudata.
        Backend.await(() -> list.getAdapter().getCount() - 2 == 1 && list.getAdapter().getItem(1) instanceof singleHuodonghuifudata);
        row = list.getAdapter().getView(1, null, list);
        assertEquals("我也参加", ((TextView) row.findViewById(R.id.huifuneirong_text)).getText().toString());
    }
}
