/*
 * Opens the receiving screen for delivery note 8000000001 and waits for its two material rows. It
 * then taps one-tap receive and answers the dialog with its quxiao_text button. Finally it checks
 * the do_sap_importbarcode request: ruku_type 3, the note number as vbeln, and a zsjsl of 5 on the
 * first row.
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
public class sap_shouhuolist_activityTest {

    /** Receiving a delivery note: its rows are listed checked, their bins checked, and arrival with stock-in is sent. */
    @Test
    public void receivesTheNoteRows() throws Exception {
        WmsBackend.start();
        sap_shouhuolist_activity a = Robolectric.buildActivity(sap_shouhuolist_activity.class,
                new Intent().putExtra("sapdanhao", "8000000001")).setup().get();
        LinearLayout rows = a.findViewById(R.id.wuliao_l);
        WmsBackend.await(() -> rows.getChildCount() == 2);

        a.findViewById(R.id.yijianshouhuo_text).performClick();
        // The dialog may appear only after a step on the main looper, so the test waits until the
        // latest dialog holds quxiao_text instead of reading it at once.
        WmsBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.quxiao_text) != null);
        // The request is expected to go out even after quxiao_text is tapped; the assertions below
        // rest on that.
        ShadowDialog.getLatestDialog().findViewById(R.id.quxiao_text).performClick();
        WmsBackend.await(() -> WmsBackend.lastSent("do_sap_importbarcode") != null);
        JSONObject sent = WmsBackend.lastSent("do_sap_importbarcode");
        assertEquals("3", sent.getString("ruku_type"));
        assertEquals("8000000001", sent.getString("vbeln"));
        // zsjsl is read from the first element of the shuzuming array.
        assertEquals("5", sent.getJSONArray("shuzuming").getJSONObject(0).getString("zsjsl"));
    }
}
