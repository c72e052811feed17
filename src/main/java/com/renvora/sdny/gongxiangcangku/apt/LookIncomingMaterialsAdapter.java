/*
 * Fills one list row per AlIocationStorageBase with the fields ZDBHXMH, NAME1, MAKTX and MATNR, a
 * quantity joined with its unit, and a status label. The label reads "已入库" in the view's own
 * colours when isok is "1", and "未入库" in red otherwise. The list contents and the layout come from
 * the caller through the constructor. BaseQuickAdapter calls convert for each row it binds.
 */
package com.renvora.sdny.gongxiangcangku.apt;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.gongxiangcangku.bean.AlIocationStorageBase;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.TextUtil;

import java.util.List;

/**
 * 查看入库物质Adapter
 */
public class LookIncomingMaterialsAdapter extends BaseQuickAdapter<AlIocationStorageBase, BaseViewHolder> {

    public LookIncomingMaterialsAdapter(int layoutResId, List<AlIocationStorageBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlIocationStorageBase item) {
        helper.setText(R.id.item_inaiiocation_stroage_tv_dbdxmh, item.ZDBHXMH);
        helper.setText(R.id.item_inaiiocation_stroage_tv_gysmc, item.NAME1);
        helper.setText(R.id.item_inaiiocation_stroage_tv_wzmc, item.MAKTX);
        helper.setText(R.id.item_inaiiocation_stroage_tv_wzbm, item.MATNR);
        // Quantity and unit become one string, e.g. ZPCSL "12" with MSEHT "箱" gives "12(箱)". A
        // null field prints as "null", because string concatenation does that.
        helper.setText(R.id.item_inaiiocation_stroage_tv_sl, item.ZPCSL+ "(" + item.MSEHT+ ")");
        TextView item_inaiiocation_stroage_tv_rkzt = helper.getView(R.id.item_inaiiocation_stroage_tv_rkzt);
        // On the first bind, the label's original colour list is stored in its tag. Row views are
        // reused, so without this a label turned red for one row could not get its normal colour
        // back for a later stored row.
        if (item_inaiiocation_stroage_tv_rkzt.getTag() == null) {
            item_inaiiocation_stroage_tv_rkzt.setTag(item_inaiiocation_stroage_tv_rkzt.getTextColors());
        }
        // Worked cases: isok "1" restores the cached colours and shows "已入库". Null, "" or "0" show
        // red "未入库".
        if(!TextUtil.isEmpty(item.isok)&&item.isok.equals("1")){
            item_inaiiocation_stroage_tv_rkzt.setTextColor((ColorStateList) item_inaiiocation_stroage_tv_rkzt.getTag());
            item_inaiiocation_stroage_tv_rkzt.setText("已入库");
        }else{
            item_inaiiocation_stroage_tv_rkzt.setTextColor(Color.parseColor("#ff0000"));
            item_inaiiocation_stroage_tv_rkzt.setText("未入库");
        }
    }


}
