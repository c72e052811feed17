/*
 * Binds each line of a central-warehouse delivery into a row: item number, supplier, material,
 * quantity with unit, a delivery status label and a selection icon. The label is worked out from
 * the isbiaoji, isqiangzhi, isok and isabolish flags. Taps on the row or its check area go to the
 * listener from setListener, unless isok is "1".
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
 * 功能：中心仓库配送Adapter
 */
public class CentralWareHouseDistributionAdapter extends BaseQuickAdapter<AlIocationStorageBase,
        BaseViewHolder> {
    /**
     * The listener must be set before a row is tapped, because the click handlers call it without
     * checking for null.
     */
    private OnAIIocationStroageSelectListener listener;

    public CentralWareHouseDistributionAdapter(int layoutResId, @Nullable List<AlIocationStorageBase>
            data) {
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
        helper.setText(R.id.item_inaiiocation_stroage_tv_sl, item.ZPCSL + "(" + item.MSEHT + ")");

        TextView tvPszt = helper.getView(R.id.item_inaiiocation_stroage_tv_pszt);
        // The label's original text colours are kept under a keyed tag on first bind. A recycled
        // row that was painted red, blue or orange gets them back when it shows "not delivered".
        ColorStateList defaultPsztColors = (ColorStateList) tvPszt.getTag(R.id.item_inaiiocation_stroage_tv_pszt);
        if (defaultPsztColors == null) {
            defaultPsztColors = tvPszt.getTextColors();
            tvPszt.setTag(R.id.item_inaiiocation_stroage_tv_pszt, defaultPsztColors);
        }
        // Only lines with isbiaoji "1" get a delivery state. The checks below run in order and the
        // first match wins, so isqiangzhi "1" together with isok "1" still shows "forced storage".
        if (!TextUtil.isEmpty(item.isbiaoji) && item.isbiaoji.equals("1")) {
            if(!TextUtil.isEmpty(item.isqiangzhi)&& item.isqiangzhi.equals("1"))
            {
                tvPszt.setText("强制入库");
                tvPszt.setTextColor(Color.parseColor("#ff0000"));
            }
            else if(!TextUtil.isEmpty(item.isok)&&item.isok.equals("1")){
                tvPszt.setText("配送成功");
                tvPszt.setTextColor(Color.parseColor("#2ab2e2"));
            }
            else if(!TextUtil.isEmpty(item.isok)&&item.isok.equals("0")){
                tvPszt.setText("配送失败");
                tvPszt.setTextColor(Color.parseColor("#ff0000"));
            }
            else if(!TextUtil.isEmpty(item.isabolish)&&item.isabolish.equals("1")){
                tvPszt.setText("已撤销");
                tvPszt.setTextColor(Color.parseColor("#ff0000"));
            }
            else {
                tvPszt.setText("配送中");
                tvPszt.setTextColor(Color.parseColor("#fd5f00"));
            }
        } else {
            tvPszt.setText("未配送");
            tvPszt.setTextColor(defaultPsztColors);

        }

        // The icon only reflects isSelect; this adapter never changes the flag itself.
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
                // Subtracting 1 assumes one header row before the data, so position 1 maps to list
                // index 0. Lines with isok "1" never reach the listener.
                listener.onSelect(helper.getAdapterPosition() - 1, item);
            }
        });
        linRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtil.isEmpty(item.isok) && item.isok.equals("1")) {
                    Tools.ShowToast("不允许再次操作");
                    return;
                }
                listener.onSelect(helper.getAdapterPosition() - 1, item);
            }
        });


    }
}
