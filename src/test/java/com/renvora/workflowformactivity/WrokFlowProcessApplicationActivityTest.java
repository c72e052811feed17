/*
 * Checks two actions of the task screen, each launched with task 701 and its id. With the task at
 * step 5 and aimed at the current user, the done button sends an update that sets the step to 0
 * and carries the typed summary. With a finished task opened with wodefaqi set to 2, the review
 * button sends the stored review text unchanged. Each test waits for the screen to finish before
 * reading the update request.
 */
package com.renvora.workflowformactivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.CwdtApplication;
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
public class WrokFlowProcessApplicationActivityTest {

    /** Finishing a task handed to me: 完成 sends it to step 0 with my work summary, and the screen closes. */
    @Test
    public void doneSendsStepZeroWithTheSummary() throws Exception {
        WmsBackend.start();
        Const.setOaUrl("https://app.example/oainterface");
        single_tcap_application task = new single_tcap_application();
        task.ID = "701";
        task.app_title = "巡检任务";
        task.app_workstep = "5";
        // The task is aimed at the logged-in user's id from Const.curUserInfo, as a task handed to
        // the current user would be.
        task.app_worktarget = Const.curUserInfo.UserId;
        WrokFlowProcessApplicationActivity a = Robolectric.buildActivity(WrokFlowProcessApplicationActivity.class, new Intent()
                .putExtra(WorkFlowFormActivity.EXT_APPID, "701").putExtra(WorkFlowFormActivity.EXT_CURRENT_APPLICATION, task)).setup().get();

        ((EditText) a.findViewById(R.id.txt_gongzuoxiaojie)).setText("已更换2号皮带");
        a.findViewById(R.id.btn_workflow_done).performClick();
        WmsBackend.await(a::isFinishing);
        JSONObject sent = WmsBackend.lastSent("update_workflow_task");
        // The done button moves the task from step 5 to step 0 in the same request that carries
        // the summary.
        assertEquals("0", sent.getString("app_workstep"));
        assertEquals("已更换2号皮带", sent.getString("app_retremark"));
    }

    /** Reviewing a finished task of mine again: 点评 sends my review as I wrote it, without the "- 来自" line the screen shows under it. */
    @Test
    public void reviewIsSentWithoutTheShownSuffix() throws Exception {
        WmsBackend.start();
        Const.setOaUrl("https://app.example/oainterface");
        single_tcap_application task = new single_tcap_application();
        task.ID = "701";
        task.app_title = "巡检任务";
        task.app_workstep = "0";
        task.appusername = "张三";
        task.app_retremark1 = "按时完成";
        // Unlike the first test, this launch adds wodefaqi set to 2, along with a task already at
        // step 0 that has a stored review.
        WrokFlowProcessApplicationActivity a = Robolectric.buildActivity(WrokFlowProcessApplicationActivity.class, new Intent()
                .putExtra(WorkFlowFormActivity.EXT_APPID, "701").putExtra(WorkFlowFormActivity.EXT_CURRENT_APPLICATION, task)
                .putExtra("wodefaqi", 2)).setup().get();

        a.findViewById(R.id.gongzuodianping).performClick();
        WmsBackend.await(a::isFinishing);
        // The comparison is against the raw stored value, so any text the screen adds for display
        // has to be gone from what it sends.
        assertEquals("按时完成", WmsBackend.lastSent("update_workflow_task").getString("app_retremark1"));
    }
}
