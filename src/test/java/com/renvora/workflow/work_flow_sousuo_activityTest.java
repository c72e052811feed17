/*
 * Opens the workflow-type filter and waits until its grid holds exactly one type. It taps that
 * type and checks the result code and the ParentId returned.
 */
package com.renvora.workflow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class work_flow_sousuo_activityTest {

    /** Filtering my lists by workflow type: expense types are left out, and the tapped type goes back as ParentId. */
    @Test
    public void pickedTypeGoesBackAsFilter() throws Exception {
        Backend.start();
        work_flow_sousuo_activity a = Robolectric.buildActivity(work_flow_sousuo_activity.class).setup().get();
        GridView types = a.findViewById(R.id.mobanb_gridview);
        // A count of exactly 1 is what the grid must hold once the filtering is done.
        Backend.await(() -> types.getAdapter().getCount() == 1);

        // Position 0 and id 0 are passed straight in, as no header offsets the grid.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        // Result code 2, not RESULT_OK, and ParentId holds the tapped type's id, 4.
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals("4", shadowOf(a).getResultIntent().getStringExtra("ParentId"));
    }
}
