/*
 * Tests the tender list screen against MarketBackend. Opening it sends get_zhaotoubiao_list with
 * an empty Tendering_type. Choosing a type in the 筛选 popup sends the request again for that type
 * from page 1 and relabels the button 重置. A second test feeds rows built by task straight into the
 * adapter through setNewData, to check that a recycled row clears the assisting-reviewer views.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdny.zhaotoubiao.adapter.BiddingListAdpater;
import com.renvora.sdny.zhaotoubiao.model.BiddingListBase;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Collections;

/**
 * Tender list: it loads on opening, and the 筛选 menu asks again for one tender type from page 1; a row reused for a
 * task without an assisting reviewer shows none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class BiddingListActivityTest {

    @Test
    public void listLoadsAndFiltersByType() throws Exception {
        MarketBackend.start();
        // The count is taken before the activity starts, so the later wait can tell the opening
        // request from the filtered one.
        int before = MarketBackend.count("get_zhaotoubiao_list");
        BiddingListActivity activity = Robolectric.buildActivity(BiddingListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.bidding_recy_data);
        MarketBackend.await(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("", MarketBackend.lastSent("get_zhaotoubiao_list").getString("Tendering_type"));

        TextView screen = activity.findViewById(R.id.btnScreen);
        screen.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly through the shadow, as if the zb_bggg item were
        // tapped.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.zb_bggg));
        // before + 2: one request from opening the screen and one from the filter choice.
        MarketBackend.await(() -> MarketBackend.count("get_zhaotoubiao_list") == before + 2);

        // zb_bggg maps to type "05", and the filtered request restarts at page "1".
        assertEquals("05", MarketBackend.lastSent("get_zhaotoubiao_list").getString("Tendering_type"));
        assertEquals("1", MarketBackend.lastSent("get_zhaotoubiao_list").getString("currentpage"));
        assertEquals("重置", screen.getText().toString());
    }

    @Test
    public void reusedRowShowsNoEarlierReviewer() throws Exception {
        MarketBackend.start();
        BiddingListActivity activity = Robolectric.buildActivity(BiddingListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.bidding_recy_data);
        MarketBackend.await(() -> list.getAdapter().getItemCount() >= 2);
        BiddingListAdpater adapter = (BiddingListAdpater) list.getAdapter();

        // First bind a row where applicationIdxz differs from applicationId and nappctionId is
        // set; it shows the reviewer 李四.
        adapter.setNewData(Collections.singletonList(task("601", "602", "9", "李四")));
        assertEquals("协助审核人：李四", ((TextView) MarketBackend.row(list, 0).findViewById(R.id.xz_name)).getText().toString());
        // Then rebind the same position with applicationIdxz equal to applicationId and an empty
        // nappctionId and UserName. Both reviewer views must come out blank and must not keep 李四's
        // text.
        adapter.setNewData(Collections.singletonList(task("603", "603", "", "")));
        assertEquals("", ((TextView) MarketBackend.row(list, 0).findViewById(R.id.xz_name)).getText().toString());
        assertEquals("", ((TextView) MarketBackend.row(list, 0).findViewById(R.id.xz_xiangqing)).getText().toString());
    }

    /** A task in progress (status 1) as the list reply gives it. */
    private static BiddingListBase task(String applicationId, String applicationIdxz, String nappctionId, String userName) {
        // id is set to applicationId, so each row's id follows the id given.
        BiddingListBase item = new BiddingListBase();
        item.id = applicationId;
        item.Tendering_title = "办公楼维修招标";
        item.Tendering_time = "2024-03-18";
        item.Tendering_type = "01";
        item.app_workstatus = "1";
        item.applicationId = applicationId;
        item.applicationIdxz = applicationIdxz;
        item.nappctionId = nappctionId;
        item.UserName = userName;
        return item;
    }
}
