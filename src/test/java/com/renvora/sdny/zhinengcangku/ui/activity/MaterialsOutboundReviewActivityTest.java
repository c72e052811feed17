/*
 * Two tests drive the picking review screens against the warehouse test backend. The first opens
 * the list, clicks row 0, and builds the detail screen from the intent that click started. It then
 * approves and checks the do_review_outbound body. The second opens the detail straight from a
 * ckid extra and refuses. Both first wait for the status 未审核, then wait for the pressed button to
 * become GONE as the sign that the server has answered.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MaterialsOutboundReviewActivityTest {

    /** Picking review: a request from the list opens with its materials, and approving it sends the approval. */
    @Test
    public void approvesAPickingRequest() throws Exception {
        WmsBackend.start();
        MaterialsOutboundReviewActivity list = Robolectric.buildActivity(MaterialsOutboundReviewActivity.class).setup().get();
        WmsBackend.row(list, R.id.recyview, 0).performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        // Building the detail from the recorded intent carries over exactly the extras the list
        // passed, so list and detail are tested as one path.
        MaterialsOutboundReviewDetailActivity a = Robolectric.buildActivity(MaterialsOutboundReviewDetailActivity.class, next).setup().get();
        TextView status = a.findViewById(R.id.material_outbound_review_detail_tv_status);
        // The status reads 未审核 only once the detail has loaded, so this wait also makes the
        // material name below readable.
        WmsBackend.await(() -> "未审核".equals(status.getText().toString()));
        assertEquals("H型钢", ((TextView) a.findViewById(R.id.item_material_outbound_detail_tv_mc_content)).getText().toString());

        a.findViewById(R.id.material_outbound_review_detail_btn_allow).performClick();
        WmsBackend.await(() -> a.findViewById(R.id.material_outbound_review_detail_btn_allow).getVisibility() == View.GONE);
        // Approval sends ckid 301 with status 1. The two fields are joined only so one assertion
        // can compare both.
        assertEquals("301/1", WmsBackend.lastSent("do_review_outbound").getString("ckid") + "/" + WmsBackend.lastSent("do_review_outbound").getString("status"));
    }

    /** Refusing a picking request shows it as 拒绝 once the server confirms. */
    @Test
    public void refusingShowsRefused() throws Exception {
        WmsBackend.start();
        MaterialsOutboundReviewDetailActivity a = Robolectric.buildActivity(MaterialsOutboundReviewDetailActivity.class,
                new Intent().putExtra("ckid", "301")).setup().get();
        TextView status = a.findViewById(R.id.material_outbound_review_detail_tv_status);
        WmsBackend.await(() -> "未审核".equals(status.getText().toString()));

        a.findViewById(R.id.material_outbound_review_detail_btn_refuse).performClick();
        // The status is read only after the refuse button is gone, since the text changes to 拒绝
        // after the server's reply.
        WmsBackend.await(() -> a.findViewById(R.id.material_outbound_review_detail_btn_refuse).getVisibility() == View.GONE);
        assertEquals("拒绝", status.getText().toString());
    }
}
