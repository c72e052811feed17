/*
 * Opens the invoice details screen with extra id 62 against WmsBackend. It checks that the request
 * get_kaipiaoDetail_list carried that id as kaipiaoid, and that the one listed bill shows the
 * amount 1280.00.
 */
package com.renvora.zhaoren;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class InvoiceDetailsActivtyTest {

    /** An invoice's details, opened from the invoice list: the bills it covers are listed. */
    @Test
    public void billsOfTheInvoiceAreListed() throws Exception {
        WmsBackend.start();
        // The id extra travels in the intent given to buildActivity, the same way a caller would
        // pass it.
        InvoiceDetailsActivty a = Robolectric.buildActivity(InvoiceDetailsActivty.class, new Intent().putExtra("id", "62")).setup().get();
        RecyclerView list = a.findViewById(R.id.history_details_recycleview);
        WmsBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Ties the row to the extra: the id given in the intent has to reach the request as
        // kaipiaoid.
        assertEquals("62", WmsBackend.lastSent("get_kaipiaoDetail_list").getString("kaipiaoid"));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Position 0 is the only row, and it exists as a view only after the manual measure and
        // layout above.
        View bill = list.getLayoutManager().findViewByPosition(0);
        assertEquals("1280.00", ((TextView) bill.findViewById(R.id.edt_start_time_rule2)).getText().toString());
    }
}
