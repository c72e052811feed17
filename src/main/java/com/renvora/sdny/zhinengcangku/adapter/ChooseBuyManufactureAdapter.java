/*
 * Binds each ManuFactureBase row in the purchase supplier picker. It fills three text views with a
 * fixed Chinese label followed by the customer name, contact person and contact phone.
 */
package com.renvora.sdny.zhinengcangku.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.zhinengcangku.model.ManuFactureBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

/**
 * 采购供货商选择
 */

public class ChooseBuyManufactureAdapter extends BaseQuickAdapter<ManuFactureBase, BaseViewHolder> {
    public ChooseBuyManufactureAdapter(int layoutResId, List<ManuFactureBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManuFactureBase item) {
        // The text is built from the kh_* and khlxr_* fields. A null field joins as the word
        // "null" after the label.
        helper.setText(R.id.item_choose_manufacture_tv_mc,"公司名称:" + item.kh_name);
        helper.setText(R.id.item_choose_manufacture_tv_lxr,"联系人:" + item.khlxr_name);
        helper.setText(R.id.item_choose_manufacture_tv_lxdh,"联系电话:" + item.khlxr_phone);
    }
}
