/*
 * Binds distribution history rows, each showing a record's ZDBDH and SIGNTIME as text, with no
 * click handling and no adapter state.
 */
package com.renvora.sdny.gongxiangcangku.apt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.gongxiangcangku.bean.DistributionHistoryBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class DistributionHistoryAdapter extends BaseQuickAdapter<DistributionHistoryBase, BaseViewHolder> {

    public DistributionHistoryAdapter(int layoutResId, List<DistributionHistoryBase> data) {
        super(layoutResId, data);
    }


    /**
     * Both strings are shown as stored; SIGNTIME is not formatted as a date.
     */
    @Override
    protected void convert(BaseViewHolder helper, DistributionHistoryBase item) {

        helper.setText(R.id.item_distribution_history_tv_dbdh, item.ZDBDH);
        helper.setText(R.id.item_distribution_history_tv_rq, item.SIGNTIME);
    }
}
