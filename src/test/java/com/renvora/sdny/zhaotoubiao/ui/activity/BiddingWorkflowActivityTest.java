/*
 * Tests the tender approval screen as reached from the tender list. openFirstTask sets the OA URL,
 * opens BiddingListActivity, taps its first row and starts BiddingWorkflowActivity with the intent
 * from that tap. The first test adds an approver through a fed-back picker result and launches
 * once with the required 事由 empty. It then fills the field, launches again, and checks one
 * update_workflow_task with one node. The second test cancels the picker and checks that the add
 * button stays.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Tender approval: started from the tender list, the workflow form's fields show and what is typed goes out; a
 * launch refused for an empty 事由 and tried again sends each approver node once; backing out of the approver
 * picker leaves the node's add button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class BiddingWorkflowActivityTest {

    @Test
    public void startedApprovalSendsTheFilledFieldAndEachNodeOnce() throws Exception {
        BiddingWorkflowActivity a = openFirstTask();
        LinearLayout form = a.findViewById(R.id.lay_data_continer);
        LinearLayout approvers = a.findViewById(R.id.ztb_ll_shenpi);
        // The form fields and the approver node's add button both come from loaded data, so the
        // test waits for both.
        MarketBackend.await(() -> form.getChildCount() > 0 && approvers.findViewById(R.id.add_im) != null);

        approvers.findViewById(R.id.add_im).performClick();
        // The picker is not run. Its result is fed back through the shadow: a map from user id "4"
        // to 张三, under "yixuanren".
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        HashMap<String, String> picked = new HashMap<>();
        picked.put("4", "张三");
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("yixuanren", picked));

        // From here only the second launch may send; the first is refused because 事由 is empty.
        int before = MarketBackend.count("update_workflow_task");
        launch(a); // refused: 事由 is required
        ((EditText) form.getChildAt(0).findViewById(R.id.item_value)).setText("更换2号皮带");
        launch(a);
        MarketBackend.await(() -> MarketBackend.count("update_workflow_task") == before + 1);

        JSONObject sent = MarketBackend.lastSent("update_workflow_task");
        assertEquals("903", sent.getString("app_id"));
        // A single node despite two launches: the refused launch must not leave a duplicate node
        // behind.
        assertEquals(1, sent.getJSONArray("tcap_nodes").length());
        // targetusers lists the picked user ids, each followed by a comma; here that gives "4,".
        assertEquals("4,", sent.getJSONArray("tcap_nodes").getJSONObject(0).getString("targetusers"));
        JSONObject reason = sent.getJSONArray("items").getJSONObject(0);
        // The first form field is item 1, which carries the typed 事由.
        assertEquals("1", reason.getString("app_itemid"));
        assertEquals("更换2号皮带", reason.getString("app_content"));
    }

    @Test
    public void cancelledApproverPickKeepsTheAddButton() throws Exception {
        BiddingWorkflowActivity a = openFirstTask();
        LinearLayout approvers = a.findViewById(R.id.ztb_ll_shenpi);
        MarketBackend.await(() -> approvers.findViewById(R.id.add_im) != null);

        approvers.findViewById(R.id.add_im).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // RESULT_CANCELED with no data intent, as when the user backs out of the picker.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, null); // back out of the picker

        assertNotNull(approvers.findViewById(R.id.add_im));
    }

    /** 发起, a remark, then 开始发起 in the remark dialog. */
    private static void launch(BiddingWorkflowActivity a) {
        // 发起 only opens the remark dialog; the launch happens after 开始发起 is pressed in it.
        a.findViewById(R.id.ztb_entry_tv_ok).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        firstEdit(remark.getWindow().getDecorView()).setText("请审批");
        ArrayList<View> start = new ArrayList<>();
        remark.getWindow().getDecorView().findViewsWithText(start, "开始发起", View.FIND_VIEWS_WITH_TEXT);
        start.get(0).performClick();
    }

    /**
     * Depth-first search that returns the first EditText in the tree, or null if there is none.
     */
    private static EditText firstEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** 招标审批's list, first task tapped: the approval screen it opens. */
    private static BiddingWorkflowActivity openFirstTask() throws Exception {
        MarketBackend.start();
        // The OA base URL is set before the list opens, so the requests these screens build use
        // it.
        Const.setOaUrl("https://app.example/oainterface");
        BiddingListActivity list = Robolectric.buildActivity(BiddingListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.bidding_recy_data);
        MarketBackend.await(() -> rows.getAdapter().getItemCount() >= 2);
        MarketBackend.row(rows, 0).performClick();
        // The workflow screen starts with the exact intent produced by the row tap, so its extras
        // match a real launch.
        return Robolectric.buildActivity(BiddingWorkflowActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }
}
