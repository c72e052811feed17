/*
 * Binds each history record to a list row, showing its bill number, date and status text.
 */
package com.renvora.sdny.gongxiangcangku;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class InAIIocationStroageHistoryAdapter extends BaseQuickAdapter<InAIIocationStroageHistoryBase, BaseViewHolder> {
    public InAIIocationStroageHistoryAdapter(int layoutResId, @Nullable List<InAIIocationStroageHistoryBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InAIIocationStroageHistoryBase item) {
        helper.setText(R.id.item_inaiiocation_stroage_history_tv_dbdh, item.zdbdh);
        helper.setText(R.id.item_inaiiocation_stroage_history_tv_rq, item.ct);
        helper.setText(R.id.item_inaiiocation_stroage_history_tv_status, item.STATUS);
    }
}
