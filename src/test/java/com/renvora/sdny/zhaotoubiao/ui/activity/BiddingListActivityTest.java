package com.renvora.sdny.zhaotoubiao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

/** Tender list: it loads on opening, and the 筛选 menu asks again for one tender type from page 1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class BiddingListActivityTest {

    @Test
    public void listLoadsAndFiltersByType() throws Exception {
        MarketBackend.start();
        int before = MarketBackend.count("get_zhaotoubiao_list");
        BiddingListActivity activity = Robolectric.buildActivity(BiddingListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.bidding_recy_data);
        MarketBackend.await(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("", MarketBackend.lastSent("get_zhaotoubiao_list").getString("Tendering_type"));

        TextView screen = activity.findViewById(R.id.btnScreen);
        screen.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.zb_bggg));
        MarketBackend.await(() -> MarketBackend.count("get_zhaotoubiao_list") == before + 2);

        assertEquals("05", MarketBackend.lastSent("get_zhaotoubiao_list").getString("Tendering_type"));
        assertEquals("1", MarketBackend.lastSent("get_zhaotoubiao_list").getString("currentpage"));
        assertEquals("重置", screen.getText().toString());
    }
}
