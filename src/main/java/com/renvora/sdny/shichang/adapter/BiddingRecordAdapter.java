/*
 * Binds each bidding record into a list row, showing the bidder's user code, the bid time and the
 * amount prefixed with "¥". The current user's own bids get a "(我的出价)" suffix on the time.
 */
package com.renvora.sdny.shichang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.jngs.data.Const;
import com.renvora.sdny.shichang.model.BiddingRecordDetailBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

/**
 * 竞价记录
 */

public class BiddingRecordAdapter extends BaseQuickAdapter<BiddingRecordDetailBase,BaseViewHolder> {


    public BiddingRecordAdapter(int layoutResId, List<BiddingRecordDetailBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BiddingRecordDetailBase item) {
        helper.setText(R.id.item_bidding_record_usercode,item.usercode);
        // item.userid must be non-null, since equals is called on it. A match with the logged-in
        // id marks the row as the user's own bid.
        if (item.userid.equals(Const.gz_userinfo.id)) {
            helper.setText(R.id.item_bidding_record_date, item.bjsj+"(我的出价)");
        } else {
            helper.setText(R.id.item_bidding_record_date, item.bjsj);
        }
        // The amount is shown as given, for example "¥1200" for bjje "1200".
        helper.setText(R.id.item_bidding_record_money,"¥"+item.bjje);
    }
}
