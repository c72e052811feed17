/*
 * Follows a seller confirming payment on order DD20240501. The test waits for the trade button to
 * read 确认到款, clicks it and confirms the QMUIDialog with 确认. It then waits for the label to become
 * 已收货款 before checking the recorded do_set_jiaoyi_daozhang request.
 */
package com.renvora.sdny.shichang.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.renvora.jngs.data.Const;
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

/** An order I sold: 确认到款 after confirming marks the trade paid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MarketOrderDetailActivityTest {

    @Test
    public void sellerConfirmsPayment() throws Exception {
        MarketBackend.start();
        Const.gz_userinfo.id = "u1";
        MarketOrderDetailActivity activity = Robolectric.buildActivity(MarketOrderDetailActivity.class,
                new Intent().putExtra("data", "DD20240501")).setup().get();
        TextView button = activity.findViewById(R.id.market_order_detail_tv_trad_btn);
        // Waiting on the label text, not just on the view existing, means the order reply has been
        // applied before the role label is asserted.
        MarketBackend.await(() -> "确认到款".equals(button.getText().toString()));
        assertEquals("我是卖家", ((TextView) activity.findViewById(R.id.market_order_detail_tv_type)).getText().toString());

        button.performClick();
        MarketBackend.await(() -> ShadowDialog.getLatestDialog() instanceof QMUIDialog);
        // The dialog's 确认 button is tapped by its text, so the wait above for a QMUIDialog has to
        // succeed first.
        WmsBackend.tapDialogButton("确认");
        MarketBackend.await(() -> "已收货款".equals(button.getText().toString()));
        // The confirmation carries the trade id 601, not the order number DD20240501 from the
        // intent, along with isdaozhang "1".
        assertEquals("601", MarketBackend.lastSent("do_set_jiaoyi_daozhang").getString("jiaoyiid"));
        assertEquals("1", MarketBackend.lastSent("do_set_jiaoyi_daozhang").getString("isdaozhang"));
    }
}
