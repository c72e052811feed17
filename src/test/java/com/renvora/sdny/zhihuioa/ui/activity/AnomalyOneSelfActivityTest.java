/*
 * Opens the personal anomaly screen and finds the list inside each of its two fragments. It checks
 * which isshangji extra a row click passes on. A second test stops the stub server to check that
 * failed loads leave the screen open. The list helper looks fragments up by class, so both must
 * have their views attached when it runs.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdny.zhihuioa.ui.fragment.OneSelfAnomalyFragment;
import com.renvora.sdny.zhihuioa.ui.fragment.SuperiorAccountAbilityFragment;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 个人异常: 我的异常 opens an anomaly as the one responsible, 上级问询 as the superior asking. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class AnomalyOneSelfActivityTest {

    @Test
    public void eachTabOpensItsSide() throws Exception {
        MarketBackend.start();
        AnomalyOneSelfActivity activity = Robolectric.buildActivity(AnomalyOneSelfActivity.class).setup().get();
        RecyclerView mine = list(activity, OneSelfAnomalyFragment.class);
        RecyclerView asked = list(activity, SuperiorAccountAbilityFragment.class);
        // The two lists load separately, so the wait covers both before any click. At least two
        // rows are needed because the asked list is clicked at row 1.
        MarketBackend.await(() -> mine.getAdapter().getItemCount() >= 2 && asked.getAdapter().getItemCount() >= 2);

        MarketBackend.row(mine, 0).performClick();
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("isshangji"));
        MarketBackend.row(asked, 1).performClick();
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("isshangji"));
    }

    /** Lists that fail to come say so and leave 个人异常 open, rather than closing it. */
    @Test
    public void failedListsKeepTheScreenOpen() throws Exception {
        // With the stub server stopped, both list requests fail. The finally block starts the
        // backend again so later tests still have it.
        StubServer.stop();
        try {
            AnomalyOneSelfActivity activity = Robolectric.buildActivity(AnomalyOneSelfActivity.class).setup().get();
            // Two toasts are expected, one for each failed list.
            MarketBackend.await(() -> ShadowToast.shownToastCount() == 2);
            assertFalse(activity.isFinishing());
        } finally {
            MarketBackend.start();
        }
    }

    /**
     * Both fragments use the same list view id, so the fragment class alone tells them apart. An
     * AssertionError is thrown when no attached fragment matches.
     */
    private static RecyclerView list(AnomalyOneSelfActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(R.id.fragment_oneselfanomaly_recy);
        }
        throw new AssertionError(page + " not shown");
    }
}
