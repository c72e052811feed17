package com.renvora.zhaoren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class AccountHistoryActivityTest {

    /** Invoicing paid bills: ticking a bill's box picks it, an invoiced bill can't be picked; the picked one is sent for invoicing, and not again by a second tap. */
    @Test
    public void onlyUninvoicedBillsAreSentForInvoicing() throws Exception {
        WmsBackend.start();
        AccountHistoryActivity a = Robolectric.buildActivity(AccountHistoryActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.history_recycleview);
        WmsBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        tap(list.getLayoutManager().findViewByPosition(0), R.id.preview_checkbox);
        tap(list.getLayoutManager().findViewByPosition(1), R.id.preview_checkbox);
        assertEquals("已选中：1个", ((TextView) a.findViewById(R.id.btn_count)).getText().toString());

        View invoice = a.findViewById(R.id.btn_download);
        invoice.performClick();
        WmsBackend.await(invoice::isEnabled);
        assertEquals("D72", WmsBackend.lastSent("do_set_kaipiao").getString("zhangdan_ids"));

        invoice.performClick(); // the invoiced bill is no longer picked
        assertEquals("至少选择一项", ShadowToast.getTextOfLatestToast());
    }

    /** A finger's tap on the row's view with this id, delivered to the row as the screen would. */
    static void tap(View row, int id) {
        View v = row.findViewById(id);
        int x = v.getWidth() / 2, y = v.getHeight() / 2;
        for (View p = v; p != row; p = (View) p.getParent()) {
            x += p.getLeft();
            y += p.getTop();
        }
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
