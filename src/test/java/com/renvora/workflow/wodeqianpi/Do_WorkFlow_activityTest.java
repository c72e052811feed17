/*
 * Tests the task detail screen, each test starting from openTask. openTask fills the Intent a task
 * list would send for application 701 and waits for the applicant name 王强, so every test begins on
 * a loaded screen. The juese passed in decides which action buttons appear: with 0, 同意 is on
 * screen, and with 3, the approve, refuse, revoke and claim buttons are not shown.
 */
package com.renvora.workflow.wodeqianpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.sdny.shangquandongtai.Xiangqingdatu_activity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.single_renwuapplication;
import com.renvora.workflowformactivity.WorkFlowFormActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Do_WorkFlow_activityTest {

    /** Approving a task opened from my pending list: 同意 shows on the screen, and 完成 sends it on to the next node. */
    @Test
    public void approvingSendsTheTaskToTheNextNode() throws Exception {
        Do_WorkFlow_activity a = openTask("0");
        TextView agree = a.findViewById(R.id.tongyi_tv);
        // getGlobalVisibleRect returns true only if some part of the view is actually on screen.
        assertTrue(agree.getGlobalVisibleRect(new Rect()));

        agree.performClick();
        // The left button of the latest dialog confirms the approval.
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_left).performClick();
        Backend.await(a::isFinishing); // approved: the screen closes

        JSONObject sent = Backend.lastSent("update_workflow_task");
        assertEquals("1", sent.getString("processstatus"));
        // gonodeid must be sent beside processstatus 1 for the task to move on.
        assertEquals("2", sent.getString("gonodeid"));
    }

    /** A task copied to me (抄送我的) shows without the buttons that approve, refuse, revoke or claim it. */
    @Test
    public void copiedPersonGetsNoApprovalButtons() throws Exception {
        Do_WorkFlow_activity a = openTask("3");
        // isShown is false if the view or any ancestor is not VISIBLE, so hiding a parent
        // container also satisfies these checks.
        assertFalse(a.findViewById(R.id.tongyi_tv).isShown());
        assertFalse(a.findViewById(R.id.jujue_tv).isShown());
        assertFalse(a.findViewById(R.id.baoxiao_tv).isShown());
    }

    /** Tapping the second attachment opens the picture viewer at that attachment, not at the first. */
    @Test
    public void tappedAttachmentOpensInTheViewer() throws Exception {
        Do_WorkFlow_activity a = openTask("0");
        LinearLayout files = a.findViewById(R.id.fujianview_l);
        // Attachments arrive separately from the applicant name, so openTask's wait is not enough
        // here.
        Backend.await(() -> files.getChildCount() == 2);

        files.getChildAt(1).findViewById(R.id.fujianxiazai_l).performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(Xiangqingdatu_activity.class.getName(), viewer.getComponent().getClassName());
        // The default of -1 makes a missing position extra fail the check rather than matching any
        // real index.
        assertEquals(1, viewer.getIntExtra("position", -1));
    }

    /**
     * Builds the Intent a task list would send, with a single_renwuapplication carrying only ID
     * 701 as EXT_CURRENT_APPLICATION. It opens the screen and waits until the task details have
     * loaded.
     */
    private static Do_WorkFlow_activity openTask(String juese) throws Exception {
        Backend.start();
        Const.setOaUrl("https://app.example/oainterface");
        single_renwuapplication row = new single_renwuapplication();
        row.ID = "701";
        // 701 is given both as EXT_APPID and as the plain ID extra, covering both key styles the
        // list screens use.
        Intent open = new Intent().putExtra(WorkFlowFormActivity.EXT_APPID, "701")
                .putExtra(AbstractCwdtActivity.APP_TITLE, "用车申请-王强").putExtra("EXT_CURRENT_APPLICATION", row).putExtra("juese", juese)
                .putExtra("UserName", "王强").putExtra("tcap_name", "用车申请").putExtra("ID", "701");
        Do_WorkFlow_activity a = Robolectric.buildActivity(Do_WorkFlow_activity.class, open).setup().get();
        TextView applicant = a.findViewById(R.id.user_name);
        // Tests touch buttons only after this wait, once the detail reply has filled the screen.
        Backend.await(() -> "王强".contentEquals(applicant.getText()));
        return a;
    }
}
