/*
 * Checks the footprint list. After setup() the test waits for at least two adapter items: row 0 is
 * a day header and row 1 is a supply under it. It then clicks the supply body and reads the intent
 * that was started.
 */
package com.renvora.sdny.shichang.ui.activity;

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

/** 我的足迹: supplies seen, under the day they were seen; one opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MarketFootPrintActivityTest {

    @Test
    public void seenSupplyOpensUnderItsDay() throws Exception {
        MarketBackend.start();
        MarketFootPrintActivity activity = Robolectric.buildActivity(MarketFootPrintActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_market_footpaint_data);
        // Two items are the minimum for one header plus one body row; with fewer, row(list, 1)
        // would find nothing.
        MarketBackend.await(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("2024-05-01", ((TextView) MarketBackend.row(list, 0).findViewById(R.id.item_market_footpaint_head_name)).getText().toString());

        MarketBackend.row(list, 1).findViewById(R.id.item_market_footpaint_body_root).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the supply id in the "data" extra, the same extra
        // MarketDetailActivityTest puts in its intent.
        assertEquals("501", next.getStringExtra("data"));
    }
}
