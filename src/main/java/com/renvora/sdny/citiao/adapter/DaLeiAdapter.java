/*
 * Binds each entry type's name into a single text view of a list row; the row layout and data list
 * go straight to the base adapter.
 */
package com.renvora.sdny.citiao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.citiao.model.EntryTypeBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class DaLeiAdapter extends BaseQuickAdapter<EntryTypeBase, BaseViewHolder> {

    public DaLeiAdapter(int layoutResId, List<EntryTypeBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntryTypeBase item) {
        helper.setText(R.id.item_dalei_name, item.name);
    }
}
