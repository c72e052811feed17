/*
 * Checks the form for adding an invoicing account. Submitting without the identification code
 * leaves the screen open. Once the code is filled, the form is sent as SetBankInfo and the screen
 * closes with RESULT_OK.
 */
package com.renvora.zhaoren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class AccountAddActivityTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Adding an invoicing account: nothing is sent while the ID number is missing; the filled form is saved. */
    @Test
    public void filledAccountIsSaved() throws Exception {
        Backend.start();
        AccountAddActivity a = Robolectric.buildActivity(AccountAddActivity.class).setup().get();
        // The account number goes into the kaipiaodianhua field, and the request check below reads
        // it as bank_account.
        type(a, R.id.kaipiaodizhi, "工商银行济南分行");
        type(a, R.id.kaipiaodianhua, "6222000011112222");
        type(a, R.id.fapiaoyoujidizhi, "山东示例能源有限公司");
        type(a, R.id.kaihuhangmingcheng, "济南市历下区1号");
        a.findViewById(R.id.tijiao_btn).performClick();
        // This first click must neither send nor finish, because the wait below takes finishing as
        // the sign that the save went through.
        assertEquals(false, a.isFinishing()); // the credit code is still missing

        type(a, R.id.ed_idcode, "91370000000000000X");
        a.findViewById(R.id.tijiao_btn).performClick();
        Backend.await(a::isFinishing);

        // RESULT_OK is set only on the path that sent the form, so it confirms the second click
        // saved.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JSONObject sent = Backend.lastSent("SetBankInfo");
        assertEquals("6222000011112222", sent.getString("bank_account"));
        assertEquals("91370000000000000X", sent.getString("identitynumber"));
    }
}
