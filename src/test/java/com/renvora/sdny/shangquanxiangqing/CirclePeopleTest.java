/*
 * Checks the two people lists of a circle, fans and contacts, both started with the circle id sqid
 * 21 and loaded through get_pririvex_userlist. Tapping a fan opens that user's home page. 留言 on a
 * contact opens a message to them from the user set in Const.gz_userinfo. Both lists share
 * assertFollowedFromRow for 加关注. Lists hold two people, counted as the adapter count less 2, with
 * the first at position 1.
 */
package com.renvora.sdny.shangquanxiangqing;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.gerenzhuye.Gerenzhuye_main_activity;
import com.renvora.sdny.liuyan.NewLiuyan_main_activity;
import com.renvora.sdny.liuyan.singleliuyandata;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The people of a circle, opened from its details by the fans and contacts counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class CirclePeopleTest {

    /** The circle's fans are listed; tapping one opens that user's home page. */
    @Test
    public void listsTheFansAndOpensOne() throws Exception {
        Backend.start();
        Pririvex_fensi_Activity a = Robolectric.buildActivity(Pririvex_fensi_Activity.class,
                new Intent().putExtra("sqid", "21")).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        // Adapter count 4, less the 2 rows that hold no person, gives the two fans.
        Backend.await(() -> list.getAdapter().getCount() - 2 == 2);

        View row = list.getAdapter().getView(1, null, list);
        // The first person is at position 1, and the home page opened gets that user's id, 301.
        list.performItemClick(row, 1, 0);
        Intent opened = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Gerenzhuye_main_activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("301", opened.getStringExtra("uid"));
        // The circle id reaches the request unchanged as sqid.
        assertEquals("21", Backend.lastSent("get_pririvex_userlist").getString("sqid"));
    }

    /** The circle's contacts are listed; 留言 on one opens a conversation with that user. */
    @Test
    public void listsTheContactsAndWritesToOne() throws Exception {
        Backend.start();
        // Const.gz_userinfo is static. Its id 3 becomes the sender of the message the contact row
        // opens.
        Const.gz_userinfo.id = "3";
        Pririvex_kefu_Activity a = Robolectric.buildActivity(Pririvex_kefu_Activity.class,
                new Intent().putExtra("sqid", "21")).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        Backend.await(() -> list.getAdapter().getCount() - 2 == 2);

        View row = list.getAdapter().getView(1, null, list);
        assertEquals("李工", ((TextView) row.findViewById(R.id.xingming_text)).getText().toString());
        // 留言 is a view inside the row, so the click goes to it directly rather than through the
        // list's item click.
        row.findViewById(R.id.liuyan_r).performClick();
        Intent opened = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(NewLiuyan_main_activity.class.getName(), opened.getComponent().getClassName());
        singleliuyandata to = (singleliuyandata) opened.getSerializableExtra("liuyandata");
        assertEquals("301", to.to_userid);
        // The message runs from the logged-in user 3 to the contact 301.
        assertEquals("3", to.from_userid);
        // The contacts screen asks for usr_type 1 on the same request the fans screen uses.
        assertEquals("1", Backend.lastSent("get_pririvex_userlist").getString("usr_type"));
    }

    /** 加关注 on a fan: once the server accepts, the row reads 已关注. */
    @Test
    public void followedFanReadsFollowed() throws Exception {
        Backend.start();
        // the follow request sends its refresh broadcast through the app context JngsApplication keeps
        JngsApplication.applicationContext = RuntimeEnvironment.getApplication();
        Pririvex_fensi_Activity a = Robolectric.buildActivity(Pririvex_fensi_Activity.class,
                new Intent().putExtra("sqid", "21")).setup().get();
        assertFollowedFromRow(a.findViewById(R.id.lv_policylist));
    }

    /** 加关注 on a contact: once the server accepts, the row reads 已关注. */
    @Test
    public void followedContactReadsFollowed() throws Exception {
        Backend.start();
        JngsApplication.applicationContext = RuntimeEnvironment.getApplication();
        Pririvex_kefu_Activity a = Robolectric.buildActivity(Pririvex_kefu_Activity.class,
                new Intent().putExtra("sqid", "21")).setup().get();
        assertFollowedFromRow(a.findViewById(R.id.lv_policylist));
    }

    /**
     * Waits for two people, taps 加关注 on the first, then waits for the 关注成功！ toast as the sign the
     * server accepted. The first person must be user 301 in both lists.
     */
    private static void assertFollowedFromRow(ListView list) throws Exception {
        Backend.await(() -> list.getAdapter().getCount() - 2 == 2);
        // 加关注 is a view inside the row, clicked directly on a row view built from position 1.
        list.getAdapter().getView(1, null, list).findViewById(R.id.guanzhu_r).performClick();
        // The toast shows only after the server's reply, so the request and the label are read
        // after it.
        Backend.await(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("301", Backend.lastSent("do_guanzhu_user").getString("gzuserid"));
        // A new row view is asked of the adapter, so the label read here comes from what the
        // adapter now holds, not from the view clicked earlier.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("已关注", ((TextView) row.findViewById(R.id.guanzhu_text)).getText().toString());
    }
}
