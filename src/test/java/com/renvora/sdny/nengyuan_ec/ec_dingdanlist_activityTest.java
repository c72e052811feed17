/*
 * Covers the EC order list: opening an order and delivering it, selecting every order to generate
 * attachments, and reloading from page one after a delivery broadcast. Each test starts
 * WmsBackend, builds ec_dingdanlist_activity and waits for a data row before acting. Dialogs are
 * read through ShadowDialog's latest dialog, and requests through WmsBackend.lastSent.
 */
package com.renvora.sdny.nengyuan_ec;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ec_dingdanlist_activityTest {

    /** EC orders: a listed order opens with its materials, and 自动送货 marks it delivered. */
    @Test
    public void orderOpensAndIsDelivered() throws Exception {
        WmsBackend.start();
        Activity list = Robolectric.buildActivity(ec_dingdanlist_activity.class).setup().get();
        Activity a = Robolectric.buildActivity(ec_dingdanxiangqing.class, WmsBackend.openFirst(list, R.id.lv_policylist)).setup().get();
        TextView number = a.findViewById(R.id.dingdanhao_text);
        WmsBackend.await(() -> "订单号:4500000001".equals(number.getText().toString()));
        // The detail is asked for by the order id 501, not by the order number 4500000001 that the
        // screen shows.
        assertEquals("501", WmsBackend.lastSent("get_sap_order_detail").getString("orderid"));

        TextView deliver = a.findViewById(R.id.ecdingdan_foot_songhuo);
        deliver.performClick();
        // The button's own text turning to 已送货 is the sign the arrival was handled, so the wait
        // comes before the request check.
        WmsBackend.await(() -> "已送货".equals(deliver.getText().toString()));
        assertEquals("501", WmsBackend.lastSent("do_set_order_arrival").getString("orderid"));
    }

    /** Attachments for several orders: after 多选, 全选 (the select-all's first word) picks every listed order, and 生成附件 asks for all of them. */
    @Test
    public void selectAllMakesAttachmentsForEveryOrder() throws Exception {
        WmsBackend.start();
        Activity a = Robolectric.buildActivity(ec_dingdanlist_activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        WmsBackend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        a.findViewById(R.id.duoxuan_text).performClick();
        a.findViewById(R.id.quanxuan_text).performClick();
        a.findViewById(R.id.fujian_text).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm text embeds the number of selected orders; 2 here is every order the list
        // was given.
        assertEquals("当前选择订单个数：2\n确定生成附件?", ((TextView) confirm.findViewById(R.id.mydialog_content)).getText().toString());
        confirm.findViewById(R.id.mydialog_left).performClick();
        // A lambda cannot assign a local variable, so a one-element array holds the looked-up
        // TextView; the null check guards getText when the latest dialog has no content view.
        TextView[] done = new TextView[1];
        WmsBackend.await(() -> (done[0] = ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_content)) != null
                && "订单附件生成成功！".equals(done[0].getText().toString()));

        // The order numbers go comma-joined in one ebeln field, in list order: 4500000002 before
        // 4500000001.
        assertEquals("4500000002,4500000001", WmsBackend.lastSent("get_order_toexcel").getString("ebeln"));
    }

    /** A delivery made on an order's page reloads the list from page 1, also after 点击加载更多 asked for page 2. */
    @Test
    public void deliveryReloadsTheListFromPageOne() throws Exception {
        WmsBackend.start();
        Activity a = Robolectric.buildActivity(ec_dingdanlist_activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        WmsBackend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The waits on get_sap_order below rely on start leaving no earlier such request on
        // record, so each call to start marks the point they count from.
        WmsBackend.start();
        // The count minus the footers is the position of the first footer, the load-more row; with
        // two orders and one footer that is position 2.
        list.getAdapter().getView(list.getAdapter().getCount() - list.getFooterViewsCount(), null, list).performClick();
        WmsBackend.await(() -> WmsBackend.lastSent("get_sap_order") != null);
        WmsBackend.start();

        a.sendBroadcast(new Intent("REFRESH_DINGDANLIST_DATA")); // as ec_dingdanxiangqing sends after 自动送货
        WmsBackend.await(() -> WmsBackend.lastSent("get_sap_order") != null);
        // A currentpage of 1 shows the reload started over instead of continuing from page 2.
        assertEquals("1", WmsBackend.lastSent("get_sap_order").getString("currentpage"));
    }
}
