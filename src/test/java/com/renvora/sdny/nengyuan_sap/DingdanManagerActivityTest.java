/*
 * Checks the order arrival screen. Tapping the first listed order starts
 * sap_dingdanhaoshouhuolist_activity with the order's number, id and overdue flag. A refresh
 * broadcast sent after a further page was requested reloads page 1 with the same number of rows.
 */
package com.renvora.sdny.nengyuan_sap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.danhaoshouhuo.sap_dingdanhaoshouhuolist_activity;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class DingdanManagerActivityTest {

    /** Confirming an order's arrival: the orders are listed and a tap opens its receiving, an overdue one as overdue. */
    @Test
    public void opensTheReceivingOfAnOrder() throws Exception {
        WmsBackend.start();
        DingdanManagerActivity a = Robolectric.buildActivity(DingdanManagerActivity.class).setup().get();
        ListView list = a.findViewById(R.id.dingdan_manager_data);
        WmsBackend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        int pos = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);

        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(sap_dingdanhaoshouhuolist_activity.class.getName(), next.getComponent().getClassName());
        assertEquals("4500000002", next.getStringExtra("sapdanhao"));
        assertEquals("9", next.getStringExtra("orderid"));
        // false is the default here, so the assert passes only if isguoqi is present and true.
        assertTrue(next.getBooleanExtra("isguoqi", false));
    }

    /** An order received after a further page was loaded: the orders are listed again from page 1, not emptied. */
    @Test
    public void receivingAfterAFurtherPageListsTheOrdersAgain() throws Exception {
        WmsBackend.start();
        DingdanManagerActivity a = Robolectric.buildActivity(DingdanManagerActivity.class).setup().get();
        ListView list = a.findViewById(R.id.dingdan_manager_data);
        WmsBackend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The count after the first page, footers included, is kept to compare against after the
        // reload.
        int rows = list.getAdapter().getCount();
        // rows - 1 is the last position, tapped to ask for the next page.
        list.getAdapter().getView(rows - 1, null, list).performClick();
        WmsBackend.settle(Backend.logLines().size() + 1);
        // The refresh broadcast is sent only after the page request has settled, so the reload
        // follows that further page instead of overlapping it.
        a.sendBroadcast(new Intent("ACTION.REFRESH_SHOUHUO_LIST"));
        WmsBackend.settle(Backend.logLines().size() + 1);
        // A currentpage of 1 together with the original count shows the list was reloaded from the
        // start and refilled, neither emptied nor doubled.
        assertEquals("1", WmsBackend.lastSent("get_sap_order_arrival").getString("currentpage"));
        assertEquals(rows, list.getAdapter().getCount());
    }
}
