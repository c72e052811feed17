/*
 * Checks the delivery-notes-received screens against WmsBackend: the note list, a note's receiving
 * history, its vouchers link and its error log. Each screen's first data row is read through
 * firstRow, which waits for the load and skips the header rows. Assertions pair what the rows show
 * or the next intent carries with the request WmsBackend.lastSent records.
 */
package com.renvora.sdny.sapshouhuo_shouhuolishi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdny.nengyuan_sap.sap_pingzhenglist_activity;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class SapReceivingHistoryTest {

    /** The delivery notes received: a note with errors shows its error link, a tap opens its receiving history. */
    @Test
    public void notesListOpensANotesHistory() throws Exception {
        WmsBackend.start();
        Activity a = Robolectric.buildActivity(sap_shouhuolishi_danhao_activity.class).setup().get();
        // firstRow also serves as the wait for the list to load.
        View row = firstRow(a, R.id.shouhuolishilist);
        // The first note has errors, so its cuowu_text link must be visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.cuowu_text).getVisibility());
        ListView list = a.findViewById(R.id.shouhuolishilist);
        // The position is the header count, which is the first data row.
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(sap_shouhuolishi_activity.class.getName(), next.getComponent().getClassName());
        // The history screen receives the whole note object under daohaodata, not just its number.
        assertEquals("8000000001", ((singlesapshouhuolishi_danhaodata) next.getSerializableExtra("daohaodata")).vbeln);
    }

    /** A note's receiving history lists its operations; 查看凭证 opens the note's vouchers. */
    @Test
    public void notesHistoryAndVouchers() throws Exception {
        WmsBackend.start();
        singlesapshouhuolishi_danhaodata note = new singlesapshouhuolishi_danhaodata();
        note.vbeln = "8000000001";
        // Only vbeln is filled on the note, which is all the history screen needs for its request.
        Activity a = Robolectric.buildActivity(sap_shouhuolishi_activity.class, new Intent().putExtra("daohaodata", note)).setup().get();
        // The row is not used. The call only waits until the history has loaded.
        firstRow(a, R.id.shouhuolishilist);
        assertEquals("8000000001", WmsBackend.lastSent("do_sap_importbarcode_historydetail").getString("vbeln"));
        // 查看凭证 opens the voucher list with the note number as batchcode and isebeln 0, the same
        // pair the error log screen takes.
        a.findViewById(R.id.pingzheng_text).performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(sap_pingzhenglist_activity.class.getName(), next.getComponent().getClassName());
        assertEquals("8000000001", next.getStringExtra("batchcode"));
        assertEquals("0", next.getStringExtra("isebeln"));
    }

    /** The error log of a note's receiving. */
    @Test
    public void errorLogOfANote() throws Exception {
        WmsBackend.start();
        // The error log is keyed by searchcode, and isebeln 0 marks the code as a note number.
        Activity a = Robolectric.buildActivity(sap_shouhuolishi_error_activity.class,
                new Intent().putExtra("searchcode", "8000000001").putExtra("isebeln", "0")).setup().get();
        View row = firstRow(a, R.id.shouhuolishilist);
        // The row text is the log entry with the 错误日志: label in front.
        assertEquals("错误日志:库存地点未维护", ((TextView) row.findViewById(R.id.cuowurizhi)).getText().toString());
        assertEquals("8000000001", WmsBackend.lastSent("do_get_largebarcode_erroslist").getString("searchcode"));
    }

    /**
     * Waits until the adapter holds more rows than its headers and footers, then builds the view
     * at the first data position. The first data position is the header count, for example 1 when
     * there is one header. It throws if the wait fails.
     */
    static View firstRow(Activity a, int listId) throws Exception {
        ListView list = a.findViewById(listId);
        WmsBackend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    /** Searching the notes received while a further page loads: only the note searched for is listed. */
    @Test
    public void searchWhileAPageLoadsListsWhatWasFound() throws Exception {
        WmsBackend.start();
        Activity a = Robolectric.buildActivity(sap_shouhuolishi_danhao_activity.class).setup().get();
        ListView list = a.findViewById(R.id.shouhuolishilist);
        firstRow(a, R.id.shouhuolishilist);
        // logged is the Backend log size before the search, the baseline for settle.
        int logged = Backend.logLines().size();
        ((EditText) a.findViewById(R.id.guanjianzi)).setText("8000000001");
        // The view at the last adapter position is clicked to set off the further page that the
        // search runs alongside.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // Waits past two more log lines, so a late page reply would already show in the count.
        WmsBackend.settle(logged + 2);
        assertEquals("8000000001", WmsBackend.lastSent("do_sap_importbarcode_historytotal").getString("vbeln"));
        // Exactly 1 data row remains once headers and footers are taken out, so no rows of the
        // further page were added.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The row's tag holds its data object, which identifies the listed note without reading
        // its text.
        assertEquals("8000000001", ((singlesapshouhuolishi_danhaodata) row.getTag()).vbeln);
    }
}
