/*
 * Taps 澄清答疑 on the bidding home screen and checks that ClarificationActivity is the screen
 * started. It then builds that activity from the same intent and waits for its list. Finally it
 * checks the user id sent and the first message title.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renvora.jngs.activity.ClarificationActivity;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 招标业务: 澄清答疑 opens the clarifications sent to the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ZhaobiaoMainActivityTest {

    @Test
    public void clarificationsListTheUsersMessages() throws Exception {
        MarketBackend.start();
        // The list request sends this static user id as uid, so it is set before the screens open.
        Const.gz_userinfo.id = "10001";
        ZhaobiaoMainActivity home = Robolectric.buildActivity(ZhaobiaoMainActivity.class).setup().get();
        home.findViewById(R.id.lay_chengqingdayi).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ClarificationActivity.class.getName(), opened.getComponent().getClassName());

        ClarificationActivity list = Robolectric.buildActivity(ClarificationActivity.class, opened).setup().get();
        RecyclerView messages = list.findViewById(R.id.mRecycleview);
        // The adapter can still be null before the reply arrives, so the condition checks that
        // first.
        MarketBackend.await(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 2);
        assertEquals("10001", MarketBackend.lastSent("get_dzht_message_list").getString("uid"));
        TextView title = MarketBackend.row(messages, 0).findViewById(R.id.tv_title);
        assertEquals("关于钢材采购招标文件的澄清", title.getText().toString());
    }
}
