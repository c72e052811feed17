/*
 * Checks that when the task update fails with the server down, the upload dialog closes along with
 * the failure toast. The test opens the work screen for task 701 and lets the backend settle. It
 * builds the result the agree screen would return and stops the server. It then delivers that
 * result and waits for the toast.
 */
package com.renvora.workflowformactivity;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class doWorkActivityTest {

    /** Agreeing to a task while the server can't be reached: the upload dialog goes away with the failure toast, so the screen can be used again. */
    @Test
    public void failedUpdateClosesTheUploadDialog() throws Exception {
        WmsBackend.start();
        Const.setOaUrl("https://app.example/oainterface");
        single_tcap_application task = new single_tcap_application();
        task.ID = "701";
        task.app_tcapid = "4";
        doWorkActivity a = Robolectric.buildActivity(doWorkActivity.class, new Intent()
                .putExtra(WorkFlowFormActivity.EXT_APPID, "701").putExtra(WorkFlowFormActivity.EXT_CURRENT_APPLICATION, task)).setup().get();
        WmsBackend.settle(0);

        Single_Application_Change change = new Single_Application_Change();
        change.setApp_changeremark("同意");
        // The result carries what the agree screen returns: status 1, next node 2, the target user
        // ids as a comma-ended string, and the change holding the remark.
        Intent agreed = new Intent().putExtra(WorkAgreeActivity.EXT_RESULT_PROCESSSTATUS, 1).putExtra(WorkAgreeActivity.EXT_RESULT_GONODEID, 2)
                .putExtra(WorkAgreeActivity.EXT_RESULT_TARGETUSERS, "103,").putExtra(WorkAgreeActivity.EXT_RESULT_WORKCHANGE, change);
        // Stopping the server makes the update request fail. The finally block starts the backend
        // again even if the wait throws, so later tests still have it.
        StubServer.stop();
        try {
            a.onActivityResult(301, Activity.RESULT_OK, agreed);
            WmsBackend.await(() -> "任务信息更新失败，请检查网络连接是否正常!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            WmsBackend.start();
        }
        // The latest dialog is the upload dialog opened for this update; it must be closed once
        // the failure has been reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
