/*
 * Checks the delivery-note arrival screen. Notes are listed with their numbers, and tapping one
 * starts sap_shouhuolist_activity with the note's number and its frozen, overdue and delayed
 * flags. A search made while a further page loads leaves only the note that was found.
 */
package com.renvora.sdny.nengyuan_sap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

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
public class DeliveryNoteActivityTest {

    /** Confirming a delivery note's arrival: the notes are listed and a tap opens its receiving with its state. */
    @Test
    public void opensTheReceivingOfANote() throws Exception {
        WmsBackend.start();
        DeliveryNoteActivity a = Robolectric.buildActivity(DeliveryNoteActivity.class).setup().get();
        ListView list = a.findViewById(R.id.deliverynote_list);
        WmsBackend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        int pos = list.getHeaderViewsCount();
        TextView vbeln = list.getAdapter().getView(pos, null, list).findViewById(R.id.item_deliverynote_vbeln);
        assertEquals("送货单号: 8000000001", vbeln.getText().toString());

        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(sap_shouhuolist_activity.class.getName(), next.getComponent().getClassName());
        assertEquals("8000000001", next.getStringExtra("sapdanhao"));
        // Each default passed to getBooleanExtra is the opposite of the expected value, so an
        // assert passes only when the extra is really present; an absent isguoqi, for example,
        // would read true and fail.
        assertTrue(next.getBooleanExtra("isfreeze", false));
        assertFalse(next.getBooleanExtra("isguoqi", true));
        // a delayed note is passed on as delayed (with the freeze, its delay/freeze button is hidden)
        assertTrue(next.getBooleanExtra("isdelay", false));
    }

    /** Searching the notes while a further page loads: only the note searched for is listed. */
    @Test
    public void searchWhileAPageLoadsListsTheNoteFound() throws Exception {
        WmsBackend.start();
        DeliveryNoteActivity a = Robolectric.buildActivity(DeliveryNoteActivity.class).setup().get();
        ListView list = a.findViewById(R.id.deliverynote_list);
        WmsBackend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The log size before the search is the baseline; two lines past it stand for the search
        // request and the page request.
        int logged = Backend.logLines().size();
        ((EditText) a.findViewById(R.id.guanjianzi)).setText("8000000003");
        // getCount() - 1 is the last position, the row tapped to load a further page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        WmsBackend.settle(logged + 2);
        // Data rows are the count minus headers and footers; exactly 1 means the page's notes did
        // not join the search result.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        TextView vbeln = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.item_deliverynote_vbeln);
        assertEquals("送货单号: 8000000003", vbeln.getText().toString());
    }
}
