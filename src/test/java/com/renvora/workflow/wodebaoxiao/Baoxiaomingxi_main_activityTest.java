/*
 * Opens the claim detail screen for app_id 801, with total 1200.00 and juese 1. It waits for two
 * views in the invoice container, then checks the second view's category and amount, the total
 * label, and the get_baoxiaomx_list request.
 */
package com.renvora.workflow.wodebaoxiao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Baoxiaomingxi_main_activityTest {

    /** A claim's details, opened from my claims: its invoices are listed with category and amount, and the claim total. */
    @Test
    public void claimInvoicesAreListed() throws Exception {
        Backend.start();
        Baoxiaomingxi_main_activity a = Robolectric.buildActivity(Baoxiaomingxi_main_activity.class,
                new Intent().putExtra("app_id", "801").putExtra("hjbxje", "1200.00").putExtra("juese", "1")).setup().get();
        LinearLayout invoices = a.findViewById(R.id.addbaoxiaoview_l);
        Backend.await(() -> invoices.getChildCount() == 2);

        // The assertions read child 1, the second of the two views the wait counted.
        assertEquals("交通", ((TextView) invoices.getChildAt(1).findViewById(R.id.fylb_tv)).getText().toString());
        assertEquals("880.00￥", ((TextView) invoices.getChildAt(1).findViewById(R.id.fpje)).getText().toString());
        // The total label shows the hjbxje extra with ￥ appended, so 1200.00 becomes 1200.00￥.
        assertEquals("1200.00￥", ((TextView) a.findViewById(R.id.hejije_tv)).getText().toString());
        // The detail request must carry the same app_id the screen was opened with.
        assertEquals("801", Backend.lastSent("get_baoxiaomx_list").getString("app_id"));
    }
}
