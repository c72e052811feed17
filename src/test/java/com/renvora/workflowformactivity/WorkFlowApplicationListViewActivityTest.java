/*
 * Checks a workflow's task list. The screen asks the server for the tasks of workflow id 4 and
 * lists them. Tapping a task starts whichever activity class the launch intent named and passes it
 * the task's id. The test then builds that started activity from the recorded intent to see the
 * task's content shown.
 */
package com.renvora.workflowformactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class WorkFlowApplicationListViewActivityTest {

    /** A workflow's task list: the server's tasks are listed, and a tapped one opens in the screen named for viewing, which shows it. */
    @Test
    public void tappedTaskOpensInTheViewScreen() throws Exception {
        // Backend.lastSent later returns the JSON of the last request with a given name, which is
        // how the test checks what the screen asked for.
        Backend.start();
        Const.setOaUrl("https://app.example/oainterface");
        Intent open = new Intent()
                .putExtra(WorkFlowApplicationListViewActivity.EXT_TCAPID, "4")
                .putExtra(WorkFlowApplicationListViewActivity.EXT_WOKFLOW_INFO_VIEWCLASS, WrokFlowProcessApplicationActivity.class.getName());
        WorkFlowApplicationListViewActivity a = Robolectric.buildActivity(WorkFlowApplicationListViewActivity.class, open).setup().get();
        ListView list = a.findViewById(R.id.lv_applicationlist);
        // Four rows means the two tasks have arrived; the adapter also counts a header and a
        // footer, so the tasks sit at positions 1 and 2.
        Backend.await(() -> list.getAdapter().getCount() == 4); // header, two tasks, footer
        assertEquals("4", Backend.lastSent("get_workflow_applications").getString("app_tcapid"));

        ListAdapter rows = list.getAdapter();
        // Position 2 is the second task, the one whose id the next lines expect to be 502.
        list.performItemClick(rows.getView(2, null, list), 2, rows.getItemId(2));

        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(WrokFlowProcessApplicationActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("502", view.getStringExtra("EXT_APPID"));
        WrokFlowProcessApplicationActivity task = Robolectric.buildActivity(WrokFlowProcessApplicationActivity.class, view).setup().get();
        assertEquals("去机场", ((TextView) task.findViewById(R.id.txt_app_content)).getText().toString());
    }
}
