/*
 * Tests the order list screen that is reached from the market's 我的 menu. The first test clears the
 * stored shop_type and picks menu entry 2 in IdleMarketActivity. It then builds
 * MarketOrderManagerActivity from the intent that menu started, so the menu's choice decides what
 * is listed. The second test builds the list directly and switches to the seller view with
 * right_btn. It then fires a refresh through the list's stored listener to check that the seller
 * view survives it.
 */
package com.renvora.sdny.shichang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * 我买到的 from the market's 我的 tab, before the user has said buyer or seller: the orders asked
 * for are the ones I bought (the menu's choice reaches the screen), and an order opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MarketOrderManagerActivityTest {

    @Test
    public void boughtOrdersListedAndOpened() throws Exception {
        MarketBackend.start();
        Const.gz_userinfo.id = "u1";
        // An empty shop_type in the "dingyue" preferences puts the screens in the state where no
        // buyer or seller role has been saved.
        SPUtils.getInstance("dingyue").put("shop_type", "");
        IdleMarketActivity market = Robolectric.buildActivity(IdleMarketActivity.class).setup().get();
        market.findViewById(R.id.activity_idlemarket_item_my).performClick();
        ListView menu = market.findViewById(R.id.fourthlistview);
        // The entry at position 2 is clicked with both position and id set to 2; the intent it
        // starts is captured and reused below.
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        Intent bought = shadowOf(market).getNextStartedActivity();

        MarketOrderManagerActivity activity = Robolectric.buildActivity(MarketOrderManagerActivity.class, bought).setup().get();
        ListView list = activity.findViewById(R.id.activity_market_order_manager_data);
        // The adapter count includes header and footer views, so the wait is for at least one real
        // order beyond them.
        MarketBackend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals("u1", MarketBackend.lastSent("do_get_JiaoyiList").getString("goumai_uid"));
        // Bought orders are asked for by goumai_uid with an empty creatorid; the seller view below
        // does the reverse.
        assertEquals("", MarketBackend.lastSent("do_get_JiaoyiList").getString("creatorid"));

        // The first order sits after the header views, so its adapter position equals the header
        // count.
        int pos = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DD20240501", next.getStringExtra("data"));
    }

    /** After 我是卖家 is chosen, a pull to refresh asks again for the orders I sold, as the label says. */
    @Test
    public void refreshKeepsTheSellerView() throws Exception {
        MarketBackend.start();
        Const.gz_userinfo.id = "u1";
        SPUtils.getInstance("dingyue").put("shop_type", "");
        MarketOrderManagerActivity activity = Robolectric.buildActivity(MarketOrderManagerActivity.class).setup().get();
        PullToRefreshListView list = activity.findViewById(R.id.activity_market_order_manager_data);
        MarketBackend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Counted after the first load, so the request made by the role switch is exactly the next
        // one.
        int all = MarketBackend.count("do_get_JiaoyiList");
        // Clicking right_btn switches to the seller view, as its label then shows, and sends a new
        // list request.
        activity.findViewById(R.id.right_btn).performClick();
        assertEquals("我是卖家", ((TextView) activity.findViewById(R.id.right_btn)).getText().toString());
        MarketBackend.await(() -> MarketBackend.count("do_get_JiaoyiList") == all + 1);
        assertEquals("u1", MarketBackend.lastSent("do_get_JiaoyiList").getString("creatorid"));

        int before = MarketBackend.count("do_get_JiaoyiList");
        ((PullToRefreshListView.OnRefreshListener) ReflectionHelpers.getField(list, "refreshListener")).onRefresh(); // as a pull down does
        MarketBackend.await(() -> MarketBackend.count("do_get_JiaoyiList") == before + 1);
        assertEquals("u1", MarketBackend.lastSent("do_get_JiaoyiList").getString("creatorid"));
        // The refreshed request must still use creatorid and leave goumai_uid empty, so a refresh
        // does not fall back to bought orders.
        assertEquals("", MarketBackend.lastSent("do_get_JiaoyiList").getString("goumai_uid"));
    }
}
