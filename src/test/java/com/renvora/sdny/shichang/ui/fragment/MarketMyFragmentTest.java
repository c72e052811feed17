/*
 * Exercises the 我的 tab of the idle market as a seller and as a buyer, under Robolectric with the
 * stubbed market backend. Before building IdleMarketActivity, each test sets the user id in
 * Const.gz_userinfo and shop_type in the "dingyue" SPUtils store, so both are in place when the
 * tab loads; it then clicks the 我的 tab item. Menu rows are tapped with performItemClick on a
 * freshly built row view. Outcomes are read from Robolectric's shadows: the latest dialog, the
 * next started activity and the latest toast.
 */
package com.renvora.sdny.shichang.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdny.shichang.ui.activity.BidManagementActivity;
import com.renvora.sdny.shichang.ui.activity.IdleMarketActivity;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The market's 我的 tab: a seller's counts, and 我发布的 → 竞价管理 opens the bidding sessions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MarketMyFragmentTest {

    /**
     * User u1 with shop_type "2" is the seller case. For this user the stub reports 3 published
     * and 5 favourites.
     */
    @Test
    public void countsShownAndPublishedSessionsOpened() throws Exception {
        MarketBackend.start();
        Const.gz_userinfo.id = "u1";
        SPUtils.getInstance("dingyue").put("shop_type", "2");
        IdleMarketActivity activity = Robolectric.buildActivity(IdleMarketActivity.class).setup().get();
        activity.findViewById(R.id.activity_idlemarket_item_my).performClick();
        TextView published = activity.findViewById(R.id.wofabu_shuliang);
        // The published count arrives asynchronously, so the test waits on it. The favourites
        // count is read only after that wait.
        MarketBackend.await(() -> "3".equals(published.getText().toString()));
        assertEquals("5", ((TextView) activity.findViewById(R.id.woshoucang_shuliang)).getText().toString());

        ListView menu = activity.findViewById(R.id.fourthlistview);
        // performItemClick needs a row view; getView(0, null, menu) builds one for position 0,
        // 我发布的, whose tap opens a QMUIDialog of choices.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        MarketBackend.await(() -> ShadowDialog.getLatestDialog() instanceof QMUIDialog);
        // tapDialogButton presses the action labelled 竞价管理. The intent it starts is read from the
        // activity's shadow, not launched.
        WmsBackend.tapDialogButton("竞价管理");
        assertEquals(BidManagementActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A buyer who runs no circle (u2) taps 企业保证金账户 and reads the server's reason. */
    @Test
    public void companyDepositRefusedWithTheServersReason() throws Exception {
        MarketBackend.start();
        Const.gz_userinfo.id = "u2";
        // User u2 with shop_type "1" is the buyer case.
        SPUtils.getInstance("dingyue").put("shop_type", "1");
        IdleMarketActivity activity = Robolectric.buildActivity(IdleMarketActivity.class).setup().get();
        activity.findViewById(R.id.activity_idlemarket_item_my).performClick();
        ListView menu = activity.findViewById(R.id.fourthlistview);
        // Position 6 of the menu is 企业保证金账户. The server's refusal is shown word for word as a
        // toast, so the wait compares the text of the latest toast.
        menu.performItemClick(menu.getAdapter().getView(6, null, menu), 6, 0);
        MarketBackend.await(() -> "您不是商圈管理员,不能查看企业保证金账户".equals(ShadowToast.getTextOfLatestToast()));
    }
}
