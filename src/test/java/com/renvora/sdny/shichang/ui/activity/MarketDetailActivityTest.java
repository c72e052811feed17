package com.renvora.sdny.shichang.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A supply's page: opened by its id from a list, its session is collected with 收藏. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MarketDetailActivityTest {

    @Test
    public void supplyIsShownAndCollected() throws Exception {
        MarketBackend.start();
        Const.gz_userinfo.id = "u1";
        ActivityController<MarketDetailActivity> page = Robolectric.buildActivity(MarketDetailActivity.class,
                new Intent().putExtra("data", "501").putExtra("relate_ccbt", "")).setup();
        MarketDetailActivity activity = page.get();
        MarketBackend.await(() -> activity.findViewById(R.id.fragment_market_home_lin_collect) != null);
        assertEquals("501", MarketBackend.lastSent("do_get_changcimingxi_list").getString("mingxiid"));

        activity.findViewById(R.id.fragment_market_home_lin_collect).performClick();
        TextView collect = activity.findViewById(R.id.fragment_market_home_tv_collect);
        MarketBackend.await(() -> "已收藏".equals(collect.getText().toString()));
        assertEquals("c5", MarketBackend.lastSent("do_add_favorite").getString("ccid"));
        page.pause().stop().destroy();
    }
}
