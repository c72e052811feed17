/*
 * Binds read-only allocation-storage history detail rows with the same fields and layout ids as
 * the distribution history detail list. Each row shows codes, names, quantity with unit, and the
 * jiesuan_status and ruku_status strings.
 */
package com.renvora.sdny.gongxiangcangku.apt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.gongxiangcangku.bean.AlIocationStorageBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class InAIIocationStroageHistoryDetailAdapter extends BaseQuickAdapter<AlIocationStorageBase, BaseViewHolder> {

    public InAIIocationStroageHistoryDetailAdapter(int layoutResId, List<AlIocationStorageBase> data) {
        super(layoutResId, data);
    }


    /**
     * View holders are reused, but setText overwrites every view on each bind, so no text from an
     * earlier row remains.
     */
    @Override
    protected void convert(BaseViewHolder helper, AlIocationStorageBase item) {

        helper.setText(R.id.item_inaiiocation_stroage_tv_dbdxmh, item.ZDBHXMH);
        helper.setText(R.id.item_inaiiocation_stroage_tv_gysmc, item.NAME1);
        helper.setText(R.id.item_inaiiocation_stroage_tv_wzmc, item.MAKTX);
        helper.setText(R.id.item_inaiiocation_stroage_tv_wzbm, item.MATNR);
        // For example, ZPCSL 3 and MSEHT EA show as 3(EA); a null part prints as null.
        helper.setText(R.id.item_inaiiocation_stroage_tv_sl, item.ZPCSL + "(" + item.MSEHT + ")");
        helper.setText(R.id.item_inaiiocation_stroage_tv_jszt, item.jiesuan_status);
        helper.setText(R.id.item_inaiiocation_stroage_tv_rkzt, item.ruku_status);
    }
}
