/*
 * Covers the semi-finished stock-in screen. A production plan is picked in the header at position
 * 0, a model is added from the chooser or through onActivityResult, and right_btn sends the rows
 * for review as add_semi_finished_products_material. The tests check the request, that minus
 * leaves a new row at 1, that a typed 0 is refused before anything is sent, and the text drawn for
 * a model. The field helper finds the input box inside the quantity dialog.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.zhinengcangku.model.MaterillasBasicBase;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class WarehousingOfSemiFinishedProductsActivityTest {

    /** Semi-finished stock-in: a production plan and a semi-finished model are chosen and sent for review. */
    @Test
    public void sendsSemiFinishedForReview() throws Exception {
        Const.gz_userinfo.id = "10001";
        WmsBackend.start();
        WarehousingOfSemiFinishedProductsActivity a = Robolectric.buildActivity(WarehousingOfSemiFinishedProductsActivity.class).setup().get();
        WmsBackend.pickInMenu(WmsBackend.row(a, R.id.materilastroage_recy_data, 0).findViewById(R.id.head_raw_materials_storage_choose_cj), "三月生产计划");
        WmsBackend.choose(a, a.findViewById(R.id.materilastroage_tv_choose), R.id.choose_materillas_recy_data, 0);
        a.right_btn.performClick();
        WmsBackend.await(a::isFinishing);

        JSONObject sent = WmsBackend.lastSent("add_semi_finished_products_material");
        assertEquals("91", sent.getString("scjhid"));
        // The chooser's list request, read under WMS_M_YuanCaiLiaoInfo_Get, is expected to carry
        // isbcp as 1.
        assertEquals("1", WmsBackend.lastSent("WMS_M_YuanCaiLiaoInfo_Get").getString("isbcp"));
        // The model from the chooser's first row goes out as yclrk_ycl 19, and the plan picked as
        // 三月生产计划 goes out as scjhid 91.
        assertEquals("19", sent.getJSONArray("array").getJSONObject(0).getString("yclrk_ycl"));
    }

    /** Minus on a new semi-finished row (quantity 1) keeps it at 1, and 入库 sends 1. */
    @Test
    public void minusStopsAtOne() throws Exception {
        Const.gz_userinfo.id = "10001";
        WmsBackend.start();
        WarehousingOfSemiFinishedProductsActivity a = Robolectric.buildActivity(WarehousingOfSemiFinishedProductsActivity.class).setup().get();
        WmsBackend.pickInMenu(WmsBackend.row(a, R.id.materilastroage_recy_data, 0).findViewById(R.id.head_raw_materials_storage_choose_cj), "三月生产计划");
        WmsBackend.choose(a, a.findViewById(R.id.materilastroage_tv_choose), R.id.choose_materillas_recy_data, 0);
        // A new row starts at quantity 1, and one tap on minus is expected to leave it there, as
        // the sent 1 confirms.
        WmsBackend.row(a, R.id.materilastroage_recy_data, 1).findViewById(R.id.item_raw_materials_storage_img_subtract).performClick();
        a.right_btn.performClick();
        WmsBackend.await(a::isFinishing);

        assertEquals("1", WmsBackend.lastSent("add_semi_finished_products_material").getJSONArray("array").getJSONObject(0).getString("yclrk_quantity"));
    }

    /** A quantity typed as 0 stops 入库 with a toast; nothing is sent and the screen stays. */
    @Test
    public void zeroQuantityIsRefused() throws Exception {
        Const.gz_userinfo.id = "10001";
        WmsBackend.start();
        WarehousingOfSemiFinishedProductsActivity a = Robolectric.buildActivity(WarehousingOfSemiFinishedProductsActivity.class).setup().get();
        WmsBackend.pickInMenu(WmsBackend.row(a, R.id.materilastroage_recy_data, 0).findViewById(R.id.head_raw_materials_storage_choose_cj), "三月生产计划");
        WmsBackend.choose(a, a.findViewById(R.id.materilastroage_tv_choose), R.id.choose_materillas_recy_data, 0);
        // Tapping the quantity text opens a dialog with an input. 0 is typed into it and confirmed
        // with 确定 before right_btn is pressed.
        WmsBackend.row(a, R.id.materilastroage_recy_data, 1).findViewById(R.id.item_raw_materials_storage_tv_number).performClick();
        field(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("0");
        WmsBackend.tapDialogButton("确定");
        a.right_btn.performClick();

        // Only the ending 的数量不能为零 is matched, so the text in front of it is not tested.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("的数量不能为零"));
        assertFalse(a.isFinishing());
        // Null means no request of this name was recorded after start, so the refusal happens
        // before sending.
        assertNull(WmsBackend.lastSent("add_semi_finished_products_material"));
    }

    /**
     * Searches depth first through v and its children and returns the first EditText met, or null
     * when the tree has none. The dialog's decor view is passed in because the input sits
     * somewhere inside it.
     */
    private static EditText field(View v) {
        if (v instanceof EditText) return (EditText) v;
        // The loop condition rechecks instanceof ViewGroup, so a plain View leaves the loop at
        // once and falls through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = field(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** A model 12 long, 4 wide, 3 high and weighing 50 shows each on its row. */
    @Test
    public void rowShowsTheHeight() throws Exception {
        WmsBackend.start();
        WarehousingOfSemiFinishedProductsActivity a = Robolectric.buildActivity(WarehousingOfSemiFinishedProductsActivity.class).setup().get();
        MaterillasBasicBase m = new MaterillasBasicBase();
        m.chang = "12";
        m.kuan = "4";
        m.gao = "3";
        m.zl = "50";
        // Request code 1001 with result code 1 hands m to the screen as if it had come from the
        // chooser.
        Shadows.shadowOf(a).callOnActivityResult(1001, 1, new Intent().putExtra("data", m));

        // All four measures appear in the order length, width, height, weight, taken from chang,
        // kuan, gao and zl.
        assertEquals("长:12 宽:4 高:3 重量:50", ((TextView) WmsBackend.row(a, R.id.materilastroage_recy_data, 1)
                .findViewById(R.id.item_raw_materials_storage_tv_content)).getText().toString());
    }
}
