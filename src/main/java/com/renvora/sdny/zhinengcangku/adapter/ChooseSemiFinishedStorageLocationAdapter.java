/*
 * Binds SemiFinishedProductsDetailBase rows for choosing storage locations of semi-finished
 * products. Each row shows the name, the quantity and the current location, or a hint when none is
 * set. Tapping the location area hands the item to a listener set from outside, which performs the
 * choice.
 */
package com.renvora.sdny.zhinengcangku.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.zhinengcangku.listener.OnChooseSemiFinishedLocationListener;
import com.renvora.sdny.zhinengcangku.model.SemiFinishedProductsDetailBase;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.TextUtil;

import java.util.List;

/**
 * 半成品库位选择
 */

public class ChooseSemiFinishedStorageLocationAdapter extends BaseQuickAdapter<SemiFinishedProductsDetailBase, BaseViewHolder> {
    /**
     * Receives location taps. It must be set through setListener before any row is tapped, because
     * onClick calls it directly.
     */
    private OnChooseSemiFinishedLocationListener listener;

    public ChooseSemiFinishedStorageLocationAdapter(int layoutResId, List<SemiFinishedProductsDetailBase> data) {
        super(layoutResId, data);
    }

    /**
     * Can be called before or after binding, since the click handler reads the field at tap time.
     */
    public void setListener(OnChooseSemiFinishedLocationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SemiFinishedProductsDetailBase item) {
        helper.setText(R.id.item_material_outbound_detail_tv_mc_content, item.mc);
        helper.setText(R.id.item_material_outbound_detail_tv_num_content, item.sl);

        TextView tvKw = helper.getView(R.id.item_material_outbound_detail_tv_kw_content);
        LinearLayout llKw = helper.getView(R.id.item_material_outbound_detail_lin_kw);


        // A non-empty kwmc is shown as text. Otherwise the text is cleared and the hint is set,
        // prompting a location choice.
        if (item.kwmc != null && !TextUtil.isEmpty(item.kwmc)) {
            tvKw.setText(item.kwmc);
        } else {
            tvKw.setText("");
            tvKw.setHint("请选择库位");
        }

        llKw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is the adapter's item count at tap time, and the tapped item
                // is the second.
                listener.select(getItemCount(), item);
            }
        });


    }
}
