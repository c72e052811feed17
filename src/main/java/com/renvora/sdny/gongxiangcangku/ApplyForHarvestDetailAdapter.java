/*
 * Binds each line of a transfer order into a row for ApplyForHarvestDetailActivity: item number,
 * supplier, material, quantity with unit, a storage label, a settlement label and a selection
 * icon. Taps on the row or its check area go to the listener set with setListener, except for
 * lines whose isok is "1".
 */
package com.renvora.sdny.gongxiangcangku;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.TextUtil;

import java.util.List;

/**
 * 功能：申请入库详情Adapter
 */
public class ApplyForHarvestDetailAdapter extends
        BaseQuickAdapter<AlIocationStorageBase, BaseViewHolder> {
    /**
     * The listener must be set before any row is tapped, because both click handlers call it
     * without a null check.
     */
    private OnAIIocationStroageSelectListener listener;

    public ApplyForHarvestDetailAdapter(int layoutResId,
                                        @Nullable List<AlIocationStorageBase> data) {
        super(layoutResId, data);
    }

    public void setListener(@NonNull OnAIIocationStroageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AlIocationStorageBase item) {
        RelativeLayout rltChoose = helper.getView(R.id.item_inaiiocation_stroage_rlt_choose);
        LinearLayout linRoot = helper.getView(R.id.item_inaiiocation_stroage_lin_root);
        ImageView ivChoose = helper.getView(R.id.item_inaiiocation_stroage_img_choose);
        helper.setText(R.id.item_inaiiocation_stroage_tv_dbdxmh, item.ZDBHXMH);
        helper.setText(R.id.item_inaiiocation_stroage_tv_gysmc, item.NAME1);
        helper.setText(R.id.item_inaiiocation_stroage_tv_wzmc, item.MAKTX);
        helper.setText(R.id.item_inaiiocation_stroage_tv_wzbm, item.MATNR);
        // Quantity and unit are joined; for example, ZPCSL 5 and MSEHT "kg" show "5(kg)".
        helper.setText(R.id.item_inaiiocation_stroage_tv_sl, item.ZPCSL + "(" + item.MSEHT + ")");
        TextView tvRkzt = helper.getView(R.id.item_inaiiocation_stroage_tv_rkzt);
        // Rows are recycled, so the layout's own text colours are saved in the tag on first bind.
        // Later binds restore them after a recycled row was painted red.
        if (tvRkzt.getTag() == null) {
            tvRkzt.setTag(tvRkzt.getTextColors());
        }
        // Only isruku "1" counts as stored. Null, empty or any other value shows the red "not
        // stored" label.
        if (!TextUtil.isEmpty(item.isruku) && item.isruku.equals("1")) {
            tvRkzt.setTextColor((ColorStateList) tvRkzt.getTag());
            tvRkzt.setText("已入库");
        } else {
            tvRkzt.setTextColor(Color.parseColor("#ff0000"));
            tvRkzt.setText("未入库");
        }
        TextView tvJszt = helper.getView(R.id.item_inaiiocation_stroage_tv_jszt);
        if (tvJszt.getTag() == null) {
            tvJszt.setTag(tvJszt.getTextColors());
        }
        // The settlement label also reads isruku, so it always matches the storage label: both in
        // the default colour, or both red.
        if (!TextUtil.isEmpty(item.isruku) && item.isruku.equals("1")) {
            tvJszt.setTextColor((ColorStateList) tvJszt.getTag());
            tvJszt.setText("已结算");
        } else {
            tvJszt.setTextColor(Color.parseColor("#ff0000"));
            tvJszt.setText("未结算");
        }

        if (item.isSelect) {
            ivChoose.setBackgroundResource(R.drawable.entry_select);
        } else {
            ivChoose.setBackgroundResource(R.drawable.entry_normal);
        }
        rltChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtil.isEmpty(item.isok) && item.isok.equals("1")) {
                    Tools.ShowToast("不允许再次操作");
                    return;
                }
                // The adapter position counts the header row, so the first data row (position 1)
                // maps to list index 0.
                listener.onSelect(helper.getAdapterPosition() - 1, item);
            }
        });
        linRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isok "1" locks the line: a tap only shows a toast, and the selection does not
                // change.
                if (!TextUtil.isEmpty(item.isok) && item.isok.equals("1")) {
                    Tools.ShowToast("不允许再次操作");
                    return;
                }
                listener.onSelect(helper.getAdapterPosition() - 1, item);
            }
        });


    }
}
