/*
 * Fills one history list item with a record's transfer order number (ZDBDH) and its sign time
 * (SIGNTIME); the activity uses ZDBDH again when a row is tapped.
 */
package com.renvora.sdny.gongxiangcangku;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class DistributionHistoryAdapter extends BaseQuickAdapter<DistributionHistoryBase, BaseViewHolder> {
    public DistributionHistoryAdapter(int layoutResId, @Nullable List<DistributionHistoryBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistributionHistoryBase item) {
        helper.setText(R.id.item_distribution_history_tv_dbdh,item.ZDBDH);
        helper.setText(R.id.item_distribution_history_tv_rq,item.SIGNTIME);
    }
}
