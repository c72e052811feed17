/*
 * Binds ProductInventoryBase rows in the product outbound form. It shows the sale price, unit
 * price, order quantity, product quantity and name. It holds two editable fields whose edits are
 * written back into cpck_qfQuantity and cpck_qfWeight on the bound item. Each field stores its
 * current TextWatcher as a view tag, so a recycled row drops the previous item's watcher before it
 * is filled again.
 */
package com.renvora.sdny.zhinengcangku.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.zhinengcangku.listener.OnProductOutBoundListener;
import com.renvora.sdny.zhinengcangku.model.ProductInventoryBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

/**
 * 产品出库
 */

public class ProductOutBoundAdapter extends BaseQuickAdapter<ProductInventoryBase, BaseViewHolder> {

    /**
     * Kept through setListener. convert never calls it.
     */
    private OnProductOutBoundListener listener;

    public ProductOutBoundAdapter(int layoutResId, List<ProductInventoryBase> data) {
        super(layoutResId, data);
    }

    public void setListener(OnProductOutBoundListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductInventoryBase item) {

        // The view ids mix the picking layout's name id with the product-specific ids of this row
        // layout.
        TextView tvItemCPMC = helper.getView(R.id.item_picking_production_tv_mc);

        TextView tvItemCPZL = helper.getView(R.id.cpzl_tv);
        TextView tvItemDDSL = helper.getView(R.id.ddsl_tv);
        TextView tvItemCPDJ = helper.getView(R.id.cpdj_tv);

        TextView tvItemXSDJ = helper.getView(R.id.xsdj_tv);
        tvItemXSDJ.setText(item.cpxs_price);
        tvItemCPDJ.setText(item.cp_price);
        tvItemDDSL.setText(item.cpxs_quantity);
        tvItemCPZL.setText(item.cp_quantity);
        tvItemCPMC.setText(item.cp_name);


        //本次出库数量  本次出库重量
        final EditText etnum = helper.getView(R.id.cksl_eit);
        final EditText etweight = helper.getView(R.id.ckzl_eit);

        // Edits flow from the fields into item. The fields are filled from item on bind.
        Object oldNumWatcher = etnum.getTag(R.id.cksl_eit);
        if (oldNumWatcher instanceof TextWatcher) {
            etnum.removeTextChangedListener((TextWatcher) oldNumWatcher);
        }
        Object oldWeightWatcher = etweight.getTag(R.id.ckzl_eit);
        if (oldWeightWatcher instanceof TextWatcher) {
            etweight.removeTextChangedListener((TextWatcher) oldWeightWatcher);
        }
        // Filled while no watcher is attached, so setting the text writes nothing back into any
        // item.
        etnum.setText(item.cpck_qfQuantity);
        etweight.setText(item.cpck_qfWeight);

        TextWatcher numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, stores the full current text, so an
                // empty field stores "".
                item.cpck_qfQuantity = s.toString();
            }
        };
        etnum.addTextChangedListener(numWatcher);
        // Tagged under the field's own id, so the next bind of this view can find and remove
        // exactly this watcher.
        etnum.setTag(R.id.cksl_eit, numWatcher);

        TextWatcher weightWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same write-back as the quantity field. The weight is kept as raw text and is not
                // parsed here.
                item.cpck_qfWeight = s.toString();
            }
        };
        etweight.addTextChangedListener(weightWatcher);
        // Stored like the quantity watcher, so that rebinding this row to another item detaches it
        // first.
        etweight.setTag(R.id.ckzl_eit, weightWatcher);
    }
}
