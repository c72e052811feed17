/*
 * Drives the supply detail screen under Robolectric against the MarketBackend stub. Each test
 * starts the stub and builds the activity with supply id "501" in the "data" extra and an empty
 * "relate_ccbt". It then waits with MarketBackend.await before asserting on views and on recorded
 * requests. The first two tests run the full setup() lifecycle so that replies can fill the views.
 * The back-key test stops at create(), so the back press comes before the supply's reply is
 * handled.
 */
package com.renvora.sdny.shichang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A supply's page: opened by its id from a list, its session is collected with 收藏. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MarketDetailActivityTest {

    @Test
    public void supplyIsShownAndCollected() throws Exception {
        MarketBackend.start();
        // Set before the activity is built, so any request made during setup already sees user u1.
        Const.gz_userinfo.id = "u1";
        MarketDetailActivity activity = Robolectric.buildActivity(MarketDetailActivity.class,
                new Intent().putExtra("data", "501").putExtra("relate_ccbt", "")).setup().get();
        // The test waits until the collect control can be found before it reads the recorded
        // detail request.
        MarketBackend.await(() -> activity.findViewById(R.id.fragment_market_home_lin_collect) != null);
        // The id from the "data" extra is the one sent as mingxiid, which ties the intent to the
        // detail request.
        assertEquals("501", MarketBackend.lastSent("do_get_changcimingxi_list").getString("mingxiid"));

        // The wait on the label reading 已收藏, rather than on a request count, shows that the reply
        // to the click was handled.
        activity.findViewById(R.id.fragment_market_home_lin_collect).performClick();
        TextView collect = activity.findViewById(R.id.fragment_market_home_tv_collect);
        MarketBackend.await(() -> "已收藏".equals(collect.getText().toString()));
        // The favourite is sent with the session id c5, not with the supply id 501 from the
        // intent.
        assertEquals("c5", MarketBackend.lastSent("do_add_favorite").getString("ccid"));
    }

    /** The 详情 tab lists the session's notices; an auction notice opens the session's page. */
    @Test
    public void noticesAreListedAndOpen() throws Exception {
        MarketBackend.start();
        MarketDetailActivity activity = Robolectric.buildActivity(MarketDetailActivity.class,
                new Intent().putExtra("data", "501").putExtra("relate_ccbt", "")).setup().get();
        // Both the list's presence and a count of exactly 1 are awaited, because the list view can
        // exist before its adapter holds the notice.
        MarketBackend.await(() -> activity.findViewById(R.id.item_market_deail_gonggao_list) != null
                && ((ListView) activity.findViewById(R.id.item_market_deail_gonggao_list)).getCount() == 1);
        ListView notices = activity.findViewById(R.id.item_market_deail_gonggao_list);
        // Row 0 is built straight from the adapter with no convertView, so its label can be
        // checked without measuring and laying out the ListView.
        View row = notices.getAdapter().getView(0, null, notices);
        assertEquals("拍卖公告(点击进入)", ((TextView) row.findViewById(R.id.item_supplies_type_name)).getText().toString());
        // The notice count request also carries session c5 rather than supply 501.
        assertEquals("c5", MarketBackend.lastSent("do_get_gonggao_counts").getString("ccid"));

        // Clicking the auction notice should start a page whose "url" extra names session c5 and
        // ends with the current user id.
        notices.performItemClick(row, 0, 0);

        assertEquals("https://app.market.example/wechatdata/#/pages/changci/changci_detailshow?ccid=c5&uid=" + Const.gz_userinfo.id,
                Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    /** Back pressed while the supply is still loading (its reply not yet in) closes the page. */
    @Test
    public void backWhileLoadingCloses() throws Exception {
        MarketBackend.start();
        MarketDetailActivity activity = Robolectric.buildActivity(MarketDetailActivity.class,
                new Intent().putExtra("data", "501").putExtra("relate_ccbt", "")).create().get();
        // A key-down and then a key-up carrying FLAG_TRACKING are sent, because the platform's
        // back handling acts on a tracked up event, not on the down.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
        // isFinishing becomes true only once finish has been called, so this shows the back press
        // closed the page while the reply was still pending.
        assertTrue(activity.isFinishing());
    }
}
