/*
 * Opens the 我的追问 list and waits for a row. It clicks that row and reads the intent the activity
 * started to check the target screen and its extras.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 我的追问: the anomalies I asked about are listed, and a row opens that anomaly as its subordinate side. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MyAccountabilityActivityTest {

    @Test
    public void rowOpensTheAnomaly() throws Exception {
        MarketBackend.start();
        MyAccountabilityActivity activity = Robolectric.buildActivity(MyAccountabilityActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Only row 0 is clicked, so one loaded row suffices.
        MarketBackend.await(() -> list.getAdapter().getItemCount() >= 1);

        MarketBackend.row(list, 0).performClick();
        // Robolectric only records the started intent, so the detail screen is never built here.
        // The call returns null if the click started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnomalyDetailActivity.class.getName(), next.getComponent().getClassName());
        // 31 is the id of the backend's first row in this list.
        assertEquals("31", next.getStringExtra("id"));
        assertEquals("2", next.getStringExtra("isshangji"));
    }
}
