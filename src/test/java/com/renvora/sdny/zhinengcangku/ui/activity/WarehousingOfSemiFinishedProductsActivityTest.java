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
        assertEquals("1", WmsBackend.lastSent("WMS_M_YuanCaiLiaoInfo_Get").getString("isbcp"));
        assertEquals("19", sent.getJSONArray("array").getJSONObject(0).getString("yclrk_ycl"));
    }
}
