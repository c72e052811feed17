/*
 * Covers the issued invoice list against WmsBackend. Both tests wait until the RecyclerView holds
 * two rows, lay it out so row views exist, then act on the second row. One test taps the download
 * view, confirms the dialog, and expects a download_kaipiaourl request for invoice 62 followed by
 * the link reaching OnekeyShare. The other taps the row's content view and expects
 * InvoiceDetailsActivty to start with id 62.
 */
package com.renvora.zhaoren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.onekeyshare.OnekeyShare;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class InvoiceInfoActivityTest {

    /** Downloading an issued invoice: after confirming, its download link is fetched and offered for sharing. */
    @Test
    public void confirmedDownloadSharesTheInvoiceLink() throws Exception {
        WmsBackend.start();
        // OnekeyShare.getShown() may still hold entries from earlier tests. The size recorded
        // before the action marks the index where this test's entry will appear.
        int shared = OnekeyShare.getShown().size();
        InvoiceInfoActivity a = Robolectric.buildActivity(InvoiceInfoActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.invoice_recycleview);
        WmsBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // Tapping the download view is expected to show an AlertDialog.
        // ShadowDialog.getLatestDialog returns the newest dialog shown, and its positive button is
        // the confirmation.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_web_download).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The share comes only after a reply, so the test waits for the list to grow past the
        // recorded size rather than for a fixed count.
        WmsBackend.await(() -> OnekeyShare.getShown().size() > shared);
        assertEquals("62", WmsBackend.lastSent("download_kaipiaourl").getString("kaipiao_id"));
        // Index shared is the first entry this test added, read as a map by its url key.
        assertEquals("https://invoice.example/pdf/FP20240315.pdf", OnekeyShare.getShown().get(shared).get("url"));
    }

    /** Opening an issued invoice: a tap on its row opens its details. */
    @Test
    public void tappedInvoiceOpensItsDetails() throws Exception {
        WmsBackend.start();
        InvoiceInfoActivity a = Robolectric.buildActivity(InvoiceInfoActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.invoice_recycleview);
        WmsBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // The tap goes to the second row's tv_content_rule view. The expected id 62 matches the
        // kaipiao_id that the download test sends for the same row.
        AccountHistoryActivityTest.tap(list.getLayoutManager().findViewByPosition(1), R.id.tv_content_rule);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(InvoiceDetailsActivty.class.getName(), details.getComponent().getClassName());
        assertEquals("62", details.getStringExtra("id"));
    }
}
