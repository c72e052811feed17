package com.renvora.sdny.wodeshangquan;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class WodePririVex_activityTest {

    /** The first page of 我的商圈 lists the circles the user created, asked for by the user's id. */
    @Test
    public void listsTheCirclesTheUserCreated() throws Exception {
        Backend.start();
        Const.gz_userinfo.id = "3";
        WodePririVex_activity a = Robolectric.buildActivity(WodePririVex_activity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.listview_viewpager);
        ListView list = (ListView) pager.getChildAt(0);
        Backend.await(() -> list.getAdapter().getCount() - 2 == 2);

        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.shangquanmingcheng_text);
        assertEquals("钢材商圈", name.getText().toString());
        assertEquals("3", Backend.lastSent("get_pririvex_list").getString("createuser"));
    }

    /** A pull to refresh of 我的创建 that cannot reach the server ends: the refresh header closes and the list shows what it holds. */
    @Test
    public void failedRefreshEnds() throws Exception {
        Backend.start();
        Const.gz_userinfo.id = "3";
        WodePririVex_activity a = Robolectric.buildActivity(WodePririVex_activity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.listview_viewpager);
        PullToRefreshListView list = (PullToRefreshListView) pager.getChildAt(0);
        Backend.await(() -> list.getAdapter().getCount() - 2 == 2);

        StubServer.stop();
        try {
            long t = SystemClock.uptimeMillis();
            list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
            list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 800, 0));
            list.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 800, 0));
            assertEquals(PullToRefreshListView.REFRESHING, list.state);
            Backend.await(() -> list.state == PullToRefreshListView.DONE);
        } finally {
            Backend.start();
        }
        list.layout(0, 0, 1080, 1920); // throws if the list was not told of a change to its rows
    }
}
