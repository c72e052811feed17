/*
 * Opens the list of order complaints made against the current user. It waits for the backend's
 * first row and checks the content and date texts that row shows.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 被投诉列表: the order complaints made against me are listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class LookOrderReportActivityTest {

    @Test
    public void complaintsAgainstMeAreListed() throws Exception {
        MarketBackend.start();
        LookOrderReportActivity activity = Robolectric.buildActivity(LookOrderReportActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.look_order_report_data);
        // Only row 0 is read, so one loaded row is enough.
        MarketBackend.await(() -> list.getAdapter().getItemCount() >= 1);

        TextView content = MarketBackend.row(list, 0).findViewById(R.id.item_report_tv_content);
        assertEquals("到货延迟", content.getText().toString());
        // The date text is compared exactly, so any change to how the row formats the server's
        // date breaks this check.
        assertEquals("2024/04/02", ((TextView) MarketBackend.row(list, 0).findViewById(R.id.item_report_tv_date)).getText().toString());
    }
}
