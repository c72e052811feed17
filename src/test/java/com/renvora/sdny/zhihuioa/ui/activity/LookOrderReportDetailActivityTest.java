/*
 * Three tests drive the order-complaint conversation screen, which is opened with an id and a
 * usertype extra. The first sends a reply and waits for the detail to reload. The second scrolls
 * to the end of a full page to start paging. The third checks the header and the reply hint for
 * usertype 3. Reloads are detected by counting get_tousu_detail requests rather than rows, because
 * a new load is what each test is waiting for.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.json.JSONObject;

/** An order complaint I made: its replies are shown, and my reply is sent as the complainant's and reloads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class LookOrderReportDetailActivityTest {

    @Test
    public void replyIsSentAndListReloaded() throws Exception {
        MarketBackend.start();
        Const.gz_userinfo.id = "u1";
        LookOrderReportDetailActivity activity = Robolectric.buildActivity(LookOrderReportDetailActivity.class,
                new Intent().putExtra("id", "71").putExtra("usertype", 2)).setup().get();
        RecyclerView list = activity.findViewById(R.id.look_order_report_detail_data);
        // Row 0 is the header carrying the order number, and reply rows begin at row 1.
        MarketBackend.await(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("订单编号: 4500001234", ((TextView) MarketBackend.row(list, 0).findViewById(R.id.order_report_detail_tv_type)).getText().toString());
        assertEquals("被投诉人:", ((TextView) MarketBackend.row(list, 1).findViewById(R.id.item_anomaly_detail_tv_date)).getText().toString());

        // Counting loads first lets the wait below spot the reload that follows the reply. With 1
        // load so far, the wait ends at 2.
        int loads = MarketBackend.count("get_tousu_detail");
        ((EditText) activity.findViewById(R.id.look_order_report_detail_ed_content)).setText("请尽快发货");
        activity.findViewById(R.id.look_order_report_detail_tv_send_reply).performClick();
        // The reload is awaited before ts_huifu is read, so the reply has already gone out when
        // its body is checked.
        MarketBackend.await(() -> MarketBackend.count("get_tousu_detail") == loads + 1);

        JSONObject sent = MarketBackend.lastSent("ts_huifu");
        assertEquals("71", sent.getString("ts_id"));
        assertEquals("请尽快发货", sent.getString("hf_content"));
        assertEquals("2", sent.getString("hf_type"));
    }

    /** An order with a full page of 20 replies: scrolling to its end asks for the next page of replies. */
    @Test
    public void scrollingToTheEndAsksForTheNextPage() throws Exception {
        MarketBackend.start();
        LookOrderReportDetailActivity activity = Robolectric.buildActivity(LookOrderReportDetailActivity.class,
                new Intent().putExtra("id", "72").putExtra("usertype", 3)).setup().get();
        RecyclerView list = activity.findViewById(R.id.look_order_report_detail_data);
        // 21 rows are the header plus the 20 replies of a full page.
        MarketBackend.await(() -> list.getAdapter().getItemCount() >= 21);

        int loads = MarketBackend.count("get_tousu_detail");
        // The last adapter position; with 21 rows it is 20.
        int end = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(end);
        // The returned view is ignored. The call is made only so the last position is shown before
        // the wait.
        MarketBackend.row(list, end);
        MarketBackend.await(() -> MarketBackend.count("get_tousu_detail") == loads + 1);
        // Page 1 came with the opening load, so the next request asks for currentpage 2.
        assertEquals("2", MarketBackend.lastSent("get_tousu_detail").getString("currentpage"));
    }

    /** A complaint made against me: the header names the one who complained, and my reply is addressed to them. */
    @Test
    public void complaintAgainstMeNamesTheComplainant() throws Exception {
        MarketBackend.start();
        LookOrderReportDetailActivity activity = Robolectric.buildActivity(LookOrderReportDetailActivity.class,
                new Intent().putExtra("id", "73").putExtra("usertype", 3)).setup().get();
        RecyclerView list = activity.findViewById(R.id.look_order_report_detail_data);
        MarketBackend.await(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("投诉人: 孙丽", ((TextView) MarketBackend.row(list, 0).findViewById(R.id.order_report_detail_tv_name)).getText().toString());
        assertEquals("@投诉人", ((EditText) activity.findViewById(R.id.look_order_report_detail_ed_content)).getHint().toString());
    }
}
