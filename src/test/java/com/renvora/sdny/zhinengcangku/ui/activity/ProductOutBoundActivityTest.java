/*
 * Exercises the product outbound screen with Robolectric and WmsBackend. Two staff menus and a
 * sale are filled in, and the sale's products then appear in recyview under a header row at
 * position 0. One test types a quantity and weight and checks the saved detail. The other removes
 * the only product through delete and checks the list count and the toast shown by right_btn.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.zhinengcangku.model.ProductInventoryBase;
import com.renvora.sdny.zhinengcangku.model.ProductOutboundBase;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ProductOutBoundActivityTest {

    /** Product outbound: staff and a sale are chosen, the sale's products get quantity and weight, and the outbound is saved. */
    @Test
    public void savesASaleOutbound() throws Exception {
        // The user id is static state read by the screen, so it is set before buildActivity.
        Const.gz_userinfo.id = "10001";
        WmsBackend.start();
        ProductOutBoundActivity a = Robolectric.buildActivity(ProductOutBoundActivity.class).setup().get();
        WmsBackend.pickInMenu(a.findViewById(R.id.rkgby_tv), "王过磅");
        WmsBackend.pickInMenu(a.findViewById(R.id.ckcgy_tv), "王过磅");
        // Row 0 of the chooser list picks the sale. Its products fill recyview from position 1,
        // because position 0 is the header whose gsname_tv the next assertion reads.
        WmsBackend.choose(a, a.findViewById(R.id.product_outbound_ztv_choose), R.id.choose_manufacturer_recy_data, 0);
        View row = WmsBackend.row(a, R.id.recyview, 1);
        assertEquals("鲁能建设", ((TextView) WmsBackend.row(a, R.id.recyview, 0).findViewById(R.id.gsname_tv)).getText().toString());
        ((EditText) row.findViewById(R.id.cksl_eit)).setText("2");
        ((EditText) row.findViewById(R.id.ckzl_eit)).setText("1.5");
        a.right_btn.performClick();
        WmsBackend.await(a::isFinishing);

        JSONObject sent = WmsBackend.lastSent("WMS_M_ChengPinChuku_Save");
        assertEquals("71", sent.getString("cpck_xs"));
        JSONObject item = sent.getJSONArray("cpck_details").getJSONObject(0);
        // The first detail is expected to carry product 81 with the typed quantity 2 and weight
        // 1.5, so the EditText text reaches the request unchanged as strings.
        assertEquals("81/2/1.5", item.getString("cpck_cp") + "/" + item.getString("cpck_qfQuantity") + "/" + item.getString("cpck_qfWeight"));
    }

    /** Deleting the sale's one product takes its row off the list, and 出库 then sends nothing and asks for an outbound. */
    @Test
    public void deletedProductIsNotSent() throws Exception {
        Const.gz_userinfo.id = "10001";
        WmsBackend.start();
        ProductOutBoundActivity a = Robolectric.buildActivity(ProductOutBoundActivity.class).setup().get();
        WmsBackend.pickInMenu(a.findViewById(R.id.rkgby_tv), "王过磅");
        WmsBackend.pickInMenu(a.findViewById(R.id.ckcgy_tv), "王过磅");
        WmsBackend.choose(a, a.findViewById(R.id.product_outbound_ztv_choose), R.id.choose_manufacturer_recy_data, 0);
        // The quantity and weight are typed first, so the deletion below removes a product that
        // has input rather than an untouched row.
        View row = WmsBackend.row(a, R.id.recyview, 1);
        ((EditText) row.findViewById(R.id.cksl_eit)).setText("2");
        ((EditText) row.findViewById(R.id.ckzl_eit)).setText("1.5");
        RecyclerView rv = a.findViewById(R.id.recyview);
        // delete is called directly with a ProductOutboundBase wrapped around the adapter's data
        // item 0 and position 1, the place that item holds in recyview after the header.
        a.delete(new ProductOutboundBase((ProductInventoryBase) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(0)), 1);
        a.right_btn.performClick();

        // With the one product gone only the header is left, so the count is 1 and right_btn
        // answers with the 请先选择出库信息！ toast.
        assertEquals(1, rv.getAdapter().getItemCount()); // the header alone
        assertEquals("请先选择出库信息！", ShadowToast.getTextOfLatestToast());
    }
}
