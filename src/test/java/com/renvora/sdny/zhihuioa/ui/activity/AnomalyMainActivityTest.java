/*
 * Exercises the anomaly list screen in Robolectric against the test backend. It opens the screen
 * with type 1 and waits for rows. It then uses the header's chooser dialog to pick a group and
 * checks the single extra get_yichang_list request that follows.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 异常查看: the anomalies of the menu's type are listed; picking a group lists that group from page 1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class AnomalyMainActivityTest {

    @Test
    public void listedThenNarrowedToAGroup() throws Exception {
        MarketBackend.start();
        AnomalyMainActivity activity = Robolectric.buildActivity(AnomalyMainActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.anomaly_main_data);
        // Row 0 is the header holding the group chooser, so item rows start at row 1.
        MarketBackend.await(() -> list.getAdapter().getItemCount() >= 3);
        TextView content = MarketBackend.row(list, 1).findViewById(R.id.item_anomaly_tv_content);
        assertEquals("仓库盘点差异未处理", content.getText().toString());
        assertEquals("1", MarketBackend.lastSent("get_yichang_list").getString("type"));

        // The count is taken before the click so the wait can tell the group reload apart from the
        // first load. With 1 earlier call, the wait ends at 2.
        int before = MarketBackend.count("get_yichang_list");
        MarketBackend.row(list, 0).findViewById(R.id.head_anomaly_main_rlt_choose).performClick();
        MarketBackend.await(() -> ShadowDialog.getLatestDialog() instanceof QMUIDialog);
        WmsBackend.tapDialogButton("库存异常");
        MarketBackend.await(() -> MarketBackend.count("get_yichang_list") == before + 1);

        // Picking 库存异常 sends classes 4 and keeps type 1, so the group narrows the menu's type
        // instead of replacing it.
        assertEquals("4", MarketBackend.lastSent("get_yichang_list").getString("classes"));
        assertEquals("1", MarketBackend.lastSent("get_yichang_list").getString("type"));
        // The header label shows the chosen group's name after the reload.
        assertEquals("库存异常", ((TextView) MarketBackend.row(list, 0).findViewById(R.id.head_anomaly_main_tv_choose)).getText().toString());
    }
}
