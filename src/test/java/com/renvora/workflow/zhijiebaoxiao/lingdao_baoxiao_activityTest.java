package com.renvora.workflow.zhijiebaoxiao;

import static org.junit.Assert.assertEquals;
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

import java.util.Arrays;
import java.util.HashMap;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class lingdao_baoxiao_activityTest {

    /** A leader's 招待费报销 with 王强 picked as approver: 发起 sends the claim to 王强, not back to the leader. */
    @Test
    public void claimGoesToThePickedApprover() throws Exception {
        lingdao_baoxiao_activity a = openClaim();
        pickApprover(a, "101", "王强");
        a.findViewById(R.id.faqi_btn).performClick();
        WmsBackend.await(() -> WmsBackend.lastSent("update_workflow_task") != null);
        assertEquals("101,", WmsBackend.lastSent("update_workflow_task").getString("app_receiverids"));
    }

    /** The claim is created, then the server can't be reached for its update: the upload dialog goes away with the failure toast. */
    @Test
    public void failedUpdateClosesTheUploadDialog() throws Exception {
        lingdao_baoxiao_activity a = openClaim();
        pickApprover(a, "101", "王强");
        a.findViewById(R.id.faqi_btn).performClick();
        awaitCreated();
        StubServer.stop();
        try {
            WmsBackend.await(() -> "任务信息更新失败，请检查网络连接是否正常!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            WmsBackend.start();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Waits until the stand-in has answered new_workflow_task and no request is running, without running the
     * main looper: the answer waits there, so the update it starts is sent only when the looper next runs.
     */
    static void awaitCreated() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (WmsBackend.lastSent("new_workflow_task") == null || Thread.getAllStackTraces().values().stream()
                .anyMatch(s -> Arrays.stream(s).anyMatch(f -> f.getClassName().equals("com.renvora.plat.dataopt.JsonBase")))) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no reply in time");
            Thread.sleep(50);
        }
    }

    /** Opens 招待费报销 as the claim type chooser does, waits for its form and types 事由. */
    private static lingdao_baoxiao_activity openClaim() throws Exception {
        WmsBackend.start();
        Const.setOaUrl("https://app.example/oainterface");
        lingdao_baoxiao_activity a = Robolectric.buildActivity(lingdao_baoxiao_activity.class,
                new Intent().putExtra("ParentId", "14").putExtra("MenuName", "招待费报销")).setup().get();
        LinearLayout form = a.findViewById(R.id.lay_data_continer);
        WmsBackend.await(() -> form.getChildCount() > 0);
        ((EditText) form.getChildAt(0).findViewById(R.id.item_value)).setText("接待来访客户");
        return a;
    }

    /** Picks one approver in the picker the approver row's add tile opens. */
    private static void pickApprover(lingdao_baoxiao_activity a, String id, String name) {
        ((LinearLayout) a.findViewById(R.id.shengpiren_l)).getChildAt(0).findViewById(R.id.add_im).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        HashMap<String, String> approver = new HashMap<>();
        approver.put(id, name);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("yixuanren", approver));
    }
}
