/*
 * Binds OutBoundReviewBase rows in the materials outbound review list. It shows the requester, the
 * production plan and the time. The shzt review state is mapped to a status label.
 */
package com.renvora.sdny.zhinengcangku.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.zhinengcangku.model.OutBoundReviewBase;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.TextUtil;

import java.util.List;

/**
 * 物资出库审核
 */

public class MaterialsOutboundReviewAdapter extends BaseQuickAdapter<OutBoundReviewBase, BaseViewHolder> {
    public MaterialsOutboundReviewAdapter(int layoutResId, List<OutBoundReviewBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OutBoundReviewBase item) {
        // The title is the requester nickname followed by "的领料申请" (material request).
        helper.setText(R.id.item_materials_outbound_review_tv_mc, item.usr_nicheng + "的领料申请");
        helper.setText(R.id.item_materials_outbound_review_tv_name, "领料人:  " + item.usr_nicheng);
        helper.setText(R.id.item_materials_outbound_review_tv_scjh, "生产计划:  " + item.jhmc);
        helper.setText(R.id.item_materials_outbound_review_tv_sj, "领料时间:  " + item.sj);
        TextView textView = helper.getView(R.id.item_materials_outbound_review_tv_status);


        // Empty or "0" maps to 未审核 (not reviewed), "1" to 通过 (passed) and "2" to 未通过 (rejected).
        // Any other value sets no text, so the view keeps its previous label.
        if (TextUtil.isEmpty(item.shzt) || item.shzt.equals("0")) {
            textView.setText("未审核");
        } else if (item.shzt.equals("1")) {
            textView.setText("通过");
        } else if (item.shzt.equals("2")) {
            textView.setText("未通过");
        }
    }
}
