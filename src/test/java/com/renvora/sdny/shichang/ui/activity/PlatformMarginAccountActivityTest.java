/*
 * Opens the platform deposit account screen against the stub and waits until the account number
 * view has text. It then checks the account number, bank name and unit name that the stub returns.
 */
package com.renvora.sdny.shichang.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The platform's deposit account: where to pay the deposit, shown from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class PlatformMarginAccountActivityTest {

    @Test
    public void accountIsShown() throws Exception {
        MarketBackend.start();
        PlatformMarginAccountActivity activity = Robolectric.buildActivity(PlatformMarginAccountActivity.class).setup().get();
        TextView account = activity.findViewById(R.id.platform_margin_blank_account);
        // The wait is on the account number alone, so the bank and unit names are expected to be
        // set by the time it has text.
        MarketBackend.await(() -> account.getText().length() > 0);

        // The number is compared as text, so any spacing or formatting applied by the screen would
        // make this fail.
        assertEquals("37001234567890", account.getText().toString());
        assertEquals("建设银行济南分行", ((TextView) activity.findViewById(R.id.platform_margin_blank_name)).getText().toString());
        assertEquals("物资交易平台", ((TextView) activity.findViewById(R.id.platform_margin_unit_name)).getText().toString());
    }
}
