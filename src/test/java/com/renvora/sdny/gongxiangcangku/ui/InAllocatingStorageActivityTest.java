/*
 * Checks stock-in of a transfer order: typing DB001 brings up the order, the second list child is
 * chosen and, after a confirm dialog, stock-in is requested for it. It repeats the measure and
 * layout pass of the distribution test because the list only makes child views once it has a size.
 */
package com.renvora.sdny.gongxiangcangku.ui;

import static org.junit.Assert.assertEquals;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class InAllocatingStorageActivityTest {

    /** Stock-in of a transfer order: the order found is shown, its chosen line is sent for stock-in. */
    @Test
    public void stocksInAChosenLine() throws Exception {
        WmsBackend.start();
        InAllocatingStorageActivity a = Robolectric.buildActivity(InAllocatingStorageActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.guanjianzi)).setText("DB001");
        RecyclerView rv = a.findViewById(R.id.recyview);
        TextView order = a.findViewById(R.id.item_inaiiocation_stroage_tv_dbdh);
        WmsBackend.await(() -> "DB001".equals(order.getText().toString()));

        // Measuring at exactly 1080 by 1920 and laying out gives the RecyclerView room to bind
        // rows, so getChildAt(1) returns a view.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(1).findViewById(R.id.item_inaiiocation_stroage_lin_root).performClick();
        a.findViewById(R.id.inaiiocation_storage_tv_choose).performClick();
        // Stock-in asks for a confirmation, answered with 确定 before the request is awaited.
        WmsBackend.tapDialogButton("确定");
        WmsBackend.await(() -> WmsBackend.lastSent("gxck_ruku_zhixing") != null);
        JSONObject sent = WmsBackend.lastSent("gxck_ruku_zhixing");
        assertEquals("DB001", sent.getString("zdbdh"));
        assertEquals("0010,", sent.getString("zdbhxmh"));
    }
}
