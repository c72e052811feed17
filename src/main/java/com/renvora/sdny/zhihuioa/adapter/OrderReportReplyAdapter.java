/*
 * Binds complaint reply rows. Each reply's speaker label is chosen from hf_type according to a
 * viewer mode passed at construction, and the reply text is shown beside it.
 */
package com.renvora.sdny.zhihuioa.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.zhihuioa.model.OrderReportReplyBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class OrderReportReplyAdapter extends BaseQuickAdapter<OrderReportReplyBase, BaseViewHolder> {
    /**
     * Viewer mode taken from the constructor's type: 1, 2 and 3 choose fixed labels, and any other
     * value labels each reply with its replier's own name.
     */
    private int state;

    public OrderReportReplyAdapter(int layoutResId, List<OrderReportReplyBase> data, int type) {
        super(layoutResId, data);
        state = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderReportReplyBase item) {
        TextView title = helper.getView(R.id.item_anomaly_detail_tv_date);
        // hf_type "1" is labelled 被投诉人: in modes 1 and 2 and 我: in mode 3. Any other hf_type gets
        // 投诉人: in modes 1 and 3 and 我: in mode 2, so mode 2 with hf_type "0" shows 我:. hf_type
        // must be non-null in these modes.
        if (state == 1) {
            if (item.hf_type.equals("1")) {
                title.setText("被投诉人:");
            } else {
                title.setText("投诉人:");
            }
        } else if (state == 2) {
            if (item.hf_type.equals("1")) {
                title.setText("被投诉人:");
            } else {
                title.setText("我:");
            }
        } else if (state == 3) {
            if (item.hf_type.equals("1")) {
                title.setText("我:");
            } else {
                title.setText("投诉人:");
            }
        } else {
            title.setText(item.huifuren + ":");
        }

        helper.setText(R.id.item_anomaly_detail_tv_content, item.hf_content);


    }

}
