/*
 * Binds read-only distribution history detail rows. Each row shows the record's codes, names,
 * quantity with unit, and the jiesuan_status and ruku_status strings as received, with no
 * selection or click handling.
 */
package com.renvora.sdny.gongxiangcangku.apt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.gongxiangcangku.bean.AlIocationStorageBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class DistributionHistorDetailAdapter extends BaseQuickAdapter<AlIocationStorageBase, BaseViewHolder> {

    public DistributionHistorDetailAdapter(int layoutResId, List<AlIocationStorageBase> data) {
        super(layoutResId, data);
    }


    /**
     * The status text comes straight from the item's string fields, and the label colors are never
     * changed here.
     */
    @Override
    protected void convert(BaseViewHolder helper, AlIocationStorageBase item) {

        helper.setText(R.id.item_inaiiocation_stroage_tv_dbdxmh, item.ZDBHXMH);
        helper.setText(R.id.item_inaiiocation_stroage_tv_gysmc, item.NAME1);
        helper.setText(R.id.item_inaiiocation_stroage_tv_wzmc, item.MAKTX);
        helper.setText(R.id.item_inaiiocation_stroage_tv_wzbm, item.MATNR);
        // For example, ZPCSL 5 and MSEHT KG show as 5(KG); a null part prints as null.
        helper.setText(R.id.item_inaiiocation_stroage_tv_sl, item.ZPCSL + "(" + item.MSEHT + ")");
        helper.setText(R.id.item_inaiiocation_stroage_tv_jszt, item.jiesuan_status);
        helper.setText(R.id.item_inaiiocation_stroage_tv_rkzt, item.ruku_status);
    }
}
