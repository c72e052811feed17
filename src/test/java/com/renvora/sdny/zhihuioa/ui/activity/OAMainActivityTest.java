package com.renvora.sdny.zhihuioa.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdny.zhihuioa.adapter.OaMenuAdapter;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** OA home: the menus grouped under their section headers, and the pending-approval badge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class OAMainActivityTest {

    @Test
    public void menusAreGroupedAndBadgeShown() throws Exception {
        MarketBackend.start();
        OAMainActivity activity = Robolectric.buildActivity(OAMainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.oamain_data);
        TextView badge = activity.findViewById(R.id.head_oa_main_tv_dbunread);
        OaMenuAdapter adapter = (OaMenuAdapter) list.getAdapter();
        MarketBackend.await(() -> adapter.getItem(4) != null && badge.getVisibility() == View.VISIBLE);

        // 智慧监督 with its two menus first, then 办公审批 with one, whatever the server's order.
        assertEquals("智慧监督", adapter.getItem(0).header);
        assertEquals("公众投诉", adapter.getItem(2).t.MenuName);
        assertEquals("办公审批", adapter.getItem(3).header);
        assertEquals("3", badge.getText().toString());
    }
}
