/*
 * Opens 保证金管理, waits for the deposits, and checks that the first one shows 已缴纳. It then taps 申请退款,
 * confirms, and waits for a second AlertDialog holding the server's answer. Last, it checks that
 * the refund request carried the deposit's id and its session's id.
 */
package com.renvora.sdny.shichang.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 保证金管理: a paid buyer's deposit offers 申请退款, which asks the platform to refund that deposit and shows its answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MarginManagementActivityTest {

    @Test
    public void paidDepositRefundIsApplied() throws Exception {
        MarketBackend.start();
        MarginManagementActivity activity = Robolectric.buildActivity(MarginManagementActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The list fills asynchronously, so the first row is read only after at least one deposit
        // is in.
        MarketBackend.await(() -> list.getAdapter().getItemCount() >= 1);
        View row = MarketBackend.row(list, 0);
        assertEquals("已缴纳", ((TextView) row.findViewById(R.id.item_margin_management_tv_jiaona_status)).getText().toString());

        row.findViewById(R.id.tv_apply_for_refund).performClick();
        // The confirmation is the latest dialog right after the tap. It is kept so that the answer
        // dialog can be told apart from it.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The answer comes as a new AlertDialog after the request completes. Comparing against ask
        // keeps the wait going while the confirmation is still the latest dialog.
        MarketBackend.await(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView answer = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("退款申请已提交", answer.getText().toString());
        // baozhengid b1 and ccid c5 belong to the deposit in the first row.
        assertEquals("b1", MarketBackend.lastSent("do_set_baozhengjin_backshenqing").getString("baozhengid"));
        assertEquals("c5", MarketBackend.lastSent("do_set_baozhengjin_backshenqing").getString("ccid"));
    }
}
