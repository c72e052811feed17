/*
 * Checks that a new task is still sent when its attachment cannot be uploaded, and that the
 * closing toast reports the failed attachment. The test points the upload port at a port with no
 * listener. It answers the receiver picker and the attachments screen with prepared results, fills
 * the title and content, and confirms through the dialog. Finally it waits for the screen to
 * finish.
 */
package com.renvora.workflowformactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.renvora.jngs.Backend;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class WorkFlowTaskCreateActivityTest {

    /** A new task whose attachment can't reach the upload server: the task is sent, and the end says the attachment failed. */
    @Test
    public void attachmentThatCouldNotBeSentIsReportedAsFailed() throws Exception {
        Backend.start();
        Const.setOaUrl("https://app.example/oainterface");
        // Binding port 0 lets the system choose a free port, and closing the socket right away
        // leaves nothing listening there, so any connection to the upload server fails.
        try (ServerSocket free = new ServerSocket(0)) {
            Const.UPLOAD_SERVER_PORT = free.getLocalPort(); // the upload server is down
        }
        WorkFlowTaskCreateActivity a = Robolectric.buildActivity(WorkFlowTaskCreateActivity.class).setup().get();
        HashMap<String, String> picked = new HashMap<>();
        picked.put("104", "李四");
        // Request code 12 delivers the picked receivers as an id-to-name map; the two other extras
        // the test supplies are empty maps.
        a.onActivityResult(12, Activity.RESULT_OK, new Intent().putExtra("yixuanren", picked)
                .putExtra("xuanzhong_group", new HashMap<String, ArrayList<String>>()).putExtra("zhankai", new HashMap<String, ArrayList<String>>()));

        // A 2048-byte file in the app's files directory serves as the attachment, and filesize
        // records that length as the string "2048".
        File photo = new File(a.getFilesDir(), "现场照片.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[2048]);
        }
        singleRemoteAttacheData attach = new singleRemoteAttacheData();
        attach.attachfilename = photo.getName();
        attach.customname = photo.getName();
        attach.fullStringPath = photo.getPath();
        attach.filesize = String.valueOf(photo.length());
        ArrayList<singleRemoteAttacheData> attaches = new ArrayList<>();
        attaches.add(attach);
        // Clicking the add-attachment control starts the attachments screen for a result; the test
        // answers its recorded intent with the prepared list.
        a.findViewById(R.id.notifyaddfujian).performClick();
        ShadowActivity.IntentForResult manager = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(manager.intent, Activity.RESULT_OK, new Intent()
                .putExtra(WorkFlowAttachesManagerActivity.EXT_CURRENT_TASKTYPE, new singleTaskItemInfo())
                .putExtra(WorkFlowAttachesManagerActivity.EXT_CURRENT_ATTACHES, attaches));

        ((EditText) a.findViewById(R.id.edt_tcap_title)).setText("巡检任务");
        ((EditText) a.findViewById(R.id.edt_tcap_content)).setText("检查二号库");
        a.findViewById(R.id.btn_ok).performClick();
        // The left button of the dialog that OK opens is what sends the task; after it the test
        // waits until the activity is finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_left).performClick();
        Backend.await(a::isFinishing);
        assertEquals("巡检任务", Backend.lastSent("new_workflow_task").getString("app_title"));
        assertEquals("任务已提交，附件上传失败", ShadowToast.getTextOfLatestToast());
    }
}
