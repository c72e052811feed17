/*
 * Batch-approves deposit refunds. It loads the pending list and checks its app_workstatus, then
 * ticks all tasks with 全选 and taps the approve image. After confirming the AlertDialog, it waits
 * for the success toast and reads the update_workflow_task_batch request.
 */
package com.renvora.workflow.wodeqianpi;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Woqianpi_workList_bzjth_activityTest {

    /** Approving deposit refunds in a batch: 全选 ticks every pending task, and 通过 sends their ids at once. */
    @Test
    public void allTickedTasksAreApprovedTogether() throws Exception {
        Backend.start();
        Woqianpi_workList_bzjth_activity a = Robolectric.buildActivity(Woqianpi_workList_bzjth_activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        Backend.await(() -> list.getAdapter().getCount() == 4); // header, two tasks, footer
        // The list request must carry app_workstatus 2.
        assertEquals("2", Backend.lastSent("get_workflow_mytodo").getString("app_workstatus"));

        // 全选 must tick both tasks before the approve image opens the confirmation.
        a.findViewById(R.id.quanxuan_tv).performClick();
        a.findViewById(R.id.shenpi_im).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The confirmation is a standard AlertDialog, so its positive button is reached through
        // getButton.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast appears only after the batch update has been answered, so the request can be
        // read once it shows.
        Backend.await(() -> "数据变更成功".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject sent = Backend.lastSent("update_workflow_task_batch");
        // Each id is followed by a comma, trailing one included: 701 and 702 give 701,702,.
        assertEquals("701,702,", sent.getString("app_id"));
        assertEquals("1", sent.getString("processstatus"));
    }
}
