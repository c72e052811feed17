/*
 * Checks the central-warehouse distribution screen, where an order number typed into the search
 * field brings up the order and choosing a line signs it for delivery. Two helpers share the
 * steps: one opens the screen and waits for DB001, the other lays out the list and confirms its
 * second child. The failure case stops the server between the two helpers and restarts it
 * afterwards.
 */
package com.renvora.sdny.gongxiangcangku.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class CentralWarehouseDistributionActivityTest {

    /** Distribution from the central warehouse: the chosen line of the order found is signed for delivery. */
    @Test
    public void signsAChosenLine() throws Exception {
        chooseFirstLine(openAndFindDB001());
        WmsBackend.await(() -> WmsBackend.lastSent("gxck_sign_autoruku") != null);
        JSONObject sent = WmsBackend.lastSent("gxck_sign_autoruku");
        assertEquals("DB001", sent.getString("zdbdh"));
        // The single chosen line goes out as its item number with a trailing comma.
        assertEquals("0010,", sent.getString("zdbhxmh"));
    }

    /** A signing that can't reach the server says so and keeps the screen, so the user can try again. */
    @Test
    public void failedSigningKeepsTheScreen() throws Exception {
        CentralWarehouseDistributionActivity a = openAndFindDB001();
        // The screen is opened while the server is up, so only the signing request fails.
        StubServer.stop();
        try {
            chooseFirstLine(a);
            WmsBackend.await(() -> "入库失败,请重试!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restarting in finally brings the server back even when the toast never comes and the
            // await throws.
            WmsBackend.start();
        }
        assertFalse(a.isFinishing());
    }

    private CentralWarehouseDistributionActivity openAndFindDB001() throws Exception {
        WmsBackend.start();
        CentralWarehouseDistributionActivity a = Robolectric.buildActivity(CentralWarehouseDistributionActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.guanjianzi)).setText("DB001");
        TextView order = a.findViewById(R.id.item_inaiiocation_stroage_tv_dbdh);
        // No search button is pressed; setting the text is enough for the order header to fill in,
        // which this await waits for.
        WmsBackend.await(() -> "DB001".equals(order.getText().toString()));
        return a;
    }

    private void chooseFirstLine(CentralWarehouseDistributionActivity a) {
        RecyclerView rv = a.findViewById(R.id.recyview);
        // Under Robolectric the list has no size until it is measured and laid out, here at
        // exactly 1080 by 1920, and a RecyclerView without size creates no child views for
        // getChildAt to return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Child 1 is taken as the first line, with child 0 holding the order's own fields.
        rv.getChildAt(1).performClick();
        a.findViewById(R.id.inaiiocation_storage_tv_choose).performClick();
    }
}
