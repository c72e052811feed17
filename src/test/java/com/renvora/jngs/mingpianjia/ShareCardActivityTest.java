/*
 * Robolectric tests for ShareCardActivity's two lists: the people the user follows
 * (myattention_data) and the user's fans (myfans_data). Each test starts Backend, signs in and
 * builds the activity with a CardBase in the data extra. One test taps a followed user to send the
 * card; the others switch tabs or tap 加关注 on a row and read the row's label. Lists are waited on
 * until they hold two rows besides header and footer views. Row views are fetched afresh from the
 * adapter after an action, so the label comes from the adapter's current data.
 */
package com.renvora.jngs.mingpianjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ShareCardActivityTest {

    /** Sending a card: the people the user follows are listed, and tapping one sends them the card. */
    @Test
    public void cardSentToFollowedUser() throws Exception {
        Backend.start();
        // Every test signs in after start and before the activity is built.
        Backend.signIn();
        CardBase card = new CardBase();
        // This id is what do_business_share must carry as card_id.
        card.id = "70";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShareCardActivity.class).putExtra("data", card);
        ShareCardActivity a = Robolectric.buildActivity(ShareCardActivity.class, start).setup().get();
        ListView list = a.findViewById(R.id.myattention_data);
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

        // List positions count header views, so the first data row sits at getHeaderViewsCount().
        int pos = list.getHeaderViewsCount();
        // performItemClick needs a view, a position and an id. A fresh view from the adapter
        // serves, and position and id both name the first data row.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);

        // Finishing marks the end of the share request, so the toast is read after it.
        Backend.await(a::isFinishing);
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
        JSONObject sent = Backend.lastSent("do_business_share");
        assertEquals("70", sent.getString("card_id"));
        // The first row's user id, 10002, is sent as to_userid.
        assertEquals("10002", sent.getString("to_userid"));
    }

    /** 我的粉丝 after 我的关注 was tapped: the fans list shows. */
    @Test
    public void fansTabShownAfterAttentionTab() throws Exception {
        Backend.start();
        Backend.signIn();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShareCardActivity.class).putExtra("data", new CardBase());
        ShareCardActivity a = Robolectric.buildActivity(ShareCardActivity.class, start).setup().get();

        // 我的关注 is tapped before 我的粉丝, so the test checks the switch back to the fans list.
        a.findViewById(R.id.sharecaed_rlt_myattr).performClick();
        a.findViewById(R.id.sharecard_myfans).performClick();
        // idle() runs the main looper's pending work, so visibility changes apply before isShown
        // is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(a.findViewById(R.id.myfans_data).isShown());
    }

    /** 我的关注, 加关注 on a row: once the server accepts, the row reads 已关注. */
    @Test
    public void followedAttentionReadsFollowed() throws Exception {
        Backend.start();
        Backend.signIn();
        // the follow request sends its refresh broadcast through the app context JngsApplication keeps
        JngsApplication.applicationContext = RuntimeEnvironment.getApplication();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShareCardActivity.class).putExtra("data", new CardBase());
        ShareCardActivity a = Robolectric.buildActivity(ShareCardActivity.class, start).setup().get();
        ListView list = a.findViewById(R.id.myattention_data);
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

        int pos = list.getHeaderViewsCount();
        // 加关注 on the first followed user's row.
        list.getAdapter().getView(pos, null, list).findViewById(R.id.guanzhu_r).performClick();
        // The activity stays open after a follow, so the test waits on the acceptance toast
        // instead of on finishing.
        Backend.await(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("10002", Backend.lastSent("do_guanzhu_user").getString("gzuserid"));
        // The row is rebuilt from the adapter after the follow, so its label reflects the updated
        // data.
        View row = list.getAdapter().getView(pos, null, list);
        assertEquals("已关注", ((TextView) row.findViewById(R.id.guanzhu_text)).getText().toString());
    }

    /** 我的粉丝, 加关注 on a fan's row: once the server accepts, the row reads 已关注. */
    @Test
    public void followedFanReadsFollowed() throws Exception {
        Backend.start();
        Backend.signIn();
        // the follow request sends its refresh broadcast through the app context JngsApplication keeps
        JngsApplication.applicationContext = RuntimeEnvironment.getApplication();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShareCardActivity.class).putExtra("data", new CardBase());
        ShareCardActivity a = Robolectric.buildActivity(ShareCardActivity.class, start).setup().get();
        // The fans tab is opened and the looper idled before the fans list is looked up and waited
        // on.
        a.findViewById(R.id.sharecard_myfans).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = a.findViewById(R.id.myfans_data);
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

        int pos = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(pos, null, list);
        row.findViewById(R.id.guanzhu_r).performClick();
        Backend.await(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));

        // 20002 differs from the first followed user's 10002, so the request shows the tap hit the
        // fans list's row.
        assertEquals("20002", Backend.lastSent("do_guanzhu_user").getString("gzuserid"));
        row = list.getAdapter().getView(pos, null, list);
        assertEquals("已关注", ((TextView) row.findViewById(R.id.guanzhu_text)).getText().toString());
    }
}
