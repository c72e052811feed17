/*
 * Binds each MaterillasBasicBase row in the material picker from its ycl_* fields. It shows the
 * name, a size-and-weight summary, the spec and the type. A status marker appears only for items
 * whose isbcp equals "1".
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
 * 物资选择
 */

public class ChooseMaterillasAdapter extends BaseQuickAdapter<MaterillasBasicBase, BaseViewHolder> {

    public ChooseMaterillasAdapter(int layoutResId, List<MaterillasBasicBase> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MaterillasBasicBase item) {
        // The title is set to "" explicitly so that a recycled row shows no leftover name.
        if (!TextUtils.isEmpty(item.ycl_name)) {
            helper.setText(R.id.item_choose_materillas_tv_title, item.ycl_name);
        } else {
            helper.setText(R.id.item_choose_materillas_tv_title, "");
        }

        // The summary is built by joining only the non-empty parts. For example, length 10, width
        // empty, height 5, weight 2 and unit kg give "长:10 高:5 重量:2kg". If length is empty, the
        // result starts with a space.
        String str = "";
        if (!TextUtils.isEmpty(item.ycl_length)) {
            str = "长:" + item.ycl_length + "";
        }
        if (!TextUtils.isEmpty(item.ycl_width)) {
            str += " 宽:" + item.ycl_width;
        }
        if (!TextUtils.isEmpty(item.ycl_height)) {
            str += " 高:" + item.ycl_height;
        }
        if (!TextUtils.isEmpty(item.ycl_weight)) {
            // The unit is appended even when empty. Only the weight is checked before this line.
            str += " 重量:" + item.ycl_weight + item.ycl_unit;
        }
        helper.setText(R.id.item_choose_materillas_tv_content, str);
        helper.setText(R.id.item_choose_materillas_tv_onetype, item.ycl_guige);
        helper.setText(R.id.item_choose_materillas_tv_twotype, item.materialType_name);

        TextView tvBCP = helper.getView(R.id.item_choose_materillas_tv_status);

        // Tested for emptiness first, so a null or empty isbcp hides the marker instead of
        // failing. Any value other than "1" hides it too.
        if (!TextUtils.isEmpty(item.isbcp) && item.isbcp.equals("1")) {
            tvBCP.setVisibility(View.VISIBLE);
        } else {
            tvBCP.setVisibility(View.GONE);
        }
    }
}
