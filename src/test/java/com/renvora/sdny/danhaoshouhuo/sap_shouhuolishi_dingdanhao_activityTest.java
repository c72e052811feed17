/*
 * Tests the list of orders received. The first test opens it with an ebeln extra and waits for a
 * data row. It follows the row's cuowu_text into the error screen and checks that screen's search,
 * then taps the row itself to open the per-order history. The second opens the list without a
 * number, types a keyword and taps the last list view, so a search and a further page overlap. It
 * expects only the searched order listed.
 */
package com.renvora.sdny.danhaoshouhuo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.dingdanhaoruku.sap_dingdanhaolishi_time_activity;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_shouhuolishi_error_activity;
import com.renvora.sdny.sapshouhuo_shouhuolishi.singlesapshouhuolishi_danhaodata;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class sap_shouhuolishi_dingdanhao_activityTest {

    /** The orders received: searched by the order number given, 错误信息 searches that order's errors, a tap opens its history. */
    @Test
    public void ordersListOpensAnOrdersHistory() throws Exception {
        WmsBackend.start();
        Activity a = Robolectric.buildActivity(sap_shouhuolishi_dingdanhao_activity.class,
                new Intent().putExtra("ebeln", "4500000001")).setup().get();
        ListView list = a.findViewById(R.id.shouhuolishilist);
        // Data rows exist once the adapter counts more items than its header and footer views.
        WmsBackend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals("4500000001", WmsBackend.lastSent("do_sap_importbarcode_historytotalEbeln").getString("ebeln"));
        // The first data row sits right after the header views.
        int pos = list.getHeaderViewsCount();
        // With no convertView, getView builds a detached row, which is enough for clicking its
        // children and passing it to performItemClick.
        View row = list.getAdapter().getView(pos, null, list);
        row.findViewById(R.id.cuowu_text).performClick();
        // The error screen is built from the intent that cuowu_text started, so it sends its own
        // request.
        Robolectric.buildActivity(sap_shouhuolishi_error_activity.class, Shadows.shadowOf(a).getNextStartedActivity()).setup();
        WmsBackend.await(() -> WmsBackend.lastSent("do_get_largebarcode_erroslist") != null);
        assertEquals("4500000001", WmsBackend.lastSent("do_get_largebarcode_erroslist").getString("searchcode"));
        // performItemClick calls the list's item-click listener with this row and position; no
        // layout is needed.
        list.performItemClick(row, pos, 0);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(sap_dingdanhaolishi_time_activity.class.getName(), next.getComponent().getClassName());
    }

    /** Searching the orders received while a further page loads: only the order searched for is listed. */
    @Test
    public void searchWhileAPageLoadsListsWhatWasFound() throws Exception {
        WmsBackend.start();
        Activity a = Robolectric.buildActivity(sap_shouhuolishi_dingdanhao_activity.class).setup().get();
        ListView list = a.findViewById(R.id.shouhuolishilist);
        WmsBackend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Log size before the search, so later requests can be told apart from the first page's.
        int logged = Backend.logLines().size();
        ((EditText) a.findViewById(R.id.guanjianzi)).setText("4500000001");
        // The adapter's last view, after the data rows, clicked with the keyword already typed.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        WmsBackend.settle(logged + 2);
        assertEquals("4500000001", WmsBackend.lastSent("do_sap_importbarcode_historytotalEbeln").getString("ebeln"));
        // Counts data rows only: header and footer views are subtracted, which must leave exactly
        // one.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // Each row carries its singlesapshouhuolishi_danhaodata as the tag; its ebeln must be the
        // searched number.
        assertEquals("4500000001", ((singlesapshouhuolishi_danhaodata) row.getTag()).ebeln);
    }
}
