package com.renvora.sdny.shichang.ui.activity;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** 选择商圈: the circles the user created, to pick one to manage. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ChoosePririVexActivityTest {

    /** A pull to refresh that cannot reach the server ends: the refresh header closes and the list shows what it holds. */
    @Test
    public void failedRefreshEnds() throws Exception {
        MarketBackend.start();
        Const.gz_userinfo.id = "10001";
        ChoosePririVexActivity a = Robolectric.buildActivity(ChoosePririVexActivity.class).setup().get();
        PullToRefreshListView list = a.findViewById(R.id.activity_idlemarket_data);
        MarketBackend.await(() -> list.getAdapter().getCount() - 2 == 2);

        StubServer.stop();
        try {
            long t = SystemClock.uptimeMillis();
            list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
            list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 800, 0));
            list.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 800, 0));
            assertEquals(PullToRefreshListView.REFRESHING, list.state);
            MarketBackend.await(() -> list.state == PullToRefreshListView.DONE);
        } finally {
            StubServer.start();
        }
        list.layout(0, 0, 1080, 1920); // throws if the list was not told of a change to its rows
    }
}
