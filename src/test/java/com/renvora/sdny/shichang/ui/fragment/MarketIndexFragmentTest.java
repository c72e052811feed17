/*
 * Checks the 首页 tab of the idle market under Robolectric against the stubbed market backend. The
 * first test waits until the bidding and sale RecyclerViews hold two rows each. It then measures
 * and lays out the window by hand, because a RecyclerView creates its child views only during
 * layout. The second test sets the user id in the shared Const.gz_userinfo before the screen
 * opens, and checks that the work-order request carries it.
 */
package com.renvora.sdny.shichang.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdny.shichang.ui.activity.IdleMarketActivity;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The market's 首页 tab: its lists show the rows of the replies when the screen is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MarketIndexFragmentTest {

    /**
     * Adapter counts alone would pass even if no rows were ever drawn. The child count and a
     * positive row height after layout show that the rows were inflated and sized.
     */
    @Test
    public void indexListsShowTheirRows() throws Exception {
        MarketBackend.start();
        IdleMarketActivity activity = Robolectric.buildActivity(IdleMarketActivity.class).setup().get();
        RecyclerView bidding = activity.findViewById(R.id.fragment_market_jingjiawuzi);
        RecyclerView sales = activity.findViewById(R.id.fragment_market_xiaoshouwuzi);
        MarketBackend.await(() -> bidding.getAdapter().getItemCount() == 2 && sales.getAdapter().getItemCount() == 2);

        // Measuring and laying out the decor view at a fixed 1080 by 1920 makes both RecyclerViews
        // bind and attach their rows, so getChildCount counts rows that were laid out.
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        assertEquals(2, bidding.getChildCount());
        assertTrue(bidding.getChildAt(0).getHeight() > 0);
        // getChildAt(0) is the first attached row view, and its name TextView shows the first
        // bidding supply.
        assertEquals("废油桶 30只", ((TextView) bidding.getChildAt(0).findViewById(R.id.item_market_bidd_tv_name)).getText().toString());
        assertEquals(2, sales.getChildCount());
        assertEquals("竞价专场", ((TextView) activity.findViewById(R.id.market_index_item_jingjia)).getText().toString());
    }

    /** 工单 carries the number of workflow tasks waiting for the user. */
    @Test
    public void workOrdersShowHowManyTasksWait() throws Exception {
        MarketBackend.start();
        // The id is set before the activity is built so that it is in place when the tab sends
        // get_workflow_mytodo. The last assertion reads it back as app_worktarget.
        Const.gz_userinfo.id = "10001";
        IdleMarketActivity activity = Robolectric.buildActivity(IdleMarketActivity.class).setup().get();
        TextView waiting = activity.findViewById(R.id.market_index_item_changjianwenti_size);
        // The test waits for any text, since the badge fills asynchronously. The visibility check
        // then confirms the badge is shown, not only filled.
        MarketBackend.await(() -> waiting.length() > 0);
        assertEquals(View.VISIBLE, waiting.getVisibility());
        assertEquals("2", waiting.getText().toString());
        assertEquals("10001", MarketBackend.lastSent("get_workflow_mytodo").getString("app_worktarget"));
    }
}
