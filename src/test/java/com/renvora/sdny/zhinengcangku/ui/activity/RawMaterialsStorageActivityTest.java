/*
 * Covers the raw-material stock-in screen, whose list materilastroage_recy_data has a header at
 * position 0 holding the supplier chooser and plate field, and one row per material from position
 * 1. Materials come in either through the chooser screen via WmsBackend.choose, or by handing a
 * MaterillasBasicBase straight to onActivityResult with request code 1001 and result code 1. The
 * tests check the saved request, a price after a deletion, the text drawn for a row, and which
 * material the chooser still offers.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import static org.junit.Assert.assertEquals;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class RawMaterialsStorageActivityTest {

    /** Raw-material stock-in: weigher, supplier and material are picked, the row gets place, furnace and price, and the batch is saved. */
    @Test
    public void savesAStockInBatch() throws Exception {
        Const.gz_userinfo.id = "10001";
        WmsBackend.start();
        RawMaterialsStorageActivity a = Robolectric.buildActivity(RawMaterialsStorageActivity.class).setup().get();
        WmsBackend.pickInMenu(a.rkgby_tv, "王过磅");
        // The header row is kept in head because the supplier chooser and the plate field sit
        // inside it, not in the activity layout.
        View head = WmsBackend.row(a, R.id.materilastroage_recy_data, 0);
        WmsBackend.choose(a, head.findViewById(R.id.head_raw_materials_storage_choose_cj), R.id.choose_manufacturer_recy_data, 0);
        WmsBackend.choose(a, a.findViewById(R.id.materilastroage_tv_choose), R.id.choose_materillas_recy_data, 0);
        // Row 1 is looked up again before each edit, so the test acts on the view currently bound
        // at that position.
        WmsBackend.pickInMenu(WmsBackend.row(a, R.id.materilastroage_recy_data, 1).findViewById(R.id.item_raw_materials_storage_lin_kw), "A区01");
        View row = WmsBackend.row(a, R.id.materilastroage_recy_data, 1);
        WmsBackend.pickInMenu(row.findViewById(R.id.luhao_l), "1号炉");
        ((EditText) WmsBackend.row(a, R.id.materilastroage_recy_data, 1).findViewById(R.id.jiage_eit)).setText("4200");
        ((EditText) ((ViewGroup) head.findViewById(R.id.product_outbound_zcv_xsry)).getChildAt(1)).setText("鲁A12345");
        a.right_btn.performClick();
        WmsBackend.await(a::isFinishing);

        JSONObject sent = WmsBackend.lastSent("WMS_M_YuanCaiLiaoRuku_Save");
        assertEquals("31", sent.getString("yclrk_weigher"));
        assertEquals("51", sent.getString("yclrk_gys"));
        assertEquals("鲁A12345", sent.getString("yclrk_plate"));
        JSONObject item = sent.getJSONArray("yclrk_details").getJSONObject(0);
        // One joined string checks the first detail's material, quantity, place, furnace and
        // price: 9, 1, 7, 3 and the typed 4200.
        assertEquals("9/1/7/3/4200", item.getString("yclrk_ycl") + "/" + item.getString("yclrk_quantity") + "/"
                + item.getString("yclrk_location") + "/" + item.getString("yclrk_stove") + "/" + item.getString("yclrk_price"));
    }

    /** Three materials get prices 10, 20 and 30; deleting the first keeps 20 on the second when its row is drawn again. */
    @Test
    public void deletingARowKeepsTheOtherPrices() throws Exception {
        Const.gz_userinfo.id = "10001";
        WmsBackend.start();
        RawMaterialsStorageActivity a = Robolectric.buildActivity(RawMaterialsStorageActivity.class).setup().get();
        // Each pass adds material i and types i followed by 0 as its price, so rows 1, 2 and 3
        // hold 10, 20 and 30.
        for (int i = 1; i <= 3; i++) {
            MaterillasBasicBase m = new MaterillasBasicBase();
            m.id = String.valueOf(i);
            m.ycl_name = "钢材" + i;
            // The same request and result codes as the chooser are passed, so the screen handles m
            // as if it had been picked there.
            Shadows.shadowOf(a).callOnActivityResult(1001, 1, new Intent().putExtra("data", m));
            ((EditText) WmsBackend.row(a, R.id.materilastroage_recy_data, i).findViewById(R.id.jiage_eit)).setText(i + "0");
        }
        // Deleting row 1 asks for confirmation. After 确定, the former row 2, priced 20, moves up to
        // position 1.
        WmsBackend.row(a, R.id.materilastroage_recy_data, 1).findViewById(R.id.item_raw_materials_storage_img_del).performClick();
        WmsBackend.tapDialogButton("确定");
        // Picking a place on the new row 1 makes it draw again, and the assertion reads the price
        // from that redrawn row.
        WmsBackend.pickInMenu(WmsBackend.row(a, R.id.materilastroage_recy_data, 1).findViewById(R.id.item_raw_materials_storage_lin_kw), "A区01");

        assertEquals("20", ((EditText) WmsBackend.row(a, R.id.materilastroage_recy_data, 1).findViewById(R.id.jiage_eit)).getText().toString());
    }

    /** A material 6 long, 2 high and weighing 50 shows its weight on its row, not its height twice. */
    @Test
    public void rowShowsTheWeight() throws Exception {
        WmsBackend.start();
        RawMaterialsStorageActivity a = Robolectric.buildActivity(RawMaterialsStorageActivity.class).setup().get();
        MaterillasBasicBase m = new MaterillasBasicBase();
        m.ycl_length = "6";
        m.ycl_height = "2";
        m.ycl_weight = "50";
        Shadows.shadowOf(a).callOnActivityResult(1001, 1, new Intent().putExtra("data", m));

        // The expected text holds only length, height and weight, the three measures set on m.
        assertEquals("长:6 高:2 重量:50", ((TextView) WmsBackend.row(a, R.id.materilastroage_recy_data, 1)
                .findViewById(R.id.item_raw_materials_storage_tv_content)).getText().toString());
    }

    /** With material 19 on the list, the chooser still offers material 9 (its id is only part of 19). */
    @Test
    public void chooserKeepsAnIdInsideAnother() throws Exception {
        WmsBackend.start();
        RawMaterialsStorageActivity a = Robolectric.buildActivity(RawMaterialsStorageActivity.class).setup().get();
        MaterillasBasicBase m = new MaterillasBasicBase();
        m.id = "19";
        // Material 19 is already listed before the chooser opens, and the chooser's row 0 must
        // still be material 9, whose id text appears inside 19.
        Shadows.shadowOf(a).callOnActivityResult(1001, 1, new Intent().putExtra("data", m));
        Intent chosen = WmsBackend.choose(a, a.findViewById(R.id.materilastroage_tv_choose), R.id.choose_materillas_recy_data, 0);

        // choose returns the Intent sent back from the chooser, and its data extra holds the
        // chosen MaterillasBasicBase.
        assertEquals("9", ((MaterillasBasicBase) chosen.getSerializableExtra("data")).id);
    }
}
