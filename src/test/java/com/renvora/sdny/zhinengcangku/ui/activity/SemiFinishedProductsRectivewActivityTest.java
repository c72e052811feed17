/*
 * Follows the semi-finished stock-in review across three screens: the review list, the stock-in
 * details it opens, and the storage-place chooser that approval opens. Robolectric does not launch
 * the next screen itself, so each one is built by hand from the Intent the previous screen
 * started. The test ends by checking the review request sent from the place chooser.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class SemiFinishedProductsRectivewActivityTest {

    /** Semi-finished review: a stock-in from the list is opened, approved, its products given a place, and the approval sent. */
    @Test
    public void approvesWithPlaces() throws Exception {
        WmsBackend.start();
        Activity list = Robolectric.buildActivity(SemiFinishedProductsRectivewActivity.class).setup().get();
        // Clicking the first row of the list starts the details screen; its Intent is taken from
        // the list's shadow on the next line.
        WmsBackend.row(list, R.id.recyview, 0).performClick();
        Activity detail = Robolectric.buildActivity(StorageDetailsOfSemiFinishedProductsActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        TextView status = detail.findViewById(R.id.semifinished_products_storage_detail_tv_status);
        // Approval is pressed only once the details have loaded, shown by the status text turning
        // to 未审核.
        WmsBackend.await(() -> "未审核".equals(status.getText().toString()));
        detail.findViewById(R.id.semifinished_products_storage_detail_btn_allow).performClick();

        Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(ChooseSemiFinishedStorageLocationActivity.class, next).setup().get();
        WmsBackend.pickInMenu(WmsBackend.row(a, R.id.recyview, 0).findViewById(R.id.item_material_outbound_detail_lin_kw), "A区01");
        // The choose button raises a confirmation dialog, and the request goes out only after 确定,
        // which is why the wait follows the tap.
        a.findViewById(R.id.choose_semifinished_stroage_location_tv_choose).performClick();
        WmsBackend.tapDialogButton("确定");
        WmsBackend.await(a::isFinishing);

        JSONObject sent = WmsBackend.lastSent("do_review_semi_finished_production_sorage");
        // rkid 401 is expected to be the stock-in opened from the list, and shzt is expected as 1
        // for the approval.
        assertEquals("401/1", sent.getString("rkid") + "/" + sent.getString("shzt"));
        JSONObject item = sent.getJSONArray("array").getJSONObject(0);
        // The first entry of array must carry material 19, quantity 3 and place 7, the place
        // picked as A区01.
        assertEquals("19/3/7", item.getString("yclrk_ycl") + "/" + item.getString("yclrk_quantity") + "/" + item.getString("yclrk_location"));
    }
}
