package com.renvora.workflow.addshenpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvora.jngs.Backend;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Add_WorkFlow_submitTest {

    /** Submitting a new approval: it is created, then sent on to the picked approver with what was typed. */
    @Test
    public void newRequestGoesToThePickedApprover() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // as Add_WorkFlow_activityTest
        Add_WorkFlow_activity a = openRequest();
        sendToApprover(a);
        WmsBackend.await(() -> WmsBackend.lastSent("update_workflow_task") != null);
        JSONObject sent = WmsBackend.lastSent("update_workflow_task");
        assertEquals("103,", sent.getString("app_receiverids"));
        assertEquals("去矿区检查", sent.getJSONArray("items").getJSONObject(0).getString("app_content"));
    }

    /** A photo taken for 来函 of a new request is uploaded once the request is sent: the stand-in keeps it, and the form closes without 图片上传失败. */
    @Test
    public void cameraPhotoIsUploadedAndKept() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Add_WorkFlow_activity a = openRequest();
        LinearLayout form = a.findViewById(R.id.lay_data_continer);
        ShadowActivity.IntentForResult camera = openCameraForLaihan(a);
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = a.getContentResolver().openOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);

        sendToApprover(a);
        WmsBackend.await(a::isFinishing);
        JSONObject upload = Backend.lastLine("/oainterface/interface/workflowfileupload.aspx");
        assertEquals(200, upload.getInt("status"));
        JSONObject file = upload.getJSONObject("request").getJSONArray("files").getJSONObject(0);
        assertEquals(photo.getLastPathSegment(), file.getString("filename"));
        assertEquals(file.getInt("size"), new File(file.getString("stored")).length());
        assertNotEquals("信息发布成功，图片上传失败！", ShadowToast.getTextOfLatestToast());
    }

    /** Leaving the camera without a photo for 来函 gives back the add tile, so a photo can still be added. */
    @Test
    public void cameraLeftWithoutPhotoKeepsTheAddTile() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Add_WorkFlow_activity a = openRequest();
        LinearLayout form = a.findViewById(R.id.lay_data_continer);
        ShadowActivity.IntentForResult camera = openCameraForLaihan(a);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);

        assertNotNull(form.getChildAt(6).findViewById(R.id.add_im));
    }

    /** 事由 typed and then cleared is refused on 发起 as a required item, not sent empty. */
    @Test
    public void clearedRequiredItemIsNotSent() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Add_WorkFlow_activity a = openRequest();
        LinearLayout form = a.findViewById(R.id.lay_data_continer);
        ((EditText) form.getChildAt(0).findViewById(R.id.item_value)).setText("");
        pickApprover(a);
        a.findViewById(R.id.faqi_btn).performClick();

        assertEquals("事由是必填项，请填写后再提交", ShadowToast.getTextOfLatestToast());
    }

    /** A trip row with both dates but no city is refused on 发起, so no request is created with half a trip. */
    @Test
    public void tripRowWithoutCityIsNotSent() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Add_WorkFlow_activity a = openRequest();
        LinearLayout form = a.findViewById(R.id.lay_data_continer);
        form.getChildAt(8).findViewById(R.id.add_xingchengmingxi).performClick();
        a.addxingchengview_l.getChildAt(0).findViewById(R.id.kssj_tv).performClick();
        WmsBackend.tapDialogButton("确定");
        a.addxingchengview_l.getChildAt(0).findViewById(R.id.jssj_tv).performClick();
        WmsBackend.tapDialogButton("确定");
        pickApprover(a);
        a.findViewById(R.id.faqi_btn).performClick();

        assertEquals("请填写完整的行程表单！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no 确定【创建】吗？
    }

    /** An approver picked and then removed is not put back as approver the next time the form opens. */
    @Test
    public void removedApproverIsNotRestoredNextTime() throws Exception {
        WmsBackend.start();
        Const.setOaUrl("https://app.example/oainterface");
        Intent open = new Intent().putExtra("ParentId", "4").putExtra("MenuName", "用车申请");
        ActivityController<Add_WorkFlow_activity> first = Robolectric.buildActivity(Add_WorkFlow_activity.class, open).setup();
        LinearLayout approvers = first.get().findViewById(R.id.shengpiren_l);
        pickApprover(first.get());
        approvers.getChildAt(0).findViewById(R.id.yichu_im).performClick();
        first.pause().stop().destroy();

        Add_WorkFlow_activity again = Robolectric.buildActivity(Add_WorkFlow_activity.class, open).setup().get();
        assertEquals(1, ((LinearLayout) again.findViewById(R.id.shengpiren_l)).getChildCount()); // the add tile alone
    }

    /** 来函's add tile, then the camera in its picker: the camera request the form starts. */
    private static ShadowActivity.IntentForResult openCameraForLaihan(Add_WorkFlow_activity a) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LinearLayout form = a.findViewById(R.id.lay_data_continer);
        form.getChildAt(6).findViewById(R.id.laihan_r).performClick();
        form.getChildAt(6).findViewById(R.id.add_im).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dtm_left).performClick();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Opens 用车申请 as its menu does, waits for its form and types 事由. */
    private static Add_WorkFlow_activity openRequest() throws Exception {
        WmsBackend.start();
        Const.setOaUrl("https://app.example/oainterface");
        Add_WorkFlow_activity a = Robolectric.buildActivity(Add_WorkFlow_activity.class,
                new Intent().putExtra("ParentId", "4").putExtra("MenuName", "用车申请")).setup().get();
        LinearLayout form = a.findViewById(R.id.lay_data_continer);
        WmsBackend.await(() -> form.getChildCount() == 9);
        ((EditText) form.getChildAt(0).findViewById(R.id.item_value)).setText("去矿区检查");
        return a;
    }

    /** Picks 赵云 (103) as the approver, taps 发起 and confirms. */
    private static void sendToApprover(Add_WorkFlow_activity a) {
        pickApprover(a);
        a.findViewById(R.id.faqi_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_left).performClick();
    }

    /** Picks 赵云 (103) as the approver in the picker the add tile opens. */
    private static void pickApprover(Add_WorkFlow_activity a) {
        ((LinearLayout) a.findViewById(R.id.shengpiren_l)).getChildAt(0).findViewById(R.id.add_im).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        HashMap<String, String> approver = new HashMap<>();
        approver.put("103", "赵云");
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("yixuanren", approver));
    }
}
