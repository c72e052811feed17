/*
 * Binds each line item of a transfer bill to a detail row, showing its item number, supplier,
 * material name and code, quantity with unit, settlement status and inbound status.
 */
package com.renvora.sdny.gongxiangcangku;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class InAIIocationStroageHistoryDetailAdapter extends BaseQuickAdapter<AlIocationStorageBase, BaseViewHolder> {

    public InAIIocationStroageHistoryDetailAdapter(int layoutResId, @Nullable List<AlIocationStorageBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlIocationStorageBase item) {
        helper.setText(R.id.item_inaiiocation_stroage_tv_dbdxmh, item.ZDBHXMH);
        helper.setText(R.id.item_inaiiocation_stroage_tv_gysmc, item.NAME1);
        helper.setText(R.id.item_inaiiocation_stroage_tv_wzmc, item.MAKTX);
        helper.setText(R.id.item_inaiiocation_stroage_tv_wzbm, item.MATNR);
        // Quantity and unit are joined as text. For example, ZPCSL "12" and MSEHT "箱" show as
        // "12(箱)", and a null field prints as the word null through string concatenation.
        helper.setText(R.id.item_inaiiocation_stroage_tv_sl, item.ZPCSL + "(" + item.MSEHT + ")");
        // Settlement and inbound statuses are shown as the text the server sends, with no mapping.
        helper.setText(R.id.item_inaiiocation_stroage_tv_jszt, item.jiesuan_status);
        helper.setText(R.id.item_inaiiocation_stroage_tv_rkzt, item.ruku_status);
    }
}
