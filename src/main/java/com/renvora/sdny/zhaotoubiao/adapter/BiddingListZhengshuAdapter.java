/*
 * Binds each BiddingListInfo certificate entry to a row that shows its name with a leading "@",
 * its notBefore and notAfter strings as given, and its serial number.
 */
package com.renvora.sdny.zhaotoubiao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.zhaotoubiao.model.BiddingListInfo;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class BiddingListZhengshuAdapter extends BaseQuickAdapter<BiddingListInfo, BaseViewHolder> {

    public BiddingListZhengshuAdapter(int layoutResId, List<BiddingListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BiddingListInfo item) {
        // The "@" is added for display only; item.name itself is left unchanged.
        helper.setText(R.id.item_bidding_list_zs, "@"+item.name);
        helper.setText(R.id.item_bidding_list_zs_start_time, item.notBefore);
        helper.setText(R.id.item_bidding_list_zs_end_time, item.notAfter);
        helper.setText(R.id.item_bidding_list_zs_number, item.serialNumber);


    }
}
