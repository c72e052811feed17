/*
 * Checks the arrival history screens for delivery notes and for orders. A list loads, its first
 * entry is tapped, and the detail screen started from that tap requests its rows by the entry's
 * autoid. A third test types a search term and taps the last list position while a page loads,
 * then compares the row count. tapFirst holds the steps the first two tests share and returns the
 * intent the tap started.
 */
package com.renvora.sdny.nengyuan_sap;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ArrivalHistoryTest {

    /** Arrival history of delivery notes: a tapped entry opens its materials, asked for by the entry's id. */
    @Test
    public void deliveryNoteHistoryAndDetail() throws Exception {
        Intent next = tapFirst(DeliveryNoteHistoryActivity.class, R.id.deliverynote_list);
        // The autoid 21 carried by the intent is the one the detail screen is then expected to
        // send.
        assertEquals("21", next.getStringExtra("autoid"));
        DeliveryNoteHistoryDetailActivity d = Robolectric.buildActivity(DeliveryNoteHistoryDetailActivity.class, next).setup().get();
        ListView rows = d.findViewById(R.id.item_deliverynote_history_detail_data);
        WmsBackend.await(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        assertEquals("21", WmsBackend.lastSent("get_vbeln_arrival_daohuodetail").getString("autoid"));
    }

    /** Arrival history of orders: a tapped entry opens its detail with the order, supplier and materials. */
    @Test
    public void orderHistoryAndDetail() throws Exception {
        Intent next = tapFirst(DingDanHistoryActivity.class, R.id.dingdan_histry_data);
        HistoryDetailActivity d = Robolectric.buildActivity(HistoryDetailActivity.class, next).setup().get();
        TextView order = d.findViewById(R.id.dingdanhao);
        // An empty order label means the detail answer has not arrived yet, so any text at all
        // ends the wait.
        WmsBackend.await(() -> order.getText().length() > 0);
        assertEquals("订单号:4500000002", order.getText().toString());
        assertEquals("31", WmsBackend.lastSent("get_sap_order_arrival_daohuodetail").getString("autoid"));
    }

    /**
     * Starts WmsBackend, waits for at least one data row, clicks the first one just after the
     * headers, and returns the started intent; getNextStartedActivity takes that intent off
     * Robolectric's queue.
     */
    private static Intent tapFirst(Class<? extends Activity> screen, int listId) throws Exception {
        WmsBackend.start();
        Activity a = Robolectric.buildActivity(screen).setup().get();
        ListView list = a.findViewById(listId);
        WmsBackend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        int pos = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /** Searching the delivery notes' history while a further page loads: the search's rows replace the list instead of joining it. */
    @Test
    public void searchWhileAPageLoadsReplacesTheRows() throws Exception {
        WmsBackend.start();
        Activity a = Robolectric.buildActivity(DeliveryNoteHistoryActivity.class).setup().get();
        ListView list = a.findViewById(R.id.deliverynote_list);
        WmsBackend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The row count and log size are taken before the search, so the later wait and count
        // check measure against them.
        int rows = list.getAdapter().getCount(), logged = Backend.logLines().size();
        ((EditText) a.findViewById(R.id.guanjianzi)).setText("8000000001");
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // Two log lines past the earlier size stand for the search request and the page request,
        // so the wait covers both answers.
        WmsBackend.settle(logged + 2);
        assertEquals("8000000001", WmsBackend.lastSent("get_vbeln_arrival_daohuo").getString("vbeln"));
        // The same count as before shows the search's rows took the place of the first page; had
        // they been appended, the count would have grown.
        assertEquals(rows, list.getAdapter().getCount());
    }
}
