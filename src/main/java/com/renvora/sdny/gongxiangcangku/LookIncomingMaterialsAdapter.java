/*
 * Binds each AlIocationStorageBase row to the item layout: five text fields plus a status label.
 * The label text and colour depend on isok.
 */
package com.renvora.sdny.gongxiangcangku;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.TextUtil;

import java.util.List;

public class LookIncomingMaterialsAdapter extends BaseQuickAdapter<AlIocationStorageBase,BaseViewHolder> {
    public LookIncomingMaterialsAdapter(int layoutResId, @Nullable List<AlIocationStorageBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlIocationStorageBase item) {
        helper.setText(R.id.item_inaiiocation_stroage_tv_dbdxmh,item.ZDBHXMH);
        helper.setText(R.id.item_inaiiocation_stroage_tv_gysmc,item.NAME1);
        helper.setText(R.id.item_inaiiocation_stroage_tv_wzmc,item.MAKTX);
        helper.setText(R.id.item_inaiiocation_stroage_tv_wzbm,item.MATNR);
        // Quantity and unit are joined, e.g. ZPCSL "5" and MSEHT "箱" give "5(箱)".
        helper.setText(R.id.item_inaiiocation_stroage_tv_sl,item.ZPCSL+"("+item.MSEHT+")");
        TextView tvZT=helper.getView(R.id.item_inaiiocation_stroage_tv_rkzt);
        // Row views are recycled, so the label's original colours are saved in a tag the first
        // time it is bound. A view turned red for one row can then get its normal colour back for
        // the next.
        if (tvZT.getTag(R.id.item_inaiiocation_stroage_tv_rkzt)==null){
            tvZT.setTag(R.id.item_inaiiocation_stroage_tv_rkzt,tvZT.getTextColors());
        }
        // Only the exact string "1" counts as stored. Null, empty or any other value gives the red
        // label.
        if (!TextUtil.isEmpty(item.isok)&&item.isok.equals("1")){
            //已经入库
            tvZT.setTextColor((ColorStateList) tvZT.getTag(R.id.item_inaiiocation_stroage_tv_rkzt));
            tvZT.setText("已入库");
        }else {
            //未入库
            tvZT.setTextColor(Color.parseColor("#ff0000"));
            tvZT.setText("未入库");
        }
    }
}
