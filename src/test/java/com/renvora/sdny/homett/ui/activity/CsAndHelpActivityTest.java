/*
 * Opens the customer-service and help screen and checks the module request and the help entries
 * shown in the first and fourth slots. Backend.keys() runs before the screen is built, and the
 * test waits for the first slot's title to fill in because the entries arrive after the screen is
 * set up.
 */
package com.renvora.sdny.homett.ui.activity;

import static org.junit.Assert.assertEquals;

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
public class CsAndHelpActivityTest {

    /** 客服与帮助 asks the module path for modType 3 and lists the entries of its help_module in the four slots. */
    @Test
    public void helpEntriesAreListed() throws Exception {
        Backend.start();
        Backend.keys();
        CsAndHelpActivity a = Robolectric.buildActivity(CsAndHelpActivity.class).setup().get();
        TextView one = a.findViewById(R.id.tv_sc_help_one);
        Backend.await(() -> one.getText().length() > 0);

        // The request is looked up by its REST path and must carry modType 3.
        assertEquals("3", Backend.lastTo("/prod-api/warehouse/baseinfo/wgapp/getmodel").getString("modType"));
        assertEquals("客服热线", one.getText().toString());
        assertEquals("工作日 8:30-17:30", ((TextView) a.findViewById(R.id.tv_sc_help_content_one)).getText().toString());
        assertEquals("问题反馈", ((TextView) a.findViewById(R.id.tv_sc_help_four)).getText().toString());
    }
}
