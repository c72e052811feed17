/*
 * Drives the post list screen under Robolectric. It opens the list for circle 55 and waits until
 * one post row is bound. It then clicks that row's 加急 button and checks the status request the
 * screen sends, reading both requests back from Backend by action name.
 */
package com.renvora.jngs.jiajibiaoji;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class jiajibiaoji_list_activityTest {

    /** Marking a circle's post urgent: the circle's posts are listed and the post's 加急 button sets its urgent flag. */
    @Test
    public void postMarkedUrgent() throws Exception {
        // Backend is started before the activity is built, because setup already sends the list
        // request that is checked below.
        Backend.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), jiajibiaoji_list_activity.class).putExtra("sq_id", "55");
        jiajibiaoji_list_activity a = Robolectric.buildActivity(jiajibiaoji_list_activity.class, start).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        // Header and footer views are subtracted, so a count of exactly one means the single post
        // from the list answer has been bound.
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        assertEquals("55", Backend.lastSent("do_get_shangquanmessages").getString("msg_shangquanid"));

        // getView at the first position past the headers builds that post's row, so its button can
        // be clicked without the list being laid out or scrolled.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.jiaji_btn).performClick();

        Backend.await(() -> "处理成功！".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = Backend.lastSent("do_set_sqmsgstatus");
        // The msg_id must be 501, the post in the only row, and is_jiaji 1 marks it urgent.
        assertEquals("501", sent.getString("msg_id"));
        assertEquals("1", sent.getString("is_jiaji"));
    }
}
