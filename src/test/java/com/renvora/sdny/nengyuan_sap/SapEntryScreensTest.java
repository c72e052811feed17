/*
 * Checks the screens that take a delivery note number. On the receiving screen, a number leads to
 * that note's history when one exists; on the stock-in screen, it leads to stock-in for that note.
 * The receipt kind chooser ends with a different result for a choice than for closing. enter types
 * the number, taps query and returns the intent the screen started.
 */
package com.renvora.sdny.nengyuan_sap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_shouhuolishi_danhao_activity;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class SapEntryScreensTest {

    /** Receiving by delivery note number: a note already received goes to its history instead. */
    @Test
    public void noteWithHistoryOpensItsHistory() throws Exception {
        WmsBackend.start();
        Intent next = enter(sap_shouhuo_shouru_activity.class, "8000000001");
        assertEquals(sap_shouhuolishi_danhao_activity.class.getName(), next.getComponent().getClassName());
        assertEquals("8000000001", next.getStringExtra("vbeln"));
        // The number typed is the one sent in the history check request.
        assertEquals("8000000001", WmsBackend.lastSent("do_sap_importbarcode_historytotal").getString("vbeln"));
    }

    /** Stock-in by delivery note number opens the stock-in screen for that note. */
    @Test
    public void noteNumberOpensStockIn() throws Exception {
        Intent next = enter(sap_zhijianruku_danhao_activity.class, "8000000001");
        assertEquals(sap_zhijianruku_activity.class.getName(), next.getComponent().getClassName());
        assertEquals("8000000001", next.getStringExtra("vbeln"));
    }

    /** The receipt kind chooser: choosing 到货 answers apart from closing it, which answers canceled. */
    @Test
    public void arrivalIsToldApartFromClosing() {
        Activity closed = Robolectric.buildActivity(sap_shouhuofenlei_activity.class).setup().get();
        closed.findViewById(R.id.guanbi_img).performClick();
        // An Activity's result stays RESULT_CANCELED until setResult is called, so this assert
        // also holds if closing sets no result.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(closed).getResultCode());
        Activity chosen = Robolectric.buildActivity(sap_shouhuofenlei_activity.class).setup().get();
        chosen.findViewById(R.id.daohuo_l).performClick();
        assertTrue(chosen.isFinishing());
        // Since canceled is also the unset result, a different code here shows that choosing 到货
        // set a result before finishing.
        assertNotEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(chosen).getResultCode());
    }

    static Intent enter(Class<? extends Activity> screen, String number) throws Exception {
        Activity a = Robolectric.buildActivity(screen).setup().get();
        ((EditText) a.findViewById(R.id.songhuotongzhidan_edit)).setText(number);
        a.findViewById(R.id.chaxun_btn).performClick();
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume it and
        // getNextStartedActivity below still returns it.
        WmsBackend.await(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        return Shadows.shadowOf(a).getNextStartedActivity();
    }
}
