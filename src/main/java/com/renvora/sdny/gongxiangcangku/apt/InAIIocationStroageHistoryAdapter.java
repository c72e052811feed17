/*
 * Binds history rows from InAIIocationStroageHistoryBase, showing zdbdh, ct and STATUS as text
 * with no formatting, selection or click handling.
 */
package com.renvora.sdny.gongxiangcangku.apt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.gongxiangcangku.bean.InAIIocationStroageHistoryBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class InAIIocationStroageHistoryAdapter extends BaseQuickAdapter<InAIIocationStroageHistoryBase, BaseViewHolder> {

    public InAIIocationStroageHistoryAdapter(int layoutResId, List<InAIIocationStroageHistoryBase> data) {
        super(layoutResId, data);
    }


    /**
     * STATUS is shown as a raw string, with no mapping to a label or color, and ct is shown
     * unformatted.
     */
    @Override
    protected void convert(BaseViewHolder helper, InAIIocationStroageHistoryBase item) {

        helper.setText(R.id.item_inaiiocation_stroage_history_tv_dbdh, item.zdbdh);
        helper.setText(R.id.item_inaiiocation_stroage_history_tv_rq, item.ct);
        helper.setText(R.id.item_inaiiocation_stroage_history_tv_status, item.STATUS);
    }
}
