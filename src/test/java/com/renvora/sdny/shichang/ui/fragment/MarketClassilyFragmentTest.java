/*
 * Drives the idle-market screen under Robolectric against the stubbed market backend and checks
 * the two lists of its 分类 tab. Each test starts the backend, builds IdleMarketActivity through
 * setup, then waits with MarketBackend.await until the asynchronous replies fill the adapters, and
 * only then asserts. The search test counts do_get_changcimingxi_dingyuelist requests before it
 * types, so it can tell the search's request from the one made when the screen opens.
 */
package com.renvora.sdny.shichang.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdny.citiao.model.EntryTypeBase;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.ui.activity.IdleMarketActivity;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The market's 分类 tab: the category column lists the reply's main categories (type "1"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MarketClassilyFragmentTest {

    /**
     * Clicking the 分类 tab item shows the fragment whose category ListView is checked. Its items
     * are EntryTypeBase objects in reply order, so index 0 and index 1 are the first and second
     * categories.
     */
    @Test
    public void categoryColumnListsTheReplysCategories() throws Exception {
        MarketBackend.start();
        IdleMarketActivity activity = Robolectric.buildActivity(IdleMarketActivity.class).setup().get();
        activity.findViewById(R.id.activity_idlemarket_item_classily).performClick();
        ListView categories = activity.findViewById(R.id.fragment_market_classily_type_list);
        // The list fills only after an asynchronous reply, so the test waits for exactly two rows
        // instead of asserting at once.
        MarketBackend.await(() -> categories.getAdapter().getCount() == 2);
        assertEquals("废钢", ((EntryTypeBase) categories.getAdapter().getItem(0)).name);
        assertEquals("危废类", ((EntryTypeBase) categories.getAdapter().getItem(1)).name);
    }

    /** 查询 with a session number asks for the subscribed sessions under it and lists them. */
    @Test
    public void searchListsTheSessionsOfANumber() throws Exception {
        MarketBackend.start();
        IdleMarketActivity activity = Robolectric.buildActivity(IdleMarketActivity.class).setup().get();
        RecyclerView supplies = activity.findViewById(R.id.fragment_market_classily_data_list);
        MarketBackend.await(() -> supplies.getAdapter().getItemCount() == 2); // all supplies, asked for on opening
        // This count, taken after the opening load, is the baseline. Without it, a one-row result
        // could not be told apart from the list before the search.
        int asked = MarketBackend.count("do_get_changcimingxi_dingyuelist");

        ((TextView) activity.findViewById(R.id.edd_classily_bh)).setText("XZ2024-05");
        activity.findViewById(R.id.tv_classily_search).performClick();
        // Both conditions are needed: a higher request count proves the search went out, and a
        // single row proves its reply replaced the two opening rows.
        MarketBackend.await(() -> MarketBackend.count("do_get_changcimingxi_dingyuelist") > asked && supplies.getAdapter().getItemCount() == 1);
        // lastSent gives the body of the latest request with that name; the typed number must
        // travel in it as sp_ccbt.
        assertEquals("XZ2024-05", MarketBackend.lastSent("do_get_changcimingxi_dingyuelist").getString("sp_ccbt"));
        // The RecyclerView adapter is cast to BaseQuickAdapter to reach getItem, which returns the
        // row's WuZiBase.
        assertEquals("废旧钢管 20吨", ((WuZiBase) ((BaseQuickAdapter) supplies.getAdapter()).getItem(0)).sp_mc);
    }
}
