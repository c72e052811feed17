/*
 * Opens the receiving-history screen for order 4500000001, passed as an order object. It waits for
 * two history rows and checks that the order number went out in the history request. It also
 * checks that the date header shows on the first row and is hidden on the second.
 */
package com.renvora.sdny.dingdanhaoruku;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdny.sapshouhuo_shouhuolishi.singlesapshouhuolishi_danhaodata;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class sap_dingdanhaolishi_time_activityTest {

    /** The receiving history of an order: its operations are listed, one date header per day. */
    @Test
    public void listsTheOrdersHistory() throws Exception {
        WmsBackend.start();
        // Only ebeln is set on the order, and the screen reads the order from the daohaodata
        // extra.
        singlesapshouhuolishi_danhaodata order = new singlesapshouhuolishi_danhaodata();
        order.ebeln = "4500000001";
        sap_dingdanhaolishi_time_activity a = Robolectric.buildActivity(sap_dingdanhaolishi_time_activity.class,
                new Intent().putExtra("daohaodata", order)).setup().get();
        ListView list = a.findViewById(R.id.shouhuolishilist);
        // Header and footer views count in the adapter too, so they are subtracted to leave only
        // data rows; with one header and one footer, a count of 4 means 2 rows.
        WmsBackend.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals("4500000001", WmsBackend.lastSent("do_sap_importbarcode_historydetail").getString("ebeln"));

        // Data rows start right after the header views, so the first row's adapter position equals
        // the header count.
        int first = list.getHeaderViewsCount();
        View row0 = list.getAdapter().getView(first, null, list), row1 = list.getAdapter().getView(first + 1, null, list);
        assertEquals("操作:到货8", ((TextView) row0.findViewById(R.id.caozuoleixing)).getText().toString());
        assertEquals(View.VISIBLE, row0.findViewById(R.id.riqi_r).getVisibility());
        // The second row hides its date header, which is what the test expects for a row on the
        // same day as the row above it.
        assertEquals(View.GONE, row1.findViewById(R.id.riqi_r).getVisibility());
    }
}
