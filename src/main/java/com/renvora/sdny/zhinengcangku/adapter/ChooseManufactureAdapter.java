/*
 * Binds each ManuFactureBase row in the supplier picker. It reads the gys_* supplier fields. The
 * 主营产品 (main products) line is shown only when the item has a value for it and is hidden
 * otherwise.
 */
package com.renvora.sdny.zhinengcangku.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.zhinengcangku.model.ManuFactureBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

/**
 * 供货商选择
 */

public class ChooseManufactureAdapter extends BaseQuickAdapter<ManuFactureBase, BaseViewHolder> {
    public ChooseManufactureAdapter(int layoutResId, List<ManuFactureBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManuFactureBase item) {
        helper.setText(R.id.item_choose_manufacture_tv_mc,"供应商名称:" + item.gys_name);
        helper.setText(R.id.item_choose_manufacture_tv_lxr,"联系人:" + item.gyslxr_name);
        helper.setText(R.id.item_choose_manufacture_tv_lxdh,"联系电话:" + item.gyslxr_phone);

        // Set on every bind so that a recycled row never keeps the visibility or text left by an
        // earlier item. GONE also removes the line's space from the row.
        TextView tvZYCP= helper.getView(R.id.item_choose_manufacture_tv_zycp);
        if (!TextUtils.isEmpty( item.gys_zycp)){
            tvZYCP.setVisibility(View.VISIBLE);
            tvZYCP.setText("主营产品:" + item.gys_zycp);
        }else {
            tvZYCP.setVisibility(View.GONE);
        }

    }
}
