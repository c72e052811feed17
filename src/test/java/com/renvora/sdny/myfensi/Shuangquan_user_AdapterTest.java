/*
 * Checks under Robolectric that tapping the follow control on a user row sends a follow request
 * for that user, and that the row then shows 已关注. The test starts Backend and builds a plain host
 * activity and a one-row adapter. It taps the control, waits for the success toast, and then
 * checks both the request that was sent and a freshly built row.
 */
package com.renvora.sdny.myfensi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** User rows with 加关注/已关注. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Shuangquan_user_AdapterTest {

    /** 加关注 on a row: once the server accepts, the row reads 已关注. */
    @Test
    public void followedUserReadsFollowed() throws Exception {
        Backend.start();
        // the follow request sends its refresh broadcast through the app context JngsApplication keeps
        JngsApplication.applicationContext = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        singleyonghudata user = new singleyonghudata();
        user.id = "20002";
        user.usr_nicheng = "王经理";
        ArrayList<singleyonghudata> users = new ArrayList<>();
        users.add(user);
        Shuangquan_user_Adapter adapter = new Shuangquan_user_Adapter(screen, users);

        // getView with a null convertView and a null parent inflates a new row, so the click lands
        // on a row that exists only for this call.
        adapter.getView(0, null, null).findViewById(R.id.guanzhu_r).performClick();
        Backend.await(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("20002", Backend.lastSent("do_guanzhu_user").getString("gzuserid"));
        // A second fresh row is built instead of reusing the clicked one, so the label can only
        // come from state the adapter keeps, not from the tapped view.
        View row = adapter.getView(0, null, null);
        assertEquals("已关注", ((TextView) row.findViewById(R.id.guanzhu_text)).getText().toString());
    }
}
