/*
 * Drives the expense-claim approval screen under Robolectric against WmsBackend. It opens the
 * screen for application 901 with ltype 1 and waits for two claims in the list. It then taps the
 * OK control and the 同意 button of the dialog that follows, waits for the screen to finish, and
 * reads back the update_workflow_task body the backend recorded.
 */
package com.renvora.workflow.wodebaoxiao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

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
public class Baoxiao_shenpi_faqi_activityTest {

    /** Approving a pending expense claim (ltype 1): its claims are listed, 同意 sends status 1 for it and closes. */
    @Test
    public void approvingAClaimSendsStatusOne() throws Exception {
        WmsBackend.start();
        // Set before buildActivity, so the address is in place when setup() runs the screen's
        // first request.
        Const.setOaUrl("https://app.example/oainterface");
        Baoxiao_shenpi_faqi_activity a = Robolectric.buildActivity(Baoxiao_shenpi_faqi_activity.class, new Intent()
                .putExtra("tcap_application_id", "901").putExtra("ltype", "1").putExtra("app_date", "2024-03-08")).setup().get();
        ListView claims = a.findViewById(R.id.list_baoxiao_data);
        // The list fills asynchronously, so the null check must come first; the wait ends only
        // once both claims are in the adapter.
        WmsBackend.await(() -> claims.getAdapter() != null && claims.getAdapter().getCount() == 2);

        a.findViewById(R.id.baoxiao_tv_ok).performClick();
        WmsBackend.tapDialogButton("同意");
        WmsBackend.await(a::isFinishing);
        // lastSent gives the most recent update_workflow_task body, so app_id must echo the 901
        // passed in the Intent.
        JSONObject sent = WmsBackend.lastSent("update_workflow_task");
        assertEquals("901", sent.getString("app_id"));
        assertEquals("1", sent.getString("processstatus"));
    }
}
