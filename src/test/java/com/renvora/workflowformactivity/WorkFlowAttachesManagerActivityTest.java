/*
 * Checks the attachments screen in the two modes chosen by the app_workstep extra. With "0" it
 * only lists the attachments from the task's workflow info; with "5" it also shows the photograph
 * and confirm buttons. A shared helper starts the backend, builds the task and a task-type item
 * that share one id, title and workflow id, and launches the screen. The photo test does the
 * camera's work itself: it writes a JPEG to the Uri the screen supplied and returns a result. It
 * then checks the new row, its thumbnail file and image, and the list that confirm hands back.
 */
package com.renvora.workflowformactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the camera's picture is decoded for real
public class WorkFlowAttachesManagerActivityTest {

    /** The extras a task's 附件查看 (WrokFlowProcessApplicationActivity) or 添加附件 (WorkFlowTaskCreateActivity) gives. */
    private static WorkFlowAttachesManagerActivity open(String workstep) throws Exception {
        // The backend has to be running before the activity is built, because the screen sends its
        // workflow-info request once setup has run.
        Backend.start();
        Const.setOaUrl("https://app.example/oainterface");
        single_tcap_application task = new single_tcap_application();
        task.ID = "701";
        task.app_title = "巡检任务";
        task.app_tcapid = "4";
        // The item copies the task's id, title and workflow id, so both extras describe the same
        // task; the list request is expected to carry id 701.
        singleTaskItemInfo item = new singleTaskItemInfo();
        item.ID = task.ID;
        item.item_name = task.app_title;
        item.parent = task.app_tcapid;
        Intent intent = new Intent()
                .putExtra("EXT_CURRENT_TASKTYPE", item)
                .putExtra("EXT_CURRENT_COMINFO", new singleComponyInfo())
                .putExtra("EXT_CURRENT_ATTACHES", new ArrayList<singleRemoteAttacheData>())
                .putExtra("app_workstep", workstep)
                .putExtra("tcap_application", task);
        return Robolectric.buildActivity(WorkFlowAttachesManagerActivity.class, intent).setup().get();
    }

    /** Viewing a task's attachments: the screen lists those of its workflow info, without the add and confirm bars. */
    @Test
    public void taskAttachmentsAreListed() throws Exception {
        WorkFlowAttachesManagerActivity a = open("0");
        ListView list = a.findViewById(R.id.lv_attach_history);
        // The adapter is polled because the two rows only appear once the workflow-info reply
        // arrives.
        Backend.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("701", Backend.lastSent("get_workflow_info").getString("tcap_application_id"));

        ListAdapter rows = list.getAdapter();
        View row = rows.getView(0, null, list);
        assertEquals("现场照片.jpg", ((TextView) row.findViewById(R.id.txt_filecustomname)).getText().toString());
        // isShown is false when the view or any of its ancestors is hidden, so these checks cover
        // the whole add and confirm bars.
        assertFalse(a.findViewById(R.id.btn_photograph).isShown());
        assertFalse(a.findViewById(R.id.btn_ok).isShown());
    }

    /**
     * Adding a photo to a task at step 5: 拍照 starts the camera, its picture joins the list with its thumbnail
     * shown in its row, and 确定 hands the list back.
     */
    @Test
    public void photoTakenJoinsTheAttachments() throws Exception {
        WorkFlowAttachesManagerActivity a = open("5");
        ListView list = a.findViewById(R.id.lv_attach_history);
        Backend.await(() -> list.getAdapter().getCount() == 2);

        assertTrue(a.findViewById(R.id.btn_photograph).isShown() && a.findViewById(R.id.btn_ok).isShown());
        a.findViewById(R.id.btn_photograph).performClick();
        // The screen asks for the picture with startActivityForResult, and the request code it
        // used must match the one the result comes back under.
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(5, camera.requestCode);
        // The screen chooses where the camera writes. The test writes a 64 by 48 JPEG at quality
        // 80 there through the content resolver, and decoding it relies on the native graphics
        // mode set on the class.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = a.getContentResolver().openOutputStream(photo)) { // as the camera app writes it
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Returning RESULT_OK for the camera request makes the screen add the picture, so the list
        // grows from two rows to three with no thumbnail-failure toast.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(3, list.getAdapter().getCount());
        assertFalse(ShadowToast.showedToast("创建缩略图失败"));
        // The new attachment's name is the Uri's last path segment with an a in front, and its
        // thumbnail file is looked up by that same name.
        assertTrue(Tools.getThumbImageFileByName("a" + photo.getLastPathSegment()).isFile());
        assertNotNull(((ImageView) list.getAdapter().getView(2, null, list).findViewById(R.id.img_picpreview)).getDrawable());

        a.findViewById(R.id.btn_ok).performClick();
        // Confirm puts the whole list into the result under EXT_CURRENT_ATTACHES: the two fetched
        // attachments, then the photo at index 2.
        ArrayList<singleRemoteAttacheData> back = (ArrayList<singleRemoteAttacheData>)
                shadowOf(a).getResultIntent().getSerializableExtra(WorkFlowAttachesManagerActivity.EXT_CURRENT_ATTACHES);
        assertEquals(3, back.size());
        assertEquals("a" + photo.getLastPathSegment(), back.get(2).attachfilename);
    }
}
