/*
 * Loads the list of tasks waiting for the user's approval and waits for four adapter positions. It
 * then clicks the first task and checks that Do_WorkFlow_activity is started for application 701
 * with juese 0.
 */
package com.renvora.workflow.wodeqianpi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;
import com.renvora.workflowformactivity.WorkFlowFormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Woqianpi_workList_activityTest {

    /** Tasks waiting for my approval: the pending ones are listed, and a tapped one opens for approval. */
    @Test
    public void pendingTaskOpensForApproval() throws Exception {
        Backend.start();
        Woqianpi_workList_activity a = Robolectric.buildActivity(Woqianpi_workList_activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        Backend.await(() -> list.getAdapter().getCount() == 4); // header, two tasks, footer

        ListAdapter rows = list.getAdapter();
        // Position 1 is the first task, since the header takes position 0.
        list.performItemClick(rows.getView(1, null, list), 1, rows.getItemId(1));

        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Do_WorkFlow_activity.class.getName(), open.getComponent().getClassName());
        assertEquals("701", open.getStringExtra(WorkFlowFormActivity.EXT_APPID));
        // juese 0 is the value under which Do_WorkFlow_activity shows 同意, as its own test checks.
        assertEquals("0", open.getStringExtra("juese"));
    }
}
