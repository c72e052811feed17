/*
 * Drives the delivery-rating screen for delivery note 80001 against the fake WMS backend. It waits
 * until the memo shows the earlier rating's text and checks the seller stars. It then sets new
 * logistics stars and a new memo, confirms, and reads back the request the screen posted.
 */
package com.renvora.sdny.daohuopingjia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Daohuopingjia_ActivityTest {

    /** Rating a delivery: the earlier rating is shown, the new one is sent for the delivery note and the screen closes. */
    @Test
    public void ratesADelivery() throws Exception {
        // The backend is started before the activity is built, so any request made during setup()
        // reaches it.
        WmsBackend.start();
        Daohuopingjia_Activity a = Robolectric.buildActivity(Daohuopingjia_Activity.class,
                new Intent().putExtra("vbeln", "80001")).setup().get();
        EditText memo = a.findViewById(R.id.liuyan_edit);
        // The memo is filled in only after the earlier rating arrives, so it has to be waited for
        // rather than read straight after setup().
        WmsBackend.await(() -> "按时到货".equals(memo.getText().toString()));
        assertEquals(4f, ((RatingBar) a.findViewById(R.id.maijia_rating)).getRating(), 0f);

        ((RatingBar) a.findViewById(R.id.wuliu_rating)).setRating(5);
        memo.setText("包装完好");
        a.findViewById(R.id.queding_text).performClick();
        // Waiting for the screen to finish gives the submit time to reach the backend before
        // lastSent is read.
        WmsBackend.await(a::isFinishing);
        JSONObject sent = WmsBackend.lastSent("do_edit_daohuo_pingjia");
        assertEquals("80001", sent.getString("ordernum"));
        // The rating goes out as the text of a float, so setRating(5) is sent as 5.0.
        assertEquals("5.0", sent.getString("wuliu_level"));
        assertEquals("包装完好", sent.getString("leavememo"));
    }
}
