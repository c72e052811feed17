package com.renvora.sdny.shichang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Market home: the supplies on offer are shown, and a certified seller's 发布 opens the publishing form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class IdleMarketActivityTest {

    @Test
    public void homeListsSuppliesAndSellerPublishes() throws Exception {
        MarketBackend.start();
        Const.gz_userinfo.id = "u1";
        SPUtils.getInstance("dingyue").put("shop_type", "2");
        IdleMarketActivity activity = Robolectric.buildActivity(IdleMarketActivity.class).setup().get();
        RecyclerView offered = activity.findViewById(R.id.fragment_market_zonghewuzi);
        MarketBackend.await(() -> offered.getAdapter().getItemCount() == 2);
        TextView name = MarketBackend.row(offered, 0).findViewById(R.id.item_zonghewuzi_tv_content);
        assertEquals("废旧钢管 20吨", name.getText().toString());

        activity.findViewById(R.id.activity_idlemarket_tv_add).performClick();
        MarketBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketAddActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("jytype", 0));
    }
}
