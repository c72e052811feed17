/*
 * Opens the deposit account screen in company mode and waits for the saved account to load. It
 * then changes the account number, submits, and checks the fields of the do_add_pririvex_account
 * request and the success toast.
 */
package com.renvora.sdny.shichang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

/** Company deposit account: the saved account is shown for editing, and the edit is sent back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class DepositInformationActivityTest {

    @Test
    public void savedAccountIsEditedAndSent() throws Exception {
        MarketBackend.start();
        // isqiye true opens the company account, which the request is then expected to mark with
        // is_sq 1.
        Intent intent = new Intent().putExtra("isqiye", true);
        DepositInformationActivity activity = Robolectric.buildActivity(DepositInformationActivity.class, intent).setup().get();
        TextView submit = activity.findViewById(R.id.deposit_information_submit);
        // The submit text turns to 修改 only once a saved account has arrived, so it marks that the
        // load is done.
        MarketBackend.await(() -> "修改".equals(submit.getText().toString()));
        EditText account = activity.findViewById(R.id.deposit_information_account);
        assertEquals("6222000011112222", account.getText().toString());

        account.setText("6222000033334444");
        submit.performClick();
        // The screen closes itself after a successful save, so finishing marks that the reply has
        // been handled.
        MarketBackend.await(activity::isFinishing);

        JSONObject sent = MarketBackend.lastSent("do_add_pririvex_account");
        assertEquals("6222000033334444", sent.getString("bank_account"));
        // username is not typed on this screen; it is sent from the data the screen loaded.
        assertEquals("鲁能物资有限公司", sent.getString("username"));
        assertEquals("1", sent.getString("is_sq"));
        assertTrue(ShadowToast.showedToast("修改成功!"));
    }
}
