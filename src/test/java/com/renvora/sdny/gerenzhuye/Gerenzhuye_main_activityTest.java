/*
 * Follows and then unfollows user 302 on the personal page. After each reply the label
 * guanzhu_text and the post list reload, so the test waits both for the label text and for a new
 * first-post object before checking the toast and the request. Unfollowing goes through a confirm
 * dialog, confirmed by its top_text button. The finally block removes 302 from the shared
 * Const.wodeguanzhu_yh collection, so later tests do not start with 302 followed.
 */
package com.renvora.sdny.gerenzhuye;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdnysqclient.R;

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
public class Gerenzhuye_main_activityTest {

    /** Following a user turns 加关注 into 已关注; tapping it again unfollows after confirming 确定不再关注此人？. */
    @Test
    public void followsTheUserThenUnfollows() throws Exception {
        Backend.start();
        // the follow requests send their refresh broadcast through the app context JngsApplication keeps
        JngsApplication.applicationContext = RuntimeEnvironment.getApplication();
        // The try covers the whole test, so the cleanup runs even when an assertion fails.
        try {
            Gerenzhuye_main_activity a = Robolectric.buildActivity(Gerenzhuye_main_activity.class,
                    new Intent().putExtra("uid", "302")).setup().get();
            TextView label = a.findViewById(R.id.guanzhu_text);
            ListView posts = a.findViewById(R.id.gerenzhuye_list);
            // Both the label and a first post must be loaded before any click, or the identity
            // comparisons below would have no earlier post to compare against.
            Backend.await(() -> "加关注".equals(label.getText().toString()) && firstPost(posts) != null);

            // each reply's refresh broadcast reloads the user and then the posts: wait until new post rows show
            Object shown = firstPost(posts);
            a.findViewById(R.id.guanzhu_r).performClick();
            // Comparing by identity detects the reload even though the post text stays the same,
            // because each load produces new row objects.
            Backend.await(() -> "已关注".equals(label.getText().toString()) && firstPost(posts) != shown);
            assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
            assertEquals("302", Backend.lastSent("do_guanzhu_user").getString("gzuserid"));
            // Header and footer views are subtracted, which leaves exactly one post row after the
            // reload.
            assertEquals(1, posts.getAdapter().getCount() - posts.getHeaderViewsCount() - posts.getFooterViewsCount());

            Object shownAgain = firstPost(posts);
            a.findViewById(R.id.guanzhu_r).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("确定不再关注此人？", ((TextView) confirm.findViewById(R.id.title_text)).getText().toString());
            // top_text is the dialog's confirming button, and clicking it sends the unfollow
            // request.
            confirm.findViewById(R.id.top_text).performClick();
            Backend.await(() -> "加关注".equals(label.getText().toString()) && firstPost(posts) != shownAgain);
            assertEquals("已取消关注！", ShadowToast.getTextOfLatestToast());
            assertEquals("302", Backend.lastSent("do_remove_userguanzhu").getString("gzuserid"));
        } finally {
            Const.wodeguanzhu_yh.remove("302");
        }
    }

    /** The first post row of the list, a new object each time the posts are loaded. */
    private static Object firstPost(ListView posts) {
        // Scans every adapter position, including headers and footers, and takes the first item
        // that is a singledongtaidata; it returns null while no post has loaded.
        for (int i = 0; i < posts.getAdapter().getCount(); i++) {
            if (posts.getAdapter().getItem(i) instanceof singledongtaidata) return posts.getAdapter().getItem(i);
        }
        return null;
    }
}
