/*
 * Opens the arrival-voucher stock-in screen for note 8000000002 and waits until its material list
 * has two rows. It then taps the one-tap receive button, confirms the dialog and reads the
 * do_sap_importbarcode request. The check joins three fields of the first sent row with slashes,
 * so one assertion covers line item, quantity and storage place.
 */
package com.renvora.sdny.nengyuan_sap;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class sap_daohuopingzheng_activityTest {

    /** Stock-in by arrival voucher: the note's open vouchers come chosen, and are stocked in with what is still open. */
    @Test
    public void stocksInTheOpenRestOfAVoucher() throws Exception {
        WmsBackend.start();
        sap_daohuopingzheng_activity a = Robolectric.buildActivity(sap_daohuopingzheng_activity.class,
                new Intent().putExtra("vbeln", "8000000002")).setup().get();
        LinearLayout rows = a.findViewById(R.id.wuliao_l);
        // Rows are added to the LinearLayout once the answer is handled on the main looper;
        // exactly two are expected.
        WmsBackend.await(() -> rows.getChildCount() == 2);
        a.findViewById(R.id.yijianshouhuo_text).performClick();
        // The confirm button is looked up in the latest dialog, which must already be showing
        // right after the tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.queding_text).performClick();
        WmsBackend.await(() -> WmsBackend.lastSent("do_sap_importbarcode") != null);

        JSONObject sent = WmsBackend.lastSent("do_sap_importbarcode");
        assertEquals("8000000002", sent.getString("vbeln"));
        JSONObject row = sent.getJSONArray("shuzuming").getJSONObject(0);
        // Expected: line item 00010, open quantity 6.0 and storage place 1002, which join to
        // 00010/6.0/1002.
        assertEquals("00010/6.0/1002", row.getString("ebelp") + "/" + row.getString("zsjsl") + "/" + row.getString("zrkck"));
    }
}
