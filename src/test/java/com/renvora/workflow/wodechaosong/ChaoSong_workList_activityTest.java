/*
 * Loads the copied-to-me task list and waits for four adapter positions. It then clicks position 1
 * and checks that Do_WorkFlow_activity is started for application 801 with juese 3.
 */
package com.renvora.workflow.wodechaosong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity;
import com.renvora.workflowformactivity.WorkFlowFormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ChaoSong_workList_activityTest {

    /** Tasks copied to me: listed, and a tapped one opens read-only (role "3"). */
    @Test
    public void copiedTaskOpensToRead() throws Exception {
        Backend.start();
        ChaoSong_workList_activity a = Robolectric.buildActivity(ChaoSong_workList_activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        Backend.await(() -> list.getAdapter().getCount() == 4); // header, the two tasks, footer

        ListAdapter rows = list.getAdapter();
        // Position 1 is the first task, since the header takes position 0. performItemClick passes
        // the row view, position and id as a tap would.
        list.performItemClick(rows.getView(1, null, list), 1, rows.getItemId(1));

        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Do_WorkFlow_activity.class.getName(), open.getComponent().getClassName());
        // The id travels under WorkFlowFormActivity.EXT_APPID, the key Do_WorkFlow_activityTest
        // also fills when it opens a task.
        assertEquals("801", open.getStringExtra(WorkFlowFormActivity.EXT_APPID));
        // juese 3 is the value under which Do_WorkFlow_activity hides its approval buttons.
        assertEquals("3", open.getStringExtra("juese"));
    }
}
