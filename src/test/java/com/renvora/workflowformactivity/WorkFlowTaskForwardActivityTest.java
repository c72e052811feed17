/*
 * Checks task forwarding. The screen loads one department's users into a spinner of tickable rows,
 * and OK sends the task id with the ticked users' ids. The test ticks the second row, lets the
 * main looper run, clicks OK and waits for the screen to finish. It then checks the result code
 * and the forward request.
 */
package com.renvora.workflowformactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class WorkFlowTaskForwardActivityTest {

    /** Forwarding a task: a department's people are offered, and the ticked one gets the task. */
    @Test
    public void taskGoesToTheTickedPerson() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // a spinner reports its first pick, as on a device
        WmsBackend.start();
        Const.setOaUrl("https://app.example/oainterface");
        single_tcap_application task = new single_tcap_application();
        task.ID = "701";
        task.app_title = "巡检任务";
        WorkFlowTaskForwardActivity a = Robolectric.buildActivity(WorkFlowTaskForwardActivity.class, new Intent()
                .putExtra(AbstractCwdtActivity.APP_TITLE, "任务转派").putExtra(WorkFlowTaskForwardActivity.EXT_CURRENT_APPLICATION, task)).setup().get();
        Spinner people = a.findViewById(R.id.sp_app_worktarget);
        // Two entries are expected, and the request that filled them must have asked for
        // department 21.
        WmsBackend.await(() -> people.getAdapter().getCount() == 2);
        assertEquals("21", WmsBackend.lastSent("get_users_infos").getString("department_id"));

        ((CheckBox) people.getAdapter().getView(1, null, people).findViewById(R.id.chk_box)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle(); // the tick reaches the screen through its handler
        a.findViewById(R.id.btn_ok).performClick();
        WmsBackend.await(a::isFinishing);
        assertEquals(5, shadowOf(a).getResultCode());
        JSONObject sent = WmsBackend.lastSent("forward_workflow_tasks");
        assertEquals("701", sent.getString("app_id"));
        // The receiver ids go out as one string with a comma after each id, so a single ticked
        // user 104 gives "104,".
        assertEquals("104,", sent.getString("app_receiverids"));
    }
}
