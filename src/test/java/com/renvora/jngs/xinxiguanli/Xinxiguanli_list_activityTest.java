/*
 * Exercises the circle manager's post list for circle 55. A shared helper opens the list, waits
 * for its single post and inflates that row. Each test then taps a button on the row, confirms
 * through the latest dialog, waits for the success toast and checks the request recorded for that
 * action.
 */
package com.renvora.jngs.xinxiguanli;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Xinxiguanli_list_activityTest {

    /** The circle's posts as its manager sees them (动态管理). */
    private View firstPost() throws Exception {
        Backend.start();
        // The list is loaded for the circle given in the sq_id extra.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Xinxiguanli_list_activity.class).putExtra("sq_id", "55");
        Xinxiguanli_list_activity a = Robolectric.buildActivity(Xinxiguanli_list_activity.class, start).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        // Header and footer views are subtracted, so the wait counts data rows only and ends when
        // exactly one post is listed.
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // The row is built through the adapter at the first position after the headers, so its
        // buttons are wired like those of a shown row.
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    /** Pinning a post to the top after the confirmation. */
    @Test
    public void postPinned() throws Exception {
        firstPost().findViewById(R.id.zhiding_btn).performClick();
        // Both tests confirm through the same top_text view of the latest dialog, and the request
        // is checked only after this tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.top_text).performClick();

        Backend.await(() -> "处理成功！".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = Backend.lastSent("do_set_sqmsgstatus");
        // 501 is the msg_id expected for the single listed post, tying the request to the row that
        // was tapped.
        assertEquals("501", sent.getString("msg_id"));
        // msg_zhiding 1 is the pinned state the request carries.
        assertEquals("1", sent.getString("msg_zhiding"));
    }

    /** Deleting a post after the confirmation. */
    @Test
    public void postDeleted() throws Exception {
        firstPost().findViewById(R.id.shanchu_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.top_text).performClick();

        Backend.await(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The delete request names the same post id, 501.
        assertEquals("501", Backend.lastSent("do_delete_sqmessage").getString("msg_id"));
    }
}
