/*
 * Tests the product stock-in screen, which uses the same list layout as raw-material stock-in. The
 * header at position 0 holds the team menu, and each product row from position 1 gets a place
 * before saving. Saving goes out as WMS_M_ChengPinXiaoShou_Save, and the tests check the first
 * detail, the team id, the entry time and the text drawn for a product row. The time test turns
 * the year wheel in the date dialog before saving.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class RawProductStorageActivityTest {

    /** Product stock-in: the team and a product with its place are chosen, and the products are saved at their price. */
    @Test
    public void savesProducts() throws Exception {
        Const.gz_userinfo.id = "10001";
        WmsBackend.start();
        RawProductStorageActivity a = Robolectric.buildActivity(RawProductStorageActivity.class).setup().get();
        // The team menu lives in the header row, so it is reached through row 0 rather than
        // through the activity layout.
        View head = WmsBackend.row(a, R.id.materilastroage_recy_data, 0);
        WmsBackend.pickInMenu(head.findViewById(R.id.head_raw_materials_storage_choose_cj), "焊接一班");
        WmsBackend.choose(a, a.findViewById(R.id.materilastroage_tv_choose), R.id.choose_materillas_recy_data, 0);
        WmsBackend.pickInMenu(WmsBackend.row(a, R.id.materilastroage_recy_data, 1).findViewById(R.id.item_raw_materials_storage_lin_kw), "A区01");
        a.right_btn.performClick();
        WmsBackend.await(a::isFinishing);

        JSONObject item = WmsBackend.lastSent("WMS_M_ChengPinXiaoShou_Save").getJSONArray("cpxs_details").getJSONObject(0);
        // Product 61, quantity 1, place 7 and price 980 are expected, although no price is typed
        // in this test. The place key is plain location, without the cpxs_ prefix the other keys
        // carry.
        assertEquals("61/1/7/980", item.getString("cpxs_cp") + "/" + item.getString("cpxs_quantity") + "/"
                + item.getString("location") + "/" + item.getString("cpxs_price"));
    }

    /** A product 2 high and weighing 50 shows its weight on its row, not its height twice. */
    @Test
    public void rowShowsTheWeight() throws Exception {
        WmsBackend.start();
        RawProductStorageActivity a = Robolectric.buildActivity(RawProductStorageActivity.class).setup().get();
        MaterillasBasicBase m = new MaterillasBasicBase();
        m.cp_height = "2";
        m.cp_weight = "50";
        // Request code 1001 with result code 1 feeds m to the screen as the chooser would.
        Shadows.shadowOf(a).callOnActivityResult(1001, 1, new Intent().putExtra("data", m));

        // The expected text begins with a space and has no length or width part, because only
        // cp_height and cp_weight are set on m.
        assertEquals(" 高:2 重量:50", ((TextView) WmsBackend.row(a, R.id.materilastroage_recy_data, 1)
                .findViewById(R.id.item_raw_materials_storage_tv_content)).getText().toString());
    }

    /** The production team chosen (焊接一班, id 21) goes with the products saved. */
    @Test
    public void sendsTheTeam() throws Exception {
        Const.gz_userinfo.id = "10001";
        WmsBackend.start();
        RawProductStorageActivity a = Robolectric.buildActivity(RawProductStorageActivity.class).setup().get();
        WmsBackend.pickInMenu(WmsBackend.row(a, R.id.materilastroage_recy_data, 0).findViewById(R.id.head_raw_materials_storage_choose_cj), "焊接一班");
        WmsBackend.choose(a, a.findViewById(R.id.materilastroage_tv_choose), R.id.choose_materillas_recy_data, 0);
        WmsBackend.pickInMenu(WmsBackend.row(a, R.id.materilastroage_recy_data, 1).findViewById(R.id.item_raw_materials_storage_lin_kw), "A区01");
        a.right_btn.performClick();
        WmsBackend.await(a::isFinishing);

        // optString gives an empty string for a missing key, so a request without cpxs_bz fails on
        // the comparison with 21 rather than with a JSONException.
        assertEquals("21", WmsBackend.lastSent("WMS_M_ChengPinXiaoShou_Save").optString("cpxs_bz"));
    }

    /** An entry time picked in 2020 goes with the products saved, as the screen shows it. */
    @Test
    public void sendsTheEntryTime() throws Exception {
        Const.gz_userinfo.id = "10001";
        WmsBackend.start();
        RawProductStorageActivity a = Robolectric.buildActivity(RawProductStorageActivity.class).setup().get();
        WmsBackend.pickInMenu(WmsBackend.row(a, R.id.materilastroage_recy_data, 0).findViewById(R.id.head_raw_materials_storage_choose_cj), "焊接一班");
        // Tapping rktime_tv opens the date dialog. The year wheel is then reached by child
        // position inside the dialog's content view, so a change to that dialog's layout would
        // move it.
        a.rktime_tv.performClick();
        ((NumberPicker) ((ViewGroup) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(1)).getChildAt(0)).setValue(2020); // the year wheel
        // Confirming with 确定 writes the picked date back to rktime_tv.
        WmsBackend.tapDialogButton("确定");
        WmsBackend.choose(a, a.findViewById(R.id.materilastroage_tv_choose), R.id.choose_materillas_recy_data, 0);
        WmsBackend.pickInMenu(WmsBackend.row(a, R.id.materilastroage_recy_data, 1).findViewById(R.id.item_raw_materials_storage_lin_kw), "A区01");
        a.right_btn.performClick();
        WmsBackend.await(a::isFinishing);

        // The text shown on screen is compared with the sent cpxs_time, so the request must carry
        // the time exactly as it is formatted there, beginning with the year set on the wheel.
        String shown = a.rktime_tv.getText().toString();
        assertTrue(shown, shown.startsWith("2020/"));
        assertEquals(shown, WmsBackend.lastSent("WMS_M_ChengPinXiaoShou_Save").optString("cpxs_time"));
    }
}
