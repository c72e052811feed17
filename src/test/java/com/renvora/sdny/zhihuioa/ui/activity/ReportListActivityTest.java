/*
 * Opens the public complaint list and waits for a row. It checks the complainant label on row 0,
 * then clicks it and reads the started intent to check its target and id.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** 投诉列表: public complaints are listed, and a row opens the complaint. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ReportListActivityTest {

    @Test
    public void rowOpensTheComplaint() throws Exception {
        MarketBackend.start();
        ReportListActivity activity = Robolectric.buildActivity(ReportListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.report_list_data);
        // Only row 0 is used, so one loaded row suffices.
        MarketBackend.await(() -> list.getAdapter().getItemCount() >= 1);
        TextView user = MarketBackend.row(list, 0).findViewById(R.id.item_report_tv_username);
        // The label joins its prefix and the name with no space, and the comparison is exact.
        assertEquals("投诉人:张三", user.getText().toString());

        MarketBackend.row(list, 0).performClick();
        // Robolectric only records the intent, so the detail screen is not built here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("61", next.getStringExtra("id"));
    }
}
