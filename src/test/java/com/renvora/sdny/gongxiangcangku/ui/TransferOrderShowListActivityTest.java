/*
 * Exercises the transfer order list: shipping one order out after a confirm dialog, opening an
 * order's details, and filtering through the search sheet. Rows are reached through WmsBackend.row
 * and dialogs through ShadowDialog's latest dialog, and requests are read back by name to check
 * what each action sent.
 */
package com.renvora.sdny.gongxiangcangku.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class TransferOrderShowListActivityTest {

    /** Transfer orders: a listed order is shipped out after confirming. */
    @Test
    public void shipsAnOrder() throws Exception {
        WmsBackend.start();
        TransferOrderShowListActivity a = Robolectric.buildActivity(TransferOrderShowListActivity.class).setup().get();
        // Row 0's own ship button is clicked rather than the row, since a tap on the row opens the
        // details, as the next test shows.
        WmsBackend.row(a, R.id.rv_asto_list, 0).findViewById(R.id.tv_chuku_btn).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WmsBackend.await(() -> WmsBackend.lastSent("gxck_chuku_zhixing") != null);
        JSONObject sent = WmsBackend.lastSent("gxck_chuku_zhixing");
        // The shipped amount travels as zxxx2, so DB006 of M500, batch P01, from S01 reads
        // "DB006/M500/P01/S01/3".
        assertEquals("DB006/M500/P01/S01/3", sent.getString("zdbdh") + "/" + sent.getString("matnr") + "/"
                + sent.getString("zbatch") + "/" + sent.getString("zfhkcdd") + "/" + sent.getString("zxxx2"));
    }

    /** A tapped order opens its details, one labelled row per field it has. */
    @Test
    public void opensAnOrdersDetails() throws Exception {
        WmsBackend.start();
        TransferOrderShowListActivity list = Robolectric.buildActivity(TransferOrderShowListActivity.class).setup().get();
        WmsBackend.row(list, R.id.rv_asto_list, 0).performClick();
        Activity a = Robolectric.buildActivity(TransferOrderDetailsActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        // Row 2 of the details list holds the shipping warehouse, with label and value run
        // together by text().
        assertEquals("发货仓库：济南中心库", text(WmsBackend.row(a, R.id.transfer_order_details_recyclerview, 2)));
    }

    /** 搜索 opens the search sheet; the typed order number and 已出库 go out with the reload. */
    @Test
    public void searchesByOrderNumber() throws Exception {
        WmsBackend.start();
        TransferOrderShowListActivity a = Robolectric.buildActivity(TransferOrderShowListActivity.class).setup().get();
        // The first load's request is waited for before start is called again; the request read
        // back below is then taken to be the one the sheet's reload sends.
        WmsBackend.await(() -> WmsBackend.lastSent("gxck_chukudanlist") != null);
        WmsBackend.start();
        a.findViewById(R.id.right_btn).performClick();
        // The sheet is taken as the latest dialog only once it is showing.
        WmsBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.edt_dbd_num)).setText("DB006");
        sheet.findViewById(R.id.rb_chuku_y).performClick();
        sheet.findViewById(R.id.tv_dbd_ok).performClick();
        WmsBackend.await(() -> WmsBackend.lastSent("gxck_chukudanlist") != null);
        JSONObject sent = WmsBackend.lastSent("gxck_chukudanlist");
        // Choosing rb_chuku_y sends ischuku as 1, so the reload carries "DB006/1".
        assertEquals("DB006/1", sent.getString("zdbdh") + "/" + sent.getString("ischuku"));
    }

    /**
     * Joins a details row's name and value with nothing between them, so the expected text must
     * hold both exactly as shown.
     */
    private static String text(android.view.View row) {
        return ((TextView) row.findViewById(R.id.item_two_string_name)).getText().toString()
                + ((TextView) row.findViewById(R.id.item_two_string_value)).getText();
    }
}
