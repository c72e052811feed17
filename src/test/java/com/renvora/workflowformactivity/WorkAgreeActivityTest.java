/*
 * Checks that the agree screen, opened on a three-node chain at its first node, returns the node
 * that follows and the typed remark when OK is pressed. A helper builds the nodes. The test puts
 * them into the launch intent together with empty change and application objects. It then types
 * the remark, clicks OK and reads the result that Robolectric recorded for the activity.
 */
package com.renvora.workflowformactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class WorkAgreeActivityTest {

    /**
     * Builds one node whose next field holds the id of the node after it; the test marks the last
     * node of the chain with 0.
     */
    private static SingleNodeinfo node(int id, String name, int next) {
        SingleNodeinfo n = new SingleNodeinfo();
        n.setId(id);
        n.setNodename(name);
        n.setNodenext(next);
        return n;
    }

    /** Agreeing to a task: it goes on to the node after the current one, with the remark typed. */
    @Test
    public void agreeSendsTheTaskToTheNextNode() {
        ArrayList<SingleNodeinfo> nodes = new ArrayList<>();
        nodes.add(node(1, "申请", 2));
        nodes.add(node(2, "部门审批", 3));
        nodes.add(node(3, "归档", 0));
        // The current node is nodes.get(0), whose next is 2, so agreeing should name node 2 as the
        // place the task goes.
        Intent open = new Intent()
                .putExtra(WorkAgreeActivity.EXT_OPT_STATUS, 0)
                .putExtra(WorkAgreeActivity.EXT_APP_CURRENT_NODE, nodes.get(0))
                .putExtra(WorkAgreeActivity.EXT_APP_CURRENT_WORKCHANGE, new Single_Application_Change())
                .putExtra(WorkAgreeActivity.EXT_APPBASEINFO, new single_tcap_application())
                .putExtra(WorkAgreeActivity.EXT_TCAP_NODES, nodes);
        WorkAgreeActivity a = Robolectric.buildActivity(WorkAgreeActivity.class, open).setup().get();

        ((EditText) a.findViewById(R.id.edt_remark)).setText("同意");
        a.findViewById(R.id.btn_ok).performClick();

        // The result intent and result code are read from the shadow, since the activity sets them
        // through setResult and no caller receives them here.
        Intent back = shadowOf(a).getResultIntent();
        assertEquals(301, shadowOf(a).getResultCode());
        assertEquals(1, back.getIntExtra(WorkAgreeActivity.EXT_RESULT_PROCESSSTATUS, -1));
        assertEquals(2, back.getIntExtra(WorkAgreeActivity.EXT_RESULT_GONODEID, -1));
        assertEquals("同意", ((Single_Application_Change) back.getSerializableExtra(WorkAgreeActivity.EXT_RESULT_WORKCHANGE)).getApp_changeremark());
    }
}
