package com.renvora.sdny.shichang.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdny.shichang.dataopt.GetWuZiMessage;
import com.renvora.sdny.shichang.ui.activity.MarketDetailActivity;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** An auction session in progress opened by its id and relate_ccbt, as a list row does (501, session c5): the session's page and a bid on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MarketHomeFragmentTest {

    /** The page shows the session, the polled bid count and highest bid, and its bid controls with the running animation. */
    @Test
    public void auctionPageShowsTheSessionAndItsBidControls() throws Exception {
        MarketDetailActivity activity = openSession();
        assertEquals("废旧钢管 20吨", text(activity, R.id.fragment_market_home_mingcheng));
        assertEquals("2800", text(activity, R.id.fragment_market_home_tv_jingjia_zuigaojia));
        assertEquals("2800", text(activity, R.id.fragment_market_home_ed_shuru));
        assertTrue(activity.findViewById(R.id.fragment_market_home_rlt_jingjia).isShown());
        assertEquals("200.00", text(activity, R.id.fragment_market_home_tv_liangbei));
        assertTrue(((AnimationDrawable) activity.findViewById(R.id.fragment_market_home_img_xiaoren).getBackground()).isRunning());
    }

    /** 加价 raises the highest bid by one step, and 确定 in the order popup sends that amount as do_add_jingjia. */
    @Test
    public void bidGoesOutWithTheAmountShown() throws Exception {
        MarketDetailActivity activity = openSession();
        activity.findViewById(R.id.fragment_market_home_tv_jia).performClick();
        assertEquals("2900.00", text(activity, R.id.fragment_market_home_ed_shuru));
        activity.findViewById(R.id.fragment_market_add_shenqingkanhuo).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("¥2900.00", ((TextView) popup.getContentView().findViewById(R.id.popup_market_xiadan_tv_content)).getText().toString());
        popup.getContentView().findViewById(R.id.popup_market_xiadan_tv_enter).performClick();
        MarketBackend.await(() -> "2900.00".equals(text(activity, R.id.fragment_market_home_jupai_number)));
        assertEquals("2900.00", MarketBackend.lastSent("do_add_jingjia").getString("bjje"));
        assertEquals("c5", MarketBackend.lastSent("do_add_jingjia").getString("ccid"));
    }

    /** The bid field only shows what 加价/减价 and the multiples set: a tap gives it no focus and no text menu, so a user can't empty it under the 3-second poll, which parses it. */
    @Test
    public void bidFieldTakesNoTyping() throws Exception {
        MarketDetailActivity activity = openSession();
        EditText bid = activity.findViewById(R.id.fragment_market_home_ed_shuru);
        assertFalse(bid.requestFocusFromTouch());
        assertFalse(bid.isLongClickable());
        activity.findViewById(R.id.fragment_market_home_tv_jia).performClick();
        assertEquals("2900.00", bid.getText().toString());
    }

    /** A sale without a reserve price (520, jmykj empty) opens and reads 无. */
    @Test
    public void saleWithoutReservePriceOpens() throws Exception {
        MarketBackend.start();
        MarketDetailActivity activity = Robolectric.buildActivity(MarketDetailActivity.class,
                new Intent().putExtra("data", "520").putExtra("relate_ccbt", "")).setup().get();
        MarketBackend.await(() -> activity.findViewById(R.id.fragment_market_home_baoliujia) != null);
        assertEquals("有无保留价（最低成交价）: 无", text(activity, R.id.fragment_market_home_baoliujia));
    }

    /** In a fixed-price sale (502), clearing the quantity dialog's field and tapping 确定 keeps the quantity chosen before. */
    @Test
    public void clearedQuantityKeepsTheChosenOne() throws Exception {
        MarketBackend.start();
        MarketDetailActivity activity = Robolectric.buildActivity(MarketDetailActivity.class,
                new Intent().putExtra("data", "502").putExtra("relate_ccbt", "")).setup().get();
        MarketBackend.await(() -> activity.findViewById(R.id.fragment_market_home_mingcheng) != null
                && "闲置变压器 2台".equals(text(activity, R.id.fragment_market_home_mingcheng)));
        activity.findViewById(R.id.fragment_market_add_shenqingkanhuo).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.popup_market_home_xiadan_jia).performClick();
        popup.findViewById(R.id.popup_market_home_xiadan_shuru).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.popup_market_add_number_edcontent)).setText("");
        WmsBackend.tapDialogButton("确定");
        assertEquals("1.0", ((TextView) popup.findViewById(R.id.popup_market_home_xiadan_shuru)).getText().toString());
    }

    /** An auction with hidden prices (521) open three seconds before its end shows it ended once the end passes. */
    @Test
    public void hiddenPriceAuctionEnds() throws Exception {
        MarketBackend.start();
        MarketDetailActivity activity = Robolectric.buildActivity(MarketDetailActivity.class,
                new Intent().putExtra("data", "521").putExtra("relate_ccbt", "")).setup().get();
        MarketBackend.await(() -> activity.findViewById(R.id.fragment_market_home_tv_xiaoren_hint) != null
                && "看看其他物资吧".equals(text(activity, R.id.fragment_market_home_tv_xiaoren_hint)));
    }

    /** Reading the comments of session c5 reports success, with its two comments. */
    @Test
    public void commentsReadReportsSuccess() throws Exception {
        MarketBackend.start();
        GetWuZiMessage read = new GetWuZiMessage();
        read.parentid = "c5";
        assertTrue(read.RunData());
        assertEquals(2, ((java.util.List<?>) read.dataMessage.obj).size());
    }

    /** Opens the session as a list row does and waits for the margin check (bidding open) and the first bid count. */
    private static MarketDetailActivity openSession() throws Exception {
        MarketBackend.start();
        MarketDetailActivity activity = Robolectric.buildActivity(MarketDetailActivity.class,
                new Intent().putExtra("data", "501").putExtra("relate_ccbt", "")).setup().get();
        MarketBackend.await(() -> activity.findViewById(R.id.fragment_market_home_tv_jingjia_number) != null
                && "3".equals(text(activity, R.id.fragment_market_home_tv_jingjia_number))
                && "心动不如行动!".equals(text(activity, R.id.fragment_market_home_tv_xiaoren_hint)));
        return activity;
    }

    private static String text(MarketDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
