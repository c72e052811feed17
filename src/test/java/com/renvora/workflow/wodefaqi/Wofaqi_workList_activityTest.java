/*
 * Loads the list of requests the user started and checks the tcap_group the list request carried.
 * It then clicks the second request and checks that Do_WorkFlow_activity opens for 702 with juese
 * 2.
 */
package com.renvora.workflow.wodefaqi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Wofaqi_workList_activityTest {

    /** My requests: the ones I started are listed, and a tapped one opens as its applicant (juese 2). */
    @Test
    public void myRequestOpensAsApplicant() throws Exception {
        Backend.start();
        Wofaqi_workList_activity a = Robolectric.buildActivity(Wofaqi_workList_activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        Backend.await(() -> list.getAdapter().getCount() == 4); // header, two requests, footer
        // The list request must carry tcap_group 1.
        assertEquals("1", Backend.lastSent("get_workflow_mytodo").getString("tcap_group"));

        ListAdapter rows = list.getAdapter();
        // Position 2 is the second request after the header, so the expected id is 702, not 701.
        list.performItemClick(rows.getView(2, null, list), 2, rows.getItemId(2));

        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Do_WorkFlow_activity.class.getName(), open.getComponent().getClassName());
        // This list passes the id under the plain key ID, whereas the copied and pending lists use
        // EXT_APPID.
        assertEquals("702", open.getStringExtra("ID"));
        assertEquals("2", open.getStringExtra("juese"));
    }
}
