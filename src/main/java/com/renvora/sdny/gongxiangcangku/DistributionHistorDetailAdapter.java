/*
 * Fills one history detail list item from an AlIocationStorageBase: line number, supplier,
 * material name and code, quantity with unit, and settlement and stock-in status.
 */
package com.renvora.sdny.gongxiangcangku;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class DistributionHistorDetailAdapter extends BaseQuickAdapter<AlIocationStorageBase, BaseViewHolder> {

    public DistributionHistorDetailAdapter(int layoutResId, @Nullable List<AlIocationStorageBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlIocationStorageBase item) {

        helper.setText(R.id.item_inaiiocation_stroage_tv_dbdxmh,item.ZDBHXMH);
        helper.setText(R.id.item_inaiiocation_stroage_tv_gysmc,item.NAME1);
        helper.setText(R.id.item_inaiiocation_stroage_tv_wzmc,item.MAKTX);
        helper.setText(R.id.item_inaiiocation_stroage_tv_wzbm,item.MATNR);
        // Quantity and unit are shown together; for example, ZPCSL "5" and MSEHT "PC" display as
        // "5(PC)".
        helper.setText(R.id.item_inaiiocation_stroage_tv_sl,item.ZPCSL + "("+item.MSEHT+")");
        helper.setText(R.id.item_inaiiocation_stroage_tv_jszt,item.jiesuan_status);
        helper.setText(R.id.item_inaiiocation_stroage_tv_rkzt,item.ruku_status);

    }
}
