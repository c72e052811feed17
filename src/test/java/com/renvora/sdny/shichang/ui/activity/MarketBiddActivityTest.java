/*
 * Covers the 竞价专场 session list. One test opens it with a category_parentid and checks the filter
 * sent, the first session's state label, and that tapping the session starts MarketDetailActivity
 * with its id. The other test opens it without a filter and waits for the end row that follows an
 * empty page 2.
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

/** 危废专场 from the market home: sessions of the hazardous-waste category, each opening its supply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MarketBiddActivityTest {

    @Test
    public void sessionsOfTheCategoryOpenTheirSupply() throws Exception {
        MarketBackend.start();
        MarketBiddActivity activity = Robolectric.buildActivity(MarketBiddActivity.class,
                new Intent().putExtra("category_parentid", "7")).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_market_bidd_data);
        // The wait also covers the request, so lastSent cannot be null on the next line.
        MarketBackend.await(() -> list.getAdapter().getItemCount() >= 1 && MarketBackend.lastSent("do_get_jingjia_changlist") != null);
        // The intent's category_parentid is passed on unchanged in the request.
        assertEquals("7", MarketBackend.lastSent("do_get_jingjia_changlist").getString("category_parentid"));
        TextView state = MarketBackend.row(list, 0).findViewById(R.id.item_market_bidd_tv_lable);
        assertEquals("即将开场", state.getText().toString());

        MarketBackend.row(list, 0).performClick();
        // The started intent is read without waiting, so the row click must start the detail
        // screen directly.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the session id c9 as a string extra named data.
        assertEquals("c9", next.getStringExtra("data"));
    }

    /** 竞价专场 shown to its end asks for page 2, which the server ends with no rows: the sessions show once. */
    @Test
    public void loadMoreEndsAtAnEmptyPage() throws Exception {
        MarketBackend.start();
        MarketBiddActivity activity = Robolectric.buildActivity(MarketBiddActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_market_bidd_data);
        // The last row reads 没有更多数据了 only after page 2 has come back without rows, so this wait
        // spans both loads.
        MarketBackend.await(() -> list.getAdapter().getItemCount() > 1 && "没有更多数据了".equals(
                ((TextView) MarketBackend.row(list, list.getAdapter().getItemCount() - 1)).getText().toString()));
        // The last request sent is the one for page 2.
        assertEquals("2", MarketBackend.lastSent("do_get_jingjia_changlist").getString("currentpage"));
        // An empty page 2 adds no rows, and page 1 is not added a second time.
        assertEquals(3, list.getAdapter().getItemCount()); // two sessions and the end row
    }
}
