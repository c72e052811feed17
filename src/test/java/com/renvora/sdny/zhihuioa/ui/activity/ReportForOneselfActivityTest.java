/*
 * Lists the current user's complaints and clicks the first two rows, reading each intent that was
 * started. In the backend's data, row 0 is an order complaint and row 1 is a public one, so each
 * kind's target screen and extras get checked.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 投诉管理: my complaints; an order complaint opens its conversation, a public one its read-only detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ReportForOneselfActivityTest {

    @Test
    public void eachKindOpensItsScreen() throws Exception {
        MarketBackend.start();
        ReportForOneselfActivity activity = Robolectric.buildActivity(ReportForOneselfActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.look_order_report_data);
        // Both row 0 and row 1 are clicked, so two rows are awaited.
        MarketBackend.await(() -> list.getAdapter().getItemCount() >= 2);

        MarketBackend.row(list, 0).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookOrderReportDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("71", order.getStringExtra("id"));
        // usertype is read as an int with a default of 0. The check fails if the extra is missing
        // or was put as a string.
        assertEquals(2, order.getIntExtra("usertype", 0));

        MarketBackend.row(list, 1).performClick();
        Intent pub = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), pub.getComponent().getClassName());
        // isself is also an int extra and is read the same way.
        assertEquals(1, pub.getIntExtra("isself", 0));
    }
}
