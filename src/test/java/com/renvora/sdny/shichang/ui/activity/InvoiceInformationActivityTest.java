/*
 * Opens 开票信息 and waits for the company name and the saved phone to load. It checks that submitting
 * with an empty phone shows a toast. It then checks that submitting with a phone sends
 * do_add_sq_kaipiaoInfo carrying the phone and the tax code, circle id and area id from the loaded
 * data.
 */
package com.renvora.sdny.shichang.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** 开票信息: the company from its certification and the saved invoice details; a special invoice needs a phone, then the edit is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class InvoiceInformationActivityTest {

    @Test
    public void savedInvoiceDetailsAreEditedAndSent() throws Exception {
        MarketBackend.start();
        InvoiceInformationActivity activity = Robolectric.buildActivity(InvoiceInformationActivity.class).setup().get();
        EditText company = activity.findViewById(R.id.invoice_company_name);
        EditText phone = activity.findViewById(R.id.invoice_invoice_phone);
        // The company comes from the certification and the phone from the saved details, two
        // separate loads, so both must be non-empty before editing.
        MarketBackend.await(() -> company.getText().length() > 0 && phone.getText().length() > 0);

        phone.setText("");
        TextView submit = activity.findViewById(R.id.invoice_information_submit);
        submit.performClick();
        // The empty phone is rejected on the click itself, so the toast can be read at once
        // without waiting.
        assertEquals("请填写开票电话", ShadowToast.getTextOfLatestToast());

        phone.setText("0531-88887777");
        submit.performClick();
        // The success toast follows the server's reply, so it is awaited rather than read at once.
        MarketBackend.await(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = MarketBackend.lastSent("do_add_sq_kaipiaoInfo");
        assertEquals("0531-88887777", sent.getString("kaipiao_phone"));
        // taxcode, sqid and areaid have no field on this form; they are sent from the loaded data.
        assertEquals("91370000MA3C", sent.getString("taxcode"));
        assertEquals("88", sent.getString("sqid"));
        assertEquals("370102", sent.getString("areaid"));
    }
}
