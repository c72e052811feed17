/*
 * Binds ProductInventoryBase rows in a product inventory picker. Each row shows the name, storage
 * location, the two category names joined by "--", and the quantity. The isbcp view from the
 * shared layout is always hidden.
 */
package com.renvora.sdny.zhinengcangku.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.zhinengcangku.model.ProductInventoryBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class ChooseProductInventoryAdapter extends BaseQuickAdapter<ProductInventoryBase, BaseViewHolder> {
    public ChooseProductInventoryAdapter(int layoutResId, List<ProductInventoryBase> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInventoryBase item) {
        helper.setText(R.id.item_materials_inventory_tv_mc, item.mc);
        helper.setText(R.id.item_materials_inventory_tv_kw, "库位:  " + item.kwmc);
        // For example, flmc "A" and ejflmc "B" give "分类:  A--B".
        helper.setText(R.id.item_materials_inventory_tv_type, "分类:  " + item.flmc + "--" + item.ejflmc);
        helper.setText(R.id.item_materials_inventory_tv_sl, item.sl);
        TextView textView = helper.getView(R.id.item_materials_inventory_tv_isbcp);
        // The layout is shared with the materials inventory list. This row never shows the isbcp
        // marker.
        textView.setVisibility(View.GONE);
    }
}
