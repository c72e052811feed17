/*
 * Binds each YingDaoHuoData row to item_yingdaohuo, showing only its ebeln after a fixed label;
 * orderid is not shown and is used only by the activity's click handler.
 */
package com.renvora.sdny.nengyuan_sap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class YingDaoHuoAdapter extends BaseQuickAdapter<YingDaoHuoData, BaseViewHolder> {

    public YingDaoHuoAdapter(int layoutResId, List<YingDaoHuoData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YingDaoHuoData item) {

        // A null ebeln prints as the text "null" after the label.
        helper.setText(R.id.item_yingdaohuo_tv_ebeln, "未到货订单号:  " + item.ebeln);

    }
}
