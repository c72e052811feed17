/*
 * Types order number 4500000002 into the receiving-by-order screen and queries it. With the
 * backend's answer for that order, the screen must start the receiving history screen and pass the
 * same number under "ebeln".
 */
package com.renvora.sdny.danhaoshouhuo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class sap_dingdanhaoshouhuo_shouru_activityTest {

    /** Receiving by order number: an order already received goes to its receiving history. */
    @Test
    public void orderWithHistoryOpensItsHistory() throws Exception {
        WmsBackend.start();
        Activity a = Robolectric.buildActivity(sap_dingdanhaoshouhuo_shouru_activity.class).setup().get();
        ((EditText) a.findViewById(R.id.songhuotongzhidan_edit)).setText("4500000002");
        a.findViewById(R.id.chaxun_btn).performClick();
        // The reply arrives asynchronously. peekNextStartedActivity leaves the started intent in
        // place, so getNextStartedActivity can take it next.
        WmsBackend.await(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(sap_shouhuolishi_dingdanhao_activity.class.getName(), next.getComponent().getClassName());
        assertEquals("4500000002", next.getStringExtra("ebeln"));
    }
}
