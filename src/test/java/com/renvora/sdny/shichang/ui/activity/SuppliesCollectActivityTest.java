/*
 * Checks the 我收藏的 list. After setup() the test waits for a real row beyond any headers and footers
 * and clicks the first one. It then checks that the started intent opens MarketDetailActivity with
 * supply id 501 in "data".
 */
package com.renvora.sdny.shichang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 我收藏的: the collected supplies, each opening its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class SuppliesCollectActivityTest {

    @Test
    public void collectedSupplyOpens() throws Exception {
        MarketBackend.start();
        SuppliesCollectActivity activity = Robolectric.buildActivity(SuppliesCollectActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.activity_supplies_collect_data);
        // Header and footer views count in the adapter, so the wait is for at least one collected
        // supply beyond them.
        MarketBackend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        int pos = list.getHeaderViewsCount();
        // The position is passed as the item id too; only the intent that gets started is checked,
        // not the id.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("data"));
    }
}
