/*
 * Opens the trade records screen for user 10001 and waits for a first page of three records. It
 * then lays the list out and clicks its footer, and checks by request count that exactly one more
 * do_get_JiaoyiList is sent, asking for page 2.
 */
package com.renvora.sdny.shichang.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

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

/** 交易记录: the trade records of the user's sessions, page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Jiaoyijilu_ActivityTest {

    /** After the first page, 点击加载更多 asks for page 2. */
    @Test
    public void nextPageAsksForPageTwo() throws Exception {
        MarketBackend.start();
        Const.gz_userinfo.id = "10001";
        Jiaoyijilu_Activity a = Robolectric.buildActivity(Jiaoyijilu_Activity.class).setup().get();
        PullToRefreshListView list = a.findViewById(R.id.jiaoyijilu_list);
        // The adapter holds two rows besides the records, so a count of 5 means three records.
        MarketBackend.await(() -> list.getAdapter().getCount() - 2 == 3);
        // The first load asks for page 1.
        assertEquals("1", MarketBackend.lastSent("do_get_JiaoyiList").getString("currentpage"));

        // The list is measured and laid out before its footer is clicked, as it would be on a real
        // screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The request count is taken before the click, so the wait can tell the new request from
        // the first-page one.
        int asked = MarketBackend.count("do_get_JiaoyiList");
        // The last adapter position is the 点击加载更多 footer.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // the footer
        MarketBackend.await(() -> MarketBackend.count("do_get_JiaoyiList") == asked + 1);
        assertEquals("2", MarketBackend.lastSent("do_get_JiaoyiList").getString("currentpage"));
    }
}
