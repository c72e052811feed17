/*
 * Opens the order complaint form with order 4500001234 as its id extra. It taps upload while empty
 * to get the refusal, then fills the reason and taps again. It waits for the screen to finish
 * before reading the add_ts_dingdan body.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

/** 订单投诉 from a purchase order: an empty complaint is refused, a filled one is sent with the order number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class OrderReportActivityTest {

    @Test
    public void complaintAboutTheOrderIsSent() throws Exception {
        MarketBackend.start();
        OrderReportActivity activity = Robolectric.buildActivity(OrderReportActivity.class,
                new Intent().putExtra("id", "4500001234")).setup().get();
        activity.findViewById(R.id.order_report_tv_upload).performClick();
        // The refusal is read with no wait, so it must be shown during the click itself.
        assertEquals("请填写举报内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.order_report_ed_reason)).setText("到货延迟");
        activity.findViewById(R.id.order_report_tv_upload).performClick();
        // Waiting for the finish means the request has gone out before lastSent is read.
        MarketBackend.await(activity::isFinishing);
        JSONObject sent = MarketBackend.lastSent("add_ts_dingdan");
        assertEquals("4500001234", sent.getString("ts_order"));
        assertEquals("到货延迟", sent.getString("ts_content"));
        // showedToast matches any toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast("投诉成功!"));
    }
}
