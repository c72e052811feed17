/*
 * Fills the name and phone fields of the public complaint form and taps upload with no reason,
 * expecting a refusal while the screen stays open. It then adds a reason, taps again, and waits
 * for the screen to finish before checking the add_gongzhong_tousu body.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Public complaint: an empty complaint is refused on the spot, a filled one is sent with the user's name and phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class PublicReportActivityTest {

    @Test
    public void complaintIsCheckedThenSent() throws Exception {
        MarketBackend.start();
        PublicReportActivity activity = Robolectric.buildActivity(PublicReportActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.public_report_user_name)).setText("张三");
        ((TextView) activity.findViewById(R.id.public_report_user_tel)).setText("13800000000");
        // The same upload view is clicked for both attempts, so the refused attempt leaves the
        // form's state in place for the second.
        TextView upload = activity.findViewById(R.id.public_report_tv_upload);

        upload.performClick();
        assertEquals("必须填写投诉内容", ShadowToast.getTextOfLatestToast());
        // A refused tap leaves the screen open; only a sent complaint finishes it.
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.public_report_ed_reason)).setText("送货车辆占道");
        upload.performClick();
        MarketBackend.await(activity::isFinishing);

        JSONObject sent = MarketBackend.lastSent("add_gongzhong_tousu");
        assertEquals("送货车辆占道", sent.getString("ts_content"));
        // The phone typed into the form is sent as tousuren_phone. The name field is filled but
        // not checked here.
        assertEquals("13800000000", sent.getString("tousuren_phone"));
        // This success text ends with a full-width exclamation mark, unlike the order form's
        // 投诉成功!, and the match is exact.
        assertTrue(ShadowToast.showedToast("投诉成功！"));
    }
}
