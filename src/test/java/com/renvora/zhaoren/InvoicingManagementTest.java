/*
 * Checks the invoicing management menu with no backend involved. Each of four buttons, clicked in
 * turn, must start its matching screen.
 */
package com.renvora.zhaoren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class InvoicingManagementTest {

    /** Invoicing management: each entry opens its screen (accounts, bills, invoices, download). */
    @Test
    public void entriesOpenTheirScreens() {
        InvoicingManagement a = Robolectric.buildActivity(InvoicingManagement.class).setup().get();
        // entries and screens are parallel arrays: index i of one belongs with index i of the
        // other, so both must change together.
        int[] entries = {R.id.btn_account_list, R.id.btn_account_history_list, R.id.btn_account_invoce_list, R.id.btn_web_download};
        Class<?>[] screens = {AccountListActivity.class, AccountHistoryActivity.class, InvoiceInfoActivity.class, MailboxActivity.class};
        for (int i = 0; i < entries.length; i++) {
            a.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started.
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
