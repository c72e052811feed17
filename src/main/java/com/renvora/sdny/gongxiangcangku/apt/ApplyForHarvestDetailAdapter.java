/*
 * Binds allocation-storage detail rows with the same codes, names, quantity and check image as the
 * selection list, plus two status labels that are both driven by isruku. Each label's layout color
 * is captured once through defaultColors and kept in a view tag. This lets a reused row get its
 * color back after an earlier bind painted it red. Taps on the row or on the choose area reach the
 * listener unless isok is "1".
 */
package com.renvora.sdny.gongxiangcangku.apt;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.gongxiangcangku.bean.AlIocationStorageBase;
import com.renvora.sdny.gongxiangcangku.listener.OnAIIocationStroageSelectListener;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.TextUtil;

import java.util.List;

public class ApplyForHarvestDetailAdapter extends BaseQuickAdapter<AlIocationStorageBase, BaseViewHolder> {
    /**
     * Both click handlers call this without a null check, so it must be set before rows can be
     * tapped.
     */
    private OnAIIocationStroageSelectListener listener;

    public ApplyForHarvestDetailAdapter(int layoutResId, List<AlIocationStorageBase> data) {
        super(layoutResId, data);
    }

    public void setListener(OnAIIocationStroageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AlIocationStorageBase item) {
        RelativeLayout rlt_choose = (RelativeLayout) helper.getView(R.id.item_inaiiocation_stroage_rlt_choose);
        LinearLayout lin_root = (LinearLayout) helper.getView(R.id.item_inaiiocation_stroage_lin_root);
        ImageView img_choose = (ImageView) helper.getView(R.id.item_inaiiocation_stroage_img_choose);
        helper.setText(R.id.item_inaiiocation_stroage_tv_dbdxmh, item.ZDBHXMH);
        helper.setText(R.id.item_inaiiocation_stroage_tv_gysmc, item.NAME1);
        helper.setText(R.id.item_inaiiocation_stroage_tv_wzmc, item.MAKTX);
        helper.setText(R.id.item_inaiiocation_stroage_tv_wzbm, item.MATNR);
        helper.setText(R.id.item_inaiiocation_stroage_tv_sl, item.ZPCSL + "(" + item.MSEHT + ")");
        TextView itemInaiiocationStroageTvRkzt = helper.getView(R.id.item_inaiiocation_stroage_tv_rkzt);
        // Captured before any setTextColor call below. Reading getTextColors after a red bind
        // would otherwise give red instead of the layout color.
        ColorStateList rkztColors = defaultColors(itemInaiiocationStroageTvRkzt);
        // Both labels read isruku. A value of "1" sets the done text in the layout's original color.
        // Anything else, including null or empty, sets the pending text in red (#ff0000).
        if (!TextUtil.isEmpty(item.isruku) && item.isruku.equals("1")) {
            itemInaiiocationStroageTvRkzt.setTextColor(rkztColors);
            itemInaiiocationStroageTvRkzt.setText("已入库");
        } else {
            itemInaiiocationStroageTvRkzt.setTextColor(Color.parseColor("#ff0000"));
            itemInaiiocationStroageTvRkzt.setText("未入库");
        }
        TextView itemInaiiocationStroageTvJszt = helper.getView(R.id.item_inaiiocation_stroage_tv_jszt);
        // The tag key is the same resource id as for the first label, but tags belong to each
        // view, so this label stores its own color.
        ColorStateList jsztColors = defaultColors(itemInaiiocationStroageTvJszt);
        if (!TextUtil.isEmpty(item.isruku) && item.isruku.equals("1")) {
            itemInaiiocationStroageTvJszt.setTextColor(jsztColors);
            itemInaiiocationStroageTvJszt.setText("已结算");
        } else {
            itemInaiiocationStroageTvJszt.setTextColor(Color.parseColor("#ff0000"));
            itemInaiiocationStroageTvJszt.setText("未结算");
        }

        // Reset on every bind, because view holders are reused.
        if (item.isSelect) {
            img_choose.setBackgroundResource(R.drawable.entry_select);
        } else {
            img_choose.setBackgroundResource(R.drawable.entry_normal);
        }
        rlt_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtil.isEmpty(item.isok) && item.isok.equals("1")) {
                    Tools.ShowToast("不允许再次操作");
                } else {
                    // Reports the adapter position minus one; for example, position 1 becomes 0.
                    listener.onSelect(helper.getAdapterPosition() - 1, item);
                }
            }
        });

        lin_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtil.isEmpty(item.isok) && item.isok.equals("1")) {
                    Tools.ShowToast("不允许再次操作");
                } else {
                    listener.onSelect(helper.getAdapterPosition() - 1, item);
                }
            }
        });
    }

    /**
     * Returns the text colors stored under the rkzt id tag. When the tag is empty or holds another
     * type, it first stores the view's current colors there. The first bind of a view therefore
     * fixes that view's color for all later binds.
     */
    private static ColorStateList defaultColors(TextView tv) {
        Object saved = tv.getTag(R.id.item_inaiiocation_stroage_tv_rkzt);
        if (!(saved instanceof ColorStateList)) {
            saved = tv.getTextColors();
            tv.setTag(R.id.item_inaiiocation_stroage_tv_rkzt, saved);
        }
        return (ColorStateList) saved;
    }
}
