/*
 * Robolectric tests for Quanjusousuo_activity's search lists, each a PullToRefreshListView. The
 * first test pages the 物资 list to its end through the load-more footer. It then types a keyword
 * and checks that the search starts again at currentpage 1 and lists that reply's one row. The
 * second switches to the 用户 tab, taps 加关注 on the one user and reads the row's label after the
 * acceptance toast. rows() counts data rows only.
 */
package com.renvora.jngs.quanjusousuo;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.adapter.CustomViewPagersAdapter;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Quanjusousuo_activityTest {

    /** 全局搜索, 物资 tab: after 点击加载更多 ends the list, a new keyword lists its supplies from page 1. */
    @Test
    public void newKeywordAfterLoadMoreStartsAtPageOne() throws Exception {
        Backend.start();
        Quanjusousuo_activity a = Robolectric.buildActivity(Quanjusousuo_activity.class).setup().get();
        PullToRefreshListView goods = a.findViewById(R.id.sq_listview);
        // Before any keyword is typed, the goods list holds one row.
        Backend.await(() -> rows(goods) == 1);

        // The list is measured and laid out at 480x800 before its footer is used, so it has a real
        // size.
        goods.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        goods.layout(0, 0, 480, 800);
        // The load-more footer is the adapter's last item.
        ViewGroup footer = (ViewGroup) goods.getAdapter().getView(goods.getAdapter().getCount() - 1, null, goods);
        footer.performClick();
        // The footer's tip reads 没有更多了 once page 2 has answered, ending the list.
        Backend.await(() -> "没有更多了".equals(((TextView) footer.getChildAt(1)).getText().toString()));
        assertEquals("2", Backend.lastSent("get_pririvex_wuzilist").getString("currentpage"));

        ((EditText) a.findViewById(R.id.sousuowenben)).setText("钢");
        // Both conditions are needed: the request with the keyword has gone out, and the list is
        // back in DONE with its reply shown.
        Backend.await(() -> "钢".equals(Backend.lastSent("get_pririvex_wuzilist").optString("shangpin_name"))
                && goods.state == PullToRefreshListView.DONE);
        // The keyword search starts at page 1 and does not continue from the page load-more
        // reached.
        assertEquals("1", Backend.lastSent("get_pririvex_wuzilist").getString("currentpage"));
        assertEquals(1, rows(goods));
    }

    /** 全局搜索, 用户 tab, 加关注 on a user: once the server accepts, the row reads 已关注. */
    @Test
    public void followedUserReadsFollowed() throws Exception {
        Backend.start();
        // the follow request sends its refresh broadcast through the app context JngsApplication keeps
        JngsApplication.applicationContext = RuntimeEnvironment.getApplication();
        Quanjusousuo_activity a = Robolectric.buildActivity(Quanjusousuo_activity.class).setup().get();
        a.findViewById(R.id.yonghu_r).performClick();
        ViewPager pager = a.findViewById(R.id.listview_viewpager);
        // The 用户 list is the third page of the pager's views. It is found through viewsList
        // because each page has its own sq_listview, and the activity's findViewById returns the
        // goods list.
        PullToRefreshListView users = ((CustomViewPagersAdapter) pager.getAdapter()).viewsList.get(2).findViewById(R.id.sq_listview);
        Backend.await(() -> rows(users) == 1);

        // Adapter position 1 is the one user row, after the list's header at 0.
        users.getAdapter().getView(1, null, users).findViewById(R.id.guanzhu_r).performClick();
        Backend.await(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("5", Backend.lastSent("do_guanzhu_user").getString("gzuserid"));
        View row = users.getAdapter().getView(1, null, users);
        assertEquals("已关注", ((TextView) row.findViewById(R.id.guanzhu_text)).getText().toString());
    }

    /**
     * Header and footer views are subtracted, so a list with one user returns 1.
     */
    private static int rows(PullToRefreshListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
