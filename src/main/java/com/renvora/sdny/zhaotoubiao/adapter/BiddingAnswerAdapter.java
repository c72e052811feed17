/*
 * Binds each BiddingAnswerBase in a list to one row, copying its title, time and context strings
 * into three text views of a row layout that the caller passes in through the constructor.
 */
package com.renvora.sdny.zhaotoubiao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.zhaotoubiao.model.BiddingAnswerBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class BiddingAnswerAdapter extends BaseQuickAdapter<BiddingAnswerBase, BaseViewHolder> {

    /**
     * layoutResId must name a layout that contains the three view ids used in convert.
     */
    public BiddingAnswerAdapter(int layoutResId, List<BiddingAnswerBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BiddingAnswerBase item) {
        // The screen hands in the harvest row layout; its first three lines carry the answer.
        holder.setText(R.id.item_apply_for_harvest_tv_dbdh, item.title);
        holder.setText(R.id.item_apply_for_harvest_tv_dbrq, item.time);
        holder.setText(R.id.item_apply_for_harvest_tv_rkck, item.context);
    }
}
