package com.renvora.sdny.shichang.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdny.citiao.model.EntryTypeBase;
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

    @Test
    public void categoryColumnListsTheReplysCategories() throws Exception {
        MarketBackend.start();
        IdleMarketActivity activity = Robolectric.buildActivity(IdleMarketActivity.class).setup().get();
        activity.findViewById(R.id.activity_idlemarket_item_classily).performClick();
        ListView categories = activity.findViewById(R.id.fragment_market_classily_type_list);
        MarketBackend.await(() -> categories.getAdapter().getCount() == 2);
        assertEquals("废钢", ((EntryTypeBase) categories.getAdapter().getItem(0)).name);
        assertEquals("危废类", ((EntryTypeBase) categories.getAdapter().getItem(1)).name);
    }
}
