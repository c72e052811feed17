/*
 * Covers stock-in with inspection by order number. The order-number screen passes a typed number
 * on to the stock-in screen. The stock-in screen posts the order's rows with the date confirmed in
 * its dialog, and a place picked for a row replaces the warehouse sent for that row. The openOrder
 * helper starts the fake backend and waits for the two rows of order 4500000001, because they
 * arrive asynchronously and the stock-in tests must not act before them.
 */
package com.renvora.sdny.dingdanzhijianruku;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdny.nengyuan_sap.sap_shouhuocangku_listactivity;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class DingdanZhijianRukuTest {

    /** Entering a ten-digit order number opens the stock-in screen for that order. */
    @Test
    public void orderNumberOpensStockIn() {
        // No backend is started here, because this test checks the intent the query button starts
        // rather than any request.
        sap_dingdanzhijianruku_danhao_activity a = Robolectric.buildActivity(sap_dingdanzhijianruku_danhao_activity.class).setup().get();
        ((EditText) a.findViewById(R.id.songhuotongzhidan_edit)).setText("4500000001");
        a.findViewById(R.id.chaxun_btn).performClick();
        // getNextStartedActivity hands back the intent the click started, without running that
        // activity.
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(sap_dingdanzhijianruku_activity.class.getName(), next.getComponent().getClassName());
        assertEquals("4500000001", next.getStringExtra("ebeln"));
    }

    /** Stock-in of an order: its open rows are listed checked and sent with the date picked as ZYL03. */
    @Test
    public void stocksInTheOrderRows() throws Exception {
        sap_dingdanzhijianruku_activity a = openOrder();
        // The header text comes from the loaded order, with the number and the supplier name
        // joined by two spaces.
        assertEquals("订单号:4500000001  供应商:供应商甲", ((TextView) a.findViewById(R.id.tongzhidanhao)).getText().toString());

        a.findViewById(R.id.yijianshouhuo_text).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        // The date dialog is confirmed unchanged, so its default is what goes out; the ZYL03 check
        // expects today.
        date.findViewById(R.id.queding_text).performClick();
        WmsBackend.await(() -> WmsBackend.lastSent("do_sap_importbarcode_ebeln") != null);
        JSONObject sent = WmsBackend.lastSent("do_sap_importbarcode_ebeln");
        // The date goes out as yyyyMMdd with no separators, computed here from the current clock
        // to match the dialog's default.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), sent.getString("ZYL03"));
        assertEquals("A1", sent.getString("sapcode"));
        JSONObject row = sent.getJSONArray("shuzuming").getJSONObject(0);
        assertEquals("5", row.getString("zsjsl"));
        assertEquals("1001", row.getString("zrkck"));
        assertEquals("2024 5000000001 1", row.getString("zmsg_s1"));
        // The success dialog appears only after the reply, so the test waits until the latest
        // dialog has the content view instead of reading the date dialog.
        WmsBackend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_content) != null);
        TextView done = ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_content);
        assertEquals("收货成功！\n选择您的操作", done.getText().toString());
    }

    /** 收货地点 of a row: the place picked there is where 入库 sends that row. */
    @Test
    public void stocksInAtThePickedPlace() throws Exception {
        sap_dingdanzhijianruku_activity a = openOrder();
        LinearLayout rows = a.findViewById(R.id.wuliao_l);
        // Each row has its own 收货地点 button, and clicking the first row's button starts the
        // warehouse list for a result.
        rows.getChildAt(0).findViewById(R.id.shouhuodidian_text).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(a).getNextStartedActivityForResult();
        // The place comes from the warehouse list screen, opened with the same request intent and
        // picked from its cangkulist.
        Intent place = WmsBackend.pickFirstResult(sap_shouhuocangku_listactivity.class, pick.intent, R.id.cangkulist);
        // Feeding the result back through the shadow delivers it to the activity for the original
        // request, as a real return would.
        Shadows.shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, place);

        a.findViewById(R.id.yijianshouhuo_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.queding_text).performClick();
        WmsBackend.await(() -> WmsBackend.lastSent("do_sap_importbarcode_ebeln") != null);
        // The value 1002 differs from the row's own 1001 seen in the earlier test, so it shows
        // that the picked place is what gets sent.
        assertEquals("1002", WmsBackend.lastSent("do_sap_importbarcode_ebeln").getJSONArray("shuzuming").getJSONObject(0).getString("zrkck"));
    }

    /** Stock-in of order 4500000001, as its order-number screen opens it, once its two rows are listed. */
    private static sap_dingdanzhijianruku_activity openOrder() throws Exception {
        WmsBackend.start();
        sap_dingdanzhijianruku_activity a = Robolectric.buildActivity(sap_dingdanzhijianruku_activity.class,
                new Intent().putExtra("ebeln", "4500000001")).setup().get();
        LinearLayout rows = a.findViewById(R.id.wuliao_l);
        // Waiting for both rows keeps callers from clicking stock-in before the list is built.
        WmsBackend.await(() -> rows.getChildCount() == 2);
        return a;
    }
}
