/*
 * Opens the teaching-file list for typeid "3" against the local Backend, once with a working OA
 * URL and once with a path it does not serve. It then checks either the listed rows and the sent
 * id, or the failure toast and an empty list.
 */
package com.renvora.jngs.airclassroom;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.renvora.jngs.Backend;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class TeachFileListActivityTest {

    /**
     * setup() runs the whole create-start-resume sequence, which sends the list request, so the OA
     * URL must already be in Const before the activity is built.
     */
    private TeachFileListActivity open(String oaUrl) throws Exception {
        Backend.start();
        Const.setOaUrl(oaUrl);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TeachFileListActivity.class).putExtra("typeid", "3");
        return Robolectric.buildActivity(TeachFileListActivity.class, start).setup().get();
    }

    private static int rows(ListView list) {
        // Counts data rows only. For example, two files plus one header and one footer give a
        // count of 4, and 4 - 1 - 1 = 2.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The teaching files of a type are listed. */
    @Test
    public void filesOfTypeListed() throws Exception {
        TeachFileListActivity a = open("https://app.example/oainterface"); // as the application sets it
        ListView list = a.findViewById(R.id.lv_teachfile);
        Backend.await(() -> rows(list) == 2);
        // The typeid extra "3" is expected to reach the server under the key id.
        assertEquals("3", Backend.lastSent("sgy_get_airclass").getString("id"));
    }

    /** A reply that cannot be read leaves the list empty with a notice, instead of closing the app. */
    @Test
    public void failedReplyShowsNotice() throws Exception {
        TeachFileListActivity a = open("https://app.example/no-such-interface");
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("数据获取不成功，请确认网络是否已经连接", ShadowToast.getTextOfLatestToast());
        // Besides the toast, no row may have been added from the unreadable reply.
        assertEquals(0, rows(a.findViewById(R.id.lv_teachfile)));
    }
}
