/*
 * Binds each MaterillasBasicBase row in the product picker from its cp_* fields. It reuses the
 * material item layout's view ids. The size summary and the isbcp status marker follow the same
 * rules as the material picker.
 */
package com.renvora.sdny.zhinengcangku.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.zhinengcangku.model.MaterillasBasicBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

/**
 * 产品选择
 */

public class ChooseProducAdapter extends BaseQuickAdapter<MaterillasBasicBase, BaseViewHolder> {

    public ChooseProducAdapter(int layoutResId, List<MaterillasBasicBase> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MaterillasBasicBase item) {

        // Empty parts are skipped, so the summary may be "" or may start with a space. For
        // example, only width 3 and weight 1 with unit t gives " 宽:3 重量:1t".
        String str = "";

        // When cp_name is empty, no text is set, and the title keeps whatever the view already
        // showed.
        if (!TextUtils.isEmpty(item.cp_name)) {
            helper.setText(R.id.item_choose_materillas_tv_title, item.cp_name);
        }

        if (!TextUtils.isEmpty(item.cp_length)) {
            str = "长:" + item.cp_length + "";
        }
        if (!TextUtils.isEmpty(item.cp_width)) {
            str += " 宽:" + item.cp_width;
        }
        if (!TextUtils.isEmpty(item.cp_height)) {
            str += " 高:" + item.cp_height;
        }
        if (!TextUtils.isEmpty(item.cp_weight)) {
            str += " 重量:" + item.cp_weight + item.cp_unit;
        }
        helper.setText(R.id.item_choose_materillas_tv_content, str);
        helper.setText(R.id.item_choose_materillas_tv_onetype, item.cp_guige);
        helper.setText(R.id.item_choose_materillas_tv_twotype, item.materialType_name);
        TextView tvBCP = helper.getView(R.id.item_choose_materillas_tv_status);

        // Only an isbcp exactly equal to "1" shows the marker. Null or empty hides it.
        if (!TextUtils.isEmpty(item.isbcp) && item.isbcp.equals("1")) {
            tvBCP.setVisibility(View.VISIBLE);
        } else {
            tvBCP.setVisibility(View.GONE);
        }
    }
}
