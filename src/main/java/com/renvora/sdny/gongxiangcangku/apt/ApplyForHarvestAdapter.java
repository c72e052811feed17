/*
 * Binds each allocation-storage record to a list row that shows ZDBDH, ZDBRQ, LGOBE1 and LGOBE2 as
 * text. There is no selection or click handling.
 */
package com.renvora.sdny.gongxiangcangku.apt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.gongxiangcangku.bean.AlIocationStorageBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class ApplyForHarvestAdapter extends BaseQuickAdapter<AlIocationStorageBase, BaseViewHolder> {

    public ApplyForHarvestAdapter(int layoutResId, List<AlIocationStorageBase> data) {
        super(layoutResId, data);
    }


    /**
     * Each field goes to its own TextView by id, so the layout passed to the constructor must
     * contain all four ids.
     */
    @Override
    protected void convert(BaseViewHolder helper, AlIocationStorageBase item) {

        helper.setText(R.id.item_apply_for_harvest_tv_dbdh, item.ZDBDH);
        helper.setText(R.id.item_apply_for_harvest_tv_dbrq, item.ZDBRQ);
        helper.setText(R.id.item_apply_for_harvest_tv_zcck, item.LGOBE1);
        helper.setText(R.id.item_apply_for_harvest_tv_rkck, item.LGOBE2);
    }
}
