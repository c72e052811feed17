/*
 * Drives the raw-material outbound screen end to end under Robolectric: WmsBackend is started, the
 * screen is built, the weigher, team, material and place are picked through its menus and chooser,
 * and the save request is then read back and checked. Const.gz_userinfo.id is static state, so it
 * is set before the activity is built.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import static org.junit.Assert.assertEquals;

import com.renvora.jngs.data.Const;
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
public class PickingProductionActivityTest {

    /** Raw-material outbound: weigher, team and a stocked material with its place are chosen, and the outbound is confirmed and saved. */
    @Test
    public void savesAnOutbound() throws Exception {
        Const.gz_userinfo.id = "10001";
        WmsBackend.start();
        PickingProductionActivity a = Robolectric.buildActivity(PickingProductionActivity.class).setup().get();
        WmsBackend.pickInMenu(a.findViewById(R.id.picking_production_zcv_scjh), "王过磅");
        WmsBackend.pickInMenu(a.findViewById(R.id.banzulist_Choose), "焊接一班");
        // The chosen material lands at position 0 of recyview, because this screen's list has no
        // header row, so the place menu below is looked up on row 0.
        WmsBackend.choose(a, a.findViewById(R.id.picking_production_ztv_choose), R.id.recyview, 0);
        WmsBackend.pickInMenu(WmsBackend.row(a, R.id.recyview, 0).findViewById(R.id.item_picking_production_tv_kwmc), "A区01");
        a.right_btn.performClick();
        // Pressing right_btn raises a confirmation dialog, and the request is read only after the
        // activity finishes, so the 确定 tap must come before the wait.
        WmsBackend.tapDialogButton("确定");
        WmsBackend.await(a::isFinishing);

        JSONObject sent = WmsBackend.lastSent("WMS_M_YuanCaiLiaoChuku_Save");
        assertEquals("31", sent.getString("yclck_weigher"));
        assertEquals("21", sent.getString("yclck_bz"));
        JSONObject item = sent.getJSONArray("yclck_details").getJSONObject(0);
        // Joining the three fields with slashes checks them in one assertion: material 9, quantity
        // 1 and place 7 are expected on the first detail.
        assertEquals("9/1/7", item.getString("yclck_ycl") + "/" + item.getString("yclck_quantity") + "/" + item.getString("yclck_location"));
    }
}
