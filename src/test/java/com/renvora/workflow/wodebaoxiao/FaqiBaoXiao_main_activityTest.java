/*
 * Covers the claim-entry screen for trip 501 of application 701. A row's verify link starts
 * yanzheng_fapiao_activity, and a hand-built invoiceResult is fed back as RESULT_OK. Submitting
 * then records a save_baoxiaomx request whose data array holds the filled row. The two tests
 * differ only in whether the category radio is checked after or before the invoice comes back, so
 * together they pin that the checked category survives the row being refilled.
 */
package com.renvora.workflow.wodebaoxiao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.renvora.jngs.Backend;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class FaqiBaoXiao_main_activityTest {

    /** Claiming a trip's costs: a verified invoice fills its row (and adds the next); submitting sends the row with the trip's id and the checked category's word. */
    @Test
    public void verifiedInvoiceIsSubmittedAsAClaimRow() throws Exception {
        Backend.start();
        Const.setOaUrl("https://app.example/oainterface");
        FaqiBaoXiao_main_activity a = Robolectric.buildActivity(FaqiBaoXiao_main_activity.class,
                new Intent().putExtra("app_id", "701").putExtra("childrenid", "501")).setup().get();
        LinearLayout rows = a.findViewById(R.id.addbaoxiaoview_l);
        // Row 0 is present right after setup; its verify link launches the invoice check.
        rows.getChildAt(0).findViewById(R.id.yanzheng_tv).performClick();
        // getNextStartedActivity takes the recorded start off the queue; the same Intent is handed
        // back to receiveResult below.
        Intent verify = shadowOf(a).getNextStartedActivity();
        assertEquals(yanzheng_fapiao_activity.class.getName(), verify.getComponent().getClassName());

        // Built by hand in place of a check result: check code, seller, total tax sum and one
        // detail entry.
        single_invoiceresult_info invoice = new single_invoiceresult_info();
        invoice.setCheckCode("123456");
        invoice.setSalesName("济南宾馆");
        invoice.setTotalTaxSum("320.00");
        invoice.setInvoiceDetailData(Collections.singletonList(new single_invoicedetaildata_info()));
        // receiveResult delivers this to the activity as if the verify screen had finished with
        // RESULT_OK.
        shadowOf(a).receiveResult(verify, Activity.RESULT_OK, new Intent().putExtra("invoiceResult", invoice));
        // Filling row 0 appends a fresh row, so the count goes from 1 to 2.
        assertEquals(2, rows.getChildCount());
        ((RadioButton) rows.getChildAt(0).findViewById(R.id.jiaotong_r)).performClick();

        a.findViewById(R.id.qijiao_btn).performClick();
        Backend.await(a::isFinishing);
        // The first element of data is the row filled above.
        JSONObject row = Backend.lastSent("save_baoxiaomx").getJSONArray("data").getJSONObject(0);
        // bxje comes from totalTaxSum 320.00, fpkpdw from salesName, and childrenid from the 501
        // extra. bxlb is the text of the checked radio.
        assertEquals("320.00", row.getString("bxje"));
        assertEquals("济南宾馆", row.getString("fpkpdw"));
        assertEquals("501", row.getString("childrenid"));
        assertEquals("交通", row.getString("bxlb"));
        // app_id sits at the top level of the request, beside data, not inside each row.
        assertEquals("701", Backend.lastSent("save_baoxiaomx").getString("app_id"));
    }

    /** A category ticked before its invoice is verified is the one sent, as the screen shows it. */
    @Test
    public void categoryTickedBeforeVerifyingIsSent() throws Exception {
        Backend.start();
        Const.setOaUrl("https://app.example/oainterface");
        FaqiBaoXiao_main_activity a = Robolectric.buildActivity(FaqiBaoXiao_main_activity.class,
                new Intent().putExtra("app_id", "701").putExtra("childrenid", "501")).setup().get();
        LinearLayout rows = a.findViewById(R.id.addbaoxiaoview_l);
        ((RadioButton) rows.getChildAt(0).findViewById(R.id.zhusu_r)).performClick();
        // Here the category is checked before verifying, so the refill that follows must keep it.
        rows.getChildAt(0).findViewById(R.id.yanzheng_tv).performClick();
        Intent verify = shadowOf(a).getNextStartedActivity();
        single_invoiceresult_info invoice = new single_invoiceresult_info();
        invoice.setCheckCode("123456");
        invoice.setTotalTaxSum("318.00");
        invoice.setInvoiceDetailData(Collections.singletonList(new single_invoicedetaildata_info()));
        shadowOf(a).receiveResult(verify, Activity.RESULT_OK, new Intent().putExtra("invoiceResult", invoice));

        a.findViewById(R.id.qijiao_btn).performClick();
        Backend.await(a::isFinishing);
        // 住宿 is expected because zhusu_r was checked first; the verified invoice must not reset
        // it.
        assertEquals("住宿", Backend.lastSent("save_baoxiaomx").getJSONArray("data").getJSONObject(0).getString("bxlb"));
    }
}
