/*
 * Checks an invoice by QR code. With camera permission granted, the scan button starts
 * SaoMiaoActivity for a result, and a comma-separated scan string is returned to the screen. The
 * test waits for the seller field to show the name from the get_fapiao reply, then checks the
 * fields that request carried.
 */
package com.renvora.workflow.wodebaoxiao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renvora.barcode.activity.SaoMiaoActivity;
import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class yanzheng_fapiao_activityTest {

    /** Checking an invoice by its QR code: the scanned fields are sent and the seller the check returns is shown. */
    @Test
    public void scannedInvoiceIsCheckedAndShown() throws Exception {
        Backend.start();
        // Granted up front so the scan button goes straight to the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsUtils.PER_CAMERA);
        yanzheng_fapiao_activity a = Robolectric.buildActivity(yanzheng_fapiao_activity.class).setup().get();
        a.findViewById(R.id.erweima_btn).performClick();
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SaoMiaoActivity.class.getName(), scan.getComponent().getClassName());

        shadowOf(a).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("data", "01,04,044031900111,12345678,94.34,20240301,12345678901234567890,A1"));
        TextView seller = a.findViewById(R.id.salesName);
        // The seller appears only after the get_fapiao reply, so the wait is on the text itself.
        Backend.await(() -> "示例科技有限公司".contentEquals(seller.getText()));

        JSONObject sent = Backend.lastSent("get_fapiao");
        assertEquals("044031900111", sent.getString("invoiceCode"));
        assertEquals("20240301", sent.getString("billTime"));
        assertEquals("567890", sent.getString("CodeOrAmount")); // an ordinary invoice sends the check code's last six
    }
}
