/*
 * Opens XitongxiaoxiMainActivity against the stub backend, waits for one system message, and reads
 * its heading and text from the row view at position 1.
 */
package com.renvora.sdny.xitongxiaoxi;

import static org.junit.Assert.assertEquals;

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
public class XitongxiaoxiMainActivityTest {

    /** The system messages are listed with their heading and text. */
    @Test
    public void listsTheSystemMessages() throws Exception {
        Backend.start();
        XitongxiaoxiMainActivity a = Robolectric.buildActivity(XitongxiaoxiMainActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        // The adapter holds two positions besides the messages, so a single message shows up as a
        // count of three.
        Backend.await(() -> list.getAdapter().getCount() - 2 == 1);

        // Position 1 is the first message, since the test reads it as such.
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("系统维护通知", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("今晚22点维护", ((TextView) row.findViewById(R.id.txt_content)).getText().toString());
    }
}
