/*
 * Opens 竞价交易, finds the tab labelled 我收到的申请 by its text, and clicks it, expecting the ViewPager to
 * move to page index 1.
 */
package com.renvora.sdny.shichang.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** 竞价交易: its tabs show the pages' titles, and 我收到的申请 switches to the second page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class JingJiaJiaoYiQuActivityTest {

    @Test
    public void secondTabShowsSecondPage() throws Exception {
        MarketBackend.start();
        JingJiaJiaoYiQuActivity activity = Robolectric.buildActivity(JingJiaJiaoYiQuActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.main_vp_container);
        ArrayList<View> tab = new ArrayList<>();
        // findViewsWithText collects the views inside the tab bar whose text matches. The first
        // match is the tab's label.
        activity.findViewById(R.id.toolbar_tab).findViewsWithText(tab, "我收到的申请", View.FIND_VIEWS_WITH_TEXT);
        ((View) tab.get(0).getParent()).performClick();
        assertEquals(1, pager.getCurrentItem());
    }
}
