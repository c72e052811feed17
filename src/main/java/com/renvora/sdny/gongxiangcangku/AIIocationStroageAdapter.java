/*
 * Binds allocation records into list rows with a selectable check image, and hands row taps to an
 * OnAIIocationStroageSelectListener set by the owner. The check image only mirrors item.isSelect
 * and this adapter never changes that flag, so the listener must update it and refresh the list
 * for a tap to show.
 */
package com.renvora.sdny.gongxiangcangku;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.TextUtil;

import java.util.List;

public class AIIocationStroageAdapter extends BaseQuickAdapter<AlIocationStorageBase, BaseViewHolder> {
    private OnAIIocationStroageSelectListener listener;

    /**
     * @param layoutResId The layout resource id of each item.
     * @param data        The items to show.
     */
    public AIIocationStroageAdapter(int layoutResId, @Nullable List<AlIocationStorageBase> data) {
        super(layoutResId, data);
    }

    /**
     * Must be called before any row is tapped, since both click handlers call the listener without
     * a check.
     */
    public void setListener(@NonNull OnAIIocationStroageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlIocationStorageBase item) {
        RelativeLayout choose = helper.getView(R.id.item_inaiiocation_stroage_rlt_choose);
        LinearLayout root = helper.getView(R.id.item_inaiiocation_stroage_lin_root);
        ImageView img = helper.getView(R.id.item_inaiiocation_stroage_img_choose);
        helper.setText(R.id.item_inaiiocation_stroage_tv_dbdxmh, item.ZDBHXMH);
        helper.setText(R.id.item_inaiiocation_stroage_tv_gysmc, item.NAME1);
        helper.setText(R.id.item_inaiiocation_stroage_tv_wzmc, item.MAKTX);
        helper.setText(R.id.item_inaiiocation_stroage_tv_wzbm, item.MATNR);
        // Quantity and unit share one field, for example ZPCSL 12 with MSEHT KG shows as 12(KG).
        helper.setText(R.id.item_inaiiocation_stroage_tv_sl, item.ZPCSL + "(" + item.MSEHT + ")");
        if (item.isSelect) {
            img.setBackgroundResource(R.drawable.entry_select);
        } else {
            img.setBackgroundResource(R.drawable.entry_normal);
        }

        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A record whose isok is "1" is locked: the tap only shows a toast and the
                // listener is not called.
                if (!TextUtil.isEmpty(item.isok) && item.isok.equals("1")) {
                    Tools.ShowToast("不允许再次操作");
                    return;
                }
                // The index reported is one less than the holder's adapter position, so a row at
                // adapter position 3 is passed as 2 together with its item.
                listener.onSelect(helper.getAdapterPosition() - 1, item);

            }
        });

        // The whole row acts the same as the choose area, so a tap anywhere on it is handled
        // identically.
        root.setOnClickListener(new View.OnClickListener() {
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
