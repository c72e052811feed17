/*
 * Opens the stock-in screen for note 8000000001 and checks which request loaded its rows. It then
 * taps one-tap receive, confirms the dialog, and checks that do_sap_importbarcode goes out as
 * ruku_type 2 for the same note.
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
public class sap_zhijianruku_activityTest {

    /** Stock-in of a delivery note: its open rows are listed and sent as a stock-in (type 2) for the chosen date. */
    @Test
    public void stocksInTheNoteRows() throws Exception {
        WmsBackend.start();
        sap_zhijianruku_activity a = Robolectric.buildActivity(sap_zhijianruku_activity.class,
                new Intent().putExtra("vbeln", "8000000001")).setup().get();
        LinearLayout rows = a.findViewById(R.id.wuliao_l);
        WmsBackend.await(() -> rows.getChildCount() == 2);
        // The two rows come from get_sap_et_fhxx_noruku, sent with the note number as vbeln.
        assertEquals("8000000001", WmsBackend.lastSent("get_sap_et_fhxx_noruku").getString("vbeln"));

        a.findViewById(R.id.yijianshouhuo_text).performClick();
        // The wait is for a dialog holding nian_text, which marks the date dialog, so queding_text
        // is tapped in that dialog and not in an earlier one.
        WmsBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.nian_text) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.queding_text).performClick();
        // lastSent returns null until the request is logged, so await polls it while idling the
        // main looper.
        WmsBackend.await(() -> WmsBackend.lastSent("do_sap_importbarcode") != null);
        JSONObject sent = WmsBackend.lastSent("do_sap_importbarcode");
        assertEquals("2", sent.getString("ruku_type"));
        assertEquals("8000000001", sent.getString("vbeln"));
    }
}
