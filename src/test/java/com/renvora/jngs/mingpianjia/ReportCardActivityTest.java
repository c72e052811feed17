/*
 * A single Robolectric test of ReportCardActivity. The activity opens with a card_id extra, a
 * reason is typed into report_ed_content and right_btn is clicked. Once the activity is finishing,
 * the test checks its result code and the do_report_business request, whose card_id comes from the
 * extra and whose memo is the typed reason.
 */
package com.renvora.jngs.mingpianjia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ReportCardActivityTest {

    /** Reporting a business card: the card and the reason are sent, and the screen closes with result 1001. */
    @Test
    public void cardIsReported() throws Exception {
        Backend.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ReportCardActivity.class).putExtra("card_id", "88");
        ReportCardActivity a = Robolectric.buildActivity(ReportCardActivity.class, start).setup().get();
        ((EditText) a.findViewById(R.id.report_ed_content)).setText("虚假信息");
        a.right_btn.performClick();

        Backend.await(a::isFinishing);
        // The result code is read from the shadow, because Activity has no public getter for it.
        assertEquals(1001, shadowOf(a).getResultCode());
        JSONObject sent = Backend.lastSent("do_report_business");
        assertEquals("88", sent.getString("card_id"));
        assertEquals("虚假信息", sent.getString("memo"));
    }
}
