/*
 * Covers the supply search screen, opened with "type" "2", against the stub. A keyword search and
 * a typed name both end up as scopename on do_get_changcimingxi_list, and czlx carries the type
 * from the intent. A material picked through EntryJSInteractionUtils sets category_parentid and
 * sends page 1, even after the footer has loaded page 2. Request counts are taken before each
 * action so that each wait looks only for the request that action caused.
 */
package com.renvora.sdny.shichang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.citiao.utils.EntryJSInteractionUtils;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** 物资搜索: a keyword asks the server again from page 1, and a found supply opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MarketSearchActivityTest {

    @Test
    public void keywordSearchOpensAFoundSupply() throws Exception {
        MarketBackend.start();
        MarketSearchActivity activity = Robolectric.buildActivity(MarketSearchActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        ListView list = activity.findViewById(R.id.activity_market_search_data);
        // Counted after setup(), so the wait below ignores the first page loaded when the screen
        // opens.
        int before = MarketBackend.count("do_get_changcimingxi_list");
        ((EditText) activity.findViewById(R.id.edd_classily_bh)).setText("钢管");
        activity.findViewById(R.id.tv_classily_search).performClick();
        // The wait needs both the new request and a real row beyond headers and footers, since
        // that row is clicked next.
        MarketBackend.await(() -> MarketBackend.count("do_get_changcimingxi_list") >= before + 1
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals("钢管", MarketBackend.lastSent("do_get_changcimingxi_list").getString("scopename"));
        // czlx carries the "type" extra "2" given in the intent.
        assertEquals("2", MarketBackend.lastSent("do_get_changcimingxi_list").getString("czlx"));

        // The first found supply sits after the header views, so its position equals the header
        // count.
        int pos = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("data"));
    }

    /** A material picked in the chooser page after paging on asks the server for that material's first page, and the button shows it. */
    @Test
    public void materialPickedInTheChooserIsSearchedFor() throws Exception {
        MarketBackend.start();
        MarketSearchActivity activity = Robolectric.buildActivity(MarketSearchActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        PullToRefreshListView list = activity.findViewById(R.id.activity_market_search_data);
        MarketBackend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        int first = MarketBackend.count("do_get_changcimingxi_list");
        ((View) ReflectionHelpers.getField(list, "footView")).performClick(); // 点击加载更多
        // The wait also needs loadingNext to be false again, so the page-2 load is over before the
        // material is picked.
        MarketBackend.await(() -> MarketBackend.count("do_get_changcimingxi_list") == first + 1 && !(boolean) ReflectionHelpers.getField(list, "loadingNext"));
        assertEquals("2", MarketBackend.lastSent("do_get_changcimingxi_list").getString("currentpage"));

        // The chooser is opened as a user would open it, before its callback is called below.
        activity.findViewById(R.id.market_search_wuzi).performClick();
        int before = MarketBackend.count("do_get_changcimingxi_list");
        // Calls the chooser's callback with category "7" and name 危废类, in place of the chooser
        // page calling it.
        new EntryJSInteractionUtils(activity).GetWuZiData("7", "危废类"); // as the chooser page calls it
        MarketBackend.await(() -> MarketBackend.count("do_get_changcimingxi_list") == before + 1);
        assertEquals("7", MarketBackend.lastSent("do_get_changcimingxi_list").getString("category_parentid"));
        // The material search sends page 1 although page 2 was the last one loaded.
        assertEquals("1", MarketBackend.lastSent("do_get_changcimingxi_list").getString("currentpage"));
        assertEquals("危废类", ((TextView) activity.findViewById(R.id.market_search_wuzi)).getText().toString());
    }

    /** A name typed in the search box on top is what the search asks the server for. */
    @Test
    public void typedNameIsSearchedFor() throws Exception {
        MarketBackend.start();
        MarketSearchActivity activity = Robolectric.buildActivity(MarketSearchActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        ((EditText) activity.findViewById(R.id.sousuowenben)).setText("油桶");
        // The main looper is advanced by 500 ms after typing, so work that the text change posted
        // with a delay of up to that long gets run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The lambda allows for a null recorded request, and org.json's optString gives "" for a
        // missing key, so the wait ends only on a request that carries 油桶.
        MarketBackend.await(() -> {
            JSONObject sent = MarketBackend.lastSent("do_get_changcimingxi_list");
            return sent != null && "油桶".equals(sent.optString("scopename"));
        });
    }
}
