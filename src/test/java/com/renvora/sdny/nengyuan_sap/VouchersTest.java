/*
 * Drives the voucher list screen for one delivery note and then its detail screen under
 * Robolectric. It checks the first row's text, the request each screen sends, and that a detail
 * row gets a nonzero width. A tap on the list only records the next intent, so the test builds the
 * detail screen from that intent itself. firstRow waits for the adapter to fill, then measures and
 * lays out the recycler at a fixed 1080 by 1920, since rows have no children or width until a
 * layout pass.
 */
package com.renvora.sdny.nengyuan_sap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
public class VouchersTest {

    /** The vouchers of a note: its operations are listed and a tapped one shows its materials, in rows with a width. */
    @Test
    public void operationsAndTheirMaterials() throws Exception {
        // Must come first: it marks the request log, so lastSent below finds only requests made by
        // these screens.
        WmsBackend.start();
        Activity list = Robolectric.buildActivity(sap_pingzhenglist_activity.class,
                new Intent().putExtra("batchcode", "8000000001").putExtra("isebeln", "0")).setup().get();
        View op = firstRow(list);
        assertEquals("操作:到货", ((TextView) op.findViewById(R.id.caozuo)).getText().toString());
        // The list sends the note number it was given as batchcode under the request field code.
        assertEquals("8000000001", WmsBackend.lastSent("do_get_daohuo_operates").getString("code"));

        op.performClick();
        // Robolectric does not launch the started screen, so the intent is taken from the shadow
        // and the screen is built by hand next.
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals("B001", next.getStringExtra("batchcode"));
        Activity detail = Robolectric.buildActivity(sap_pingzhengchakan_activity.class, next).setup().get();
        assertTrue(firstRow(detail).findViewById(R.id.wuzimingcheng).getWidth() > 0);
        assertEquals("B001", WmsBackend.lastSent("do_get_daohuo_wuzilist").getString("batchcode"));
    }

    private static View firstRow(Activity a) throws Exception {
        RecyclerView rv = a.findViewById(R.id.pingzheng_recycler);
        // Answers arrive on other threads and are handed over on the main looper, so await keeps
        // idling it until the adapter holds a row, failing after 20 seconds.
        WmsBackend.await(() -> rv.getAdapter().getItemCount() > 0);
        // Without an explicit measure and layout the recycler has no size and creates no child
        // views, so getChildAt(0) would be null and widths would be zero.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(0);
    }
}
