/*
 * Shows one semi-finished product inbound request per row: a title and the applicant from
 * usr_nicheng, the production plan from mc, the request time from sj and a review status mapped
 * from the code in shzt. There are no click handlers, so rows are display only.
 */
package com.renvora.sdny.zhinengcangku.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.zhinengcangku.model.SemiFinishedProductsReviewBase;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.TextUtil;

import java.util.List;

public class SemiFinishedProductsReviewAdapter extends BaseQuickAdapter<SemiFinishedProductsReviewBase, BaseViewHolder> {
    public SemiFinishedProductsReviewAdapter(int layoutResId, List<SemiFinishedProductsReviewBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SemiFinishedProductsReviewBase item) {
        helper.setText(R.id.item_materials_outbound_review_tv_mc, item.usr_nicheng + "的半成品入库申请");
        helper.setText(R.id.item_materials_outbound_review_tv_name, "申请人:  " + item.usr_nicheng);
        helper.setText(R.id.item_materials_outbound_review_tv_scjh, "生产计划:  " + item.mc);
        helper.setText(R.id.item_materials_outbound_review_tv_sj, "申请时间:  " + item.sj);

        TextView tv_status = (TextView) helper.getView(R.id.item_materials_outbound_review_tv_status);
        // A null or empty code counts the same as "0"; "1" and "2" have their own labels, and any
        // other value sets no text, so the view keeps whatever it showed before.
        if (TextUtil.isEmpty(item.shzt) || item.shzt.equals("0")) {
            tv_status.setText("未审核");
        } else if (item.shzt.equals("1")) {
            tv_status.setText("通过");
        } else if (item.shzt.equals("2")) {
            tv_status.setText("未通过");
        }
    }
}
