/*
 * Checks editing an invoicing account opened with userId 31. The screen fetches the account by
 * that id and fills the form. A changed account number is then saved under the same id through
 * SetBankInfo, after which the screen finishes with RESULT_OK.
 */
package com.renvora.zhaoren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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
public class AccountDetailsActivityTest {

    /** Editing an invoicing account: its saved fields are shown, and a changed account number is saved under its id. */
    @Test
    public void changedAccountIsSavedUnderItsId() throws Exception {
        WmsBackend.start();
        AccountDetailsActivity a = Robolectric.buildActivity(AccountDetailsActivity.class,
                new Intent().putExtra("userId", "31")).setup().get();
        EditText account = a.findViewById(R.id.kaipiaodianhua);
        // The wait ends once the fetched account number shows in the field; contentEquals compares
        // the string with the field's text.
        WmsBackend.await(() -> "6222000011112222".contentEquals(account.getText()));
        assertEquals("31", WmsBackend.lastSent("get_banklist").getString("editid"));

        account.setText("6222000099998888");
        a.findViewById(R.id.tijiao_btn).performClick();
        WmsBackend.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JSONObject sent = WmsBackend.lastSent("SetBankInfo");
        // The save carries editid 31, the same id the fetch sent as editid.
        assertEquals("31", sent.getString("editid"));
        assertEquals("6222000099998888", sent.getString("bank_account"));
    }
}
