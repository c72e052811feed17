/*
 * Fills the 招待费报销 claim form, picks 王强 through the approver picker's result, and submits. After
 * the create request is answered, StubServer is stopped so the follow-up update fails. The test
 * then checks that the failure toast appears and the latest dialog is no longer showing.
 */
package com.renvora.workflow.zhijiebaoxiao;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class dai_baoxiao_activityTest {

    /** A claim made for 王强 is created, then the server can't be reached for its update: the upload dialog goes away with the failure toast. */
    @Test
    public void failedUpdateClosesTheUploadDialog() throws Exception {
        WmsBackend.start();
        Const.setOaUrl("https://app.example/oainterface");
        dai_baoxiao_activity a = Robolectric.buildActivity(dai_baoxiao_activity.class,
                new Intent().putExtra("ParentId", "14").putExtra("MenuName", "招待费报销")).setup().get();
        LinearLayout form = a.findViewById(R.id.lay_data_continer);
        // Form fields are built from a server reply, so the first item_value exists only after
        // this wait.
        WmsBackend.await(() -> form.getChildCount() > 0);
        ((EditText) form.getChildAt(0).findViewById(R.id.item_value)).setText("接待来访客户");
        ((LinearLayout) a.findViewById(R.id.shengpiren_l)).getChildAt(0).findViewById(R.id.add_im).performClick();
        // The approver row's add tile starts the picker for a result; that started Intent is what
        // receiveResult answers.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        HashMap<String, String> person = new HashMap<>();
        person.put("101", "王强");
        // The picker returns a HashMap of id to name under yixuanren, here the single entry 101 to
        // 王强.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("yixuanren", person));

        a.findViewById(R.id.faqi_btn).performClick();
        // Reuses awaitCreated from lingdao_baoxiao_activityTest, which polls without running the
        // main looper. As a result, the update is not sent until after the server is stopped.
        lingdao_baoxiao_activityTest.awaitCreated();
        // Stopping between creation and the update makes only the update request fail.
        StubServer.stop();
        try {
            WmsBackend.await(() -> "任务信息更新失败，请检查网络连接是否正常!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Runs in finally, so WmsBackend is started again even when the toast never appears.
            WmsBackend.start();
        }
        // The latest dialog must be dismissed on failure, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
