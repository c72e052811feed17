/*
 * Opens public complaint 61 by its id extra. It waits for the phone text to fill in, which shows
 * the detail has loaded, and checks that the solve button is visible. It then clicks the button
 * and waits for the screen to finish before checking the ts_wx_jcr request and the success toast.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A public complaint: shown with the complainant's phone, and 解决 marks it solved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ReportDetailActivityTest {

    @Test
    public void complaintIsSolved() throws Exception {
        MarketBackend.start();
        ReportDetailActivity activity = Robolectric.buildActivity(ReportDetailActivity.class,
                new Intent().putExtra("id", "61")).setup().get();
        TextView phone = activity.findViewById(R.id.report_detail_tv_phone);
        // The phone text is empty until the detail arrives, so any non-empty text ends the wait.
        MarketBackend.await(() -> phone.getText().length() > 0);
        assertEquals("联系方式: 13800000000", phone.getText().toString());
        View solve = activity.findViewById(R.id.report_detail_tv_solve);
        // performClick fires even on a hidden view, so visibility is checked on its own before the
        // click.
        assertEquals(View.VISIBLE, solve.getVisibility());

        solve.performClick();
        MarketBackend.await(activity::isFinishing);
        assertEquals("61", MarketBackend.lastSent("ts_wx_jcr").getString("ts_id"));
        assertTrue(ShadowToast.showedToast("投诉解决成功！"));
    }
}
