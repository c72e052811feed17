/*
 * Binds each inventory entry to a list row by showing its name, type name, quantity and a
 * dimension line built from whichever of length, width, height and weight are filled in. A badge
 * view is shown only for entries whose isbcp value is "1".
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.zhinengcangku.model.MaterialsInventoryBase;
import com.renvora.sdnysqclient.R;
import com.renvora.uitl.TextUtil;

import java.util.List;

class ChooseMaterialsInventoryAdapter extends BaseQuickAdapter<MaterialsInventoryBase, BaseViewHolder> {

    public ChooseMaterialsInventoryAdapter(int layoutResId, List<MaterialsInventoryBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialsInventoryBase item) {
        helper.setText(R.id.item_materials_inventory_tv_mc, item.ycl_name);
        // Each part is added only when its field is non-empty. Length "10", an empty width and
        // height "5" give "长:10 高:5". If length is empty, the text starts with a space, as in "
        // 宽:3".
        String typeStr = "";
        if (!TextUtils.isEmpty(item.ycl_length)) {
            typeStr = "长:" + item.ycl_length;
        }
        if (!TextUtils.isEmpty(item.ycl_width)) {
            typeStr += " 宽:" + item.ycl_width;
        }
        if (!TextUtils.isEmpty(item.ycl_height)) {
            typeStr += " 高:" + item.ycl_height;
        }
        if (!TextUtils.isEmpty(item.ycl_weight)) {
            // The unit is joined to the weight with no space, so weight "2.5" with unit "kg" gives
            // " 重量:2.5kg".
            typeStr += " 重量:" + item.ycl_weight + item.ycl_unit;
        }

        helper.setText(R.id.item_materials_inventory_tv_kw, item.materialType_name);
        helper.setText(R.id.item_materials_inventory_tv_type, typeStr);
        helper.setText(R.id.item_materials_inventory_tv_sl, item.ycl_quantity);
        TextView tv_isbcp = helper.getView(R.id.item_materials_inventory_tv_isbcp);
        // The badge is toggled explicitly on both paths because recycled row views keep their
        // previous visibility.
        if (!TextUtil.isEmpty(item.isbcp) && item.isbcp.equals("1")) {
            tv_isbcp.setVisibility(View.VISIBLE);
        } else {
            tv_isbcp.setVisibility(View.GONE);
        }
    }
}
