/*
 * Binds each allocation record to a summary row of item_apply_for_harvest, showing its document
 * number ZDBDH, its date ZDBRQ and the LGOBE1 and LGOBE2 warehouse fields. Row taps are handled by
 * the activity that owns the adapter, not here.
 */
package com.renvora.sdny.gongxiangcangku;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class ApplyForHarvestAdapter extends BaseQuickAdapter<AlIocationStorageBase, BaseViewHolder> {


    /**
     * @param layoutResId The layout resource id of each item.
     * @param data        The items to show.
     */
    public ApplyForHarvestAdapter(int layoutResId, @Nullable List<AlIocationStorageBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlIocationStorageBase item) {
        helper.setText(R.id.item_apply_for_harvest_tv_dbdh, item.ZDBDH);
        helper.setText(R.id.item_apply_for_harvest_tv_dbrq, item.ZDBRQ);
        helper.setText(R.id.item_apply_for_harvest_tv_zcck, item.LGOBE1);
        helper.setText(R.id.item_apply_for_harvest_tv_rkck, item.LGOBE2);
    }
}
