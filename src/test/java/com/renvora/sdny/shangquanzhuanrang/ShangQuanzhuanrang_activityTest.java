/*
 * Opens the circle-transfer screen and waits for its ListView to hold two circles. It then taps
 * the transfer control in the first circle's row and checks the intent that starts
 * Zhuanranggei_Activity with that circle's id.
 */
package com.renvora.sdny.shangquanzhuanrang;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.jngs.zhuanranggei.Zhuanranggei_Activity;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ShangQuanzhuanrang_activityTest {

    /** The user's circles are listed; tapping one opens the transfer screen for that circle. */
    @Test
    public void listsTheCirclesAndOpensTheTransfer() throws Exception {
        Backend.start();
        ShangQuanzhuanrang_activity a = Robolectric.buildActivity(ShangQuanzhuanrang_activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        // The adapter holds two rows besides the circles, so a count of 4 means two circles have
        // loaded.
        Backend.await(() -> list.getAdapter().getCount() - 2 == 2);

        // Position 0 is one of the extra rows, which puts the first circle at position 1.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("钢材商圈", ((TextView) row.findViewById(R.id.shangquanmingcheng_text)).getText().toString());
        // The click goes to the zhuanrang_r view inside the row, not to the row itself. The
        // activity must start straight from this click, since the next line reads it without
        // waiting.
        row.findViewById(R.id.zhuanrang_r).performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Zhuanranggei_Activity.class.getName(), next.getComponent().getClassName());
        // The id handed on is the circle's own id from the loaded data, here 21.
        assertEquals("21", next.getStringExtra("sq_id"));
    }
}
