/*
 * Four tests of the order receiving list. Each starts with an order number under "sapdanhao" and
 * waits for the two material rows the backend returns. A full receipt posts the order's rows, a
 * row's xiugai_text opens the material detail, a quantity typed into a row survives two taps of
 * quanxuan_text, and a second receipt sent before the first finishes is refused with a toast.
 */
package com.renvora.sdny.danhaoshouhuo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdny.nengyuan_sap.sap_shangpinxiangqing_shouhuo;
import com.renvora.sdnysqclient.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class sap_dingdanhaoshouhuolist_activityTest {

    /** Receiving by order number: the order's rows are listed checked and their arrival is sent with the open quantity. */
    @Test
    public void receivesTheOrderRows() throws Exception {
        WmsBackend.start();
        sap_dingdanhaoshouhuolist_activity a = Robolectric.buildActivity(sap_dingdanhaoshouhuolist_activity.class,
                new Intent().putExtra("sapdanhao", "4500000002")).setup().get();
        LinearLayout rows = a.findViewById(R.id.wuliao_l);
        // Rows are added as children of wuliao_l once the reply is handled; these orders yield two
        // rows.
        WmsBackend.await(() -> rows.getChildCount() == 2);
        // The list was requested with the intent's number under search_ebeln.
        assertEquals("4500000002", WmsBackend.lastSent("get_sap_et_fhxx_ebeln").getString("search_ebeln"));

        a.findViewById(R.id.yijianshouhuo_text).performClick();
        // The receipt goes through the confirmation dialog; its queding_text sends the post.
        ShadowDialog.getLatestDialog().findViewById(R.id.queding_text).performClick();
        // The post goes out asynchronously, so the test waits until it is logged before reading
        // its body.
        WmsBackend.await(() -> WmsBackend.lastSent("do_sap_importbarcode_ebeln") != null);
        JSONObject sent = WmsBackend.lastSent("do_sap_importbarcode_ebeln");
        assertEquals("1", sent.getString("ruku_type"));
        assertEquals("A2", sent.getString("sapcode"));
        // With nothing typed, the first row's zsjsl is 3, the open quantity this order's reply
        // carries.
        assertEquals("3", sent.getJSONArray("shuzuming").getJSONObject(0).getString("zsjsl"));
    }

    /** A row's 修改 opens the material's detail. */
    @Test
    public void rowOpensTheMaterialsDetail() throws Exception {
        WmsBackend.start();
        sap_dingdanhaoshouhuolist_activity a = Robolectric.buildActivity(sap_dingdanhaoshouhuolist_activity.class,
                new Intent().putExtra("sapdanhao", "4500000002")).setup().get();
        LinearLayout rows = a.findViewById(R.id.wuliao_l);
        WmsBackend.await(() -> rows.getChildCount() == 2);
        // Only the first row is used; its xiugai_text starts the detail screen, which is then
        // built from that intent.
        rows.getChildAt(0).findViewById(R.id.xiugai_text).performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        sap_shangpinxiangqing_shouhuo detail = Robolectric.buildActivity(sap_shangpinxiangqing_shouhuo.class, next).setup().get();
        assertEquals("物资名称：托辊", ((TextView) detail.findViewById(R.id.wuzimingcheng_text)).getText().toString());
    }

    /** A quantity typed in a row is still the one sent after 全不选 and 全选. */
    @Test
    public void sendsTheTypedQuantityAfterSelectAll() throws Exception {
        WmsBackend.start();
        sap_dingdanhaoshouhuolist_activity a = Robolectric.buildActivity(sap_dingdanhaoshouhuolist_activity.class,
                new Intent().putExtra("sapdanhao", "4500000004")).setup().get();
        LinearLayout rows = a.findViewById(R.id.wuliao_l);
        WmsBackend.await(() -> rows.getChildCount() == 2);
        ((EditText) rows.getChildAt(0).findViewById(R.id.shouhuoshuliang_edit)).setText("7");
        a.findViewById(R.id.quanxuan_text).performClick();
        // The first tap clears every selection and the second selects all again; the typed 7 must
        // not be reset by either.
        a.findViewById(R.id.quanxuan_text).performClick();

        a.findViewById(R.id.yijianshouhuo_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.queding_text).performClick();
        WmsBackend.await(() -> WmsBackend.lastSent("do_sap_importbarcode_ebeln") != null);
        JSONArray sent = WmsBackend.lastSent("do_sap_importbarcode_ebeln").getJSONArray("shuzuming");
        // The sent row is found by ebelp 00010 rather than by index, so the order of rows in
        // shuzuming does not matter.
        for (int i = 0; i < sent.length(); i++) {
            if ("00010".equals(sent.getJSONObject(i).getString("ebelp"))) {
                assertEquals("7", sent.getJSONObject(i).getString("zsjsl"));
                return;
            }
        }
        // Reached only when no row with ebelp 00010 was sent.
        throw new AssertionError("row 00010 not sent");
    }

    /** A second 收货 while the first is still being posted is refused, so the receipt is posted once. */
    @Test
    public void secondReceiptWaitsForTheFirst() throws Exception {
        WmsBackend.start();
        sap_dingdanhaoshouhuolist_activity a = Robolectric.buildActivity(sap_dingdanhaoshouhuolist_activity.class,
                new Intent().putExtra("sapdanhao", "4500000004")).setup().get();
        LinearLayout rows = a.findViewById(R.id.wuliao_l);
        WmsBackend.await(() -> rows.getChildCount() == 2);

        a.findViewById(R.id.yijianshouhuo_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.queding_text).performClick();
        // The second receipt starts right after the first confirmation, without waiting, so the
        // first post is still in flight.
        a.findViewById(R.id.yijianshouhuo_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.queding_text).performClick();
        // The refusal shows as this toast instead of a second post.
        assertEquals("请等待上次操作完成！", ShadowToast.getTextOfLatestToast());
    }
}
