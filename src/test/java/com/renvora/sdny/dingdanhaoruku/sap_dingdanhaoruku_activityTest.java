/*
 * Checks one-tap stock-in by order number. The screen for order 4500000002 lists two material rows
 * in wuliao_l. The 一键收货 button opens a dialog, and its confirm button sends both rows in the
 * shuzuming array of the import request.
 */
package com.renvora.sdny.dingdanhaoruku;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class sap_dingdanhaoruku_activityTest {

    /** Stock-in by order number: both open rows of one arrival voucher are sent. */
    @Test
    public void stocksInEveryRowOfAVoucher() throws Exception {
        WmsBackend.start();
        sap_dingdanhaoruku_activity a = Robolectric.buildActivity(sap_dingdanhaoruku_activity.class,
                new Intent().putExtra("ebeln", "4500000002")).setup().get();
        LinearLayout rows = a.findViewById(R.id.wuliao_l);
        // Rows are added to the layout as child views once the order loads, so the child count
        // tracks the listed rows.
        WmsBackend.await(() -> rows.getChildCount() == 2);

        a.findViewById(R.id.yijianshouhuo_text).performClick();
        // The confirm button lives in the dialog just shown, not in the activity, so it is found
        // through ShadowDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.queding_text).performClick();
        // lastSent returns null until that request has been seen, and this waits for that change.
        WmsBackend.await(() -> WmsBackend.lastSent("do_sap_importbarcode_ebeln") != null);
        JSONArray sent = WmsBackend.lastSent("do_sap_importbarcode_ebeln").getJSONArray("shuzuming");
        assertEquals(2, sent.length());
    }
}
