/*
 * Lists the feedback types of Tousuleixing_ListActivity from the stub backend and picks one by
 * tapping a row. The choice comes back as the activity's result, read through its shadow.
 */
package com.renvora.sdny.tousutie;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.renvora.jngs.Backend;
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
public class Tousuleixing_ListActivityTest {

    /** The feedback types are listed; the one tapped goes back to the caller as "leixingdata". */
    @Test
    public void picksAFeedbackType() throws Exception {
        Backend.start();
        Tousuleixing_ListActivity a = Robolectric.buildActivity(Tousuleixing_ListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.tousulist);
        // A count of four, less two, means two feedback types.
        Backend.await(() -> list.getAdapter().getCount() - 2 == 2);

        View row = list.getAdapter().getView(2, null, list);
        // Position 2 and id 2 select the second type, 广告骚扰, and the row view passed is the one
        // built for that position.
        list.performItemClick(row, 2, 2);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        singletousuleixingItem picked = (singletousuleixingItem) Shadows.shadowOf(a).getResultIntent().getSerializableExtra("leixingdata");
        // The result carries the whole singletousuleixingItem, so the caller gets its name without
        // another request.
        assertEquals("广告骚扰", picked.name);
    }
}
