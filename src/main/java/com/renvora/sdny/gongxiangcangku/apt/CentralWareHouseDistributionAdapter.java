/*
 * Binds central-warehouse distribution rows. Each row shows codes, names and a quantity as in the
 * other storage lists, a check image from isSelect, and one delivery-status label chosen from
 * isbiaoji, isqiangzhi, isok and isabolish. The label's layout color is saved in a view tag on the
 * first bind and reused for the not-delivered state. Taps reach the listener only when isok is not
 * "1"; otherwise a toast is shown.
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

public class CentralWareHouseDistributionAdapter extends BaseQuickAdapter<AlIocationStorageBase, BaseViewHolder> {
    private OnAIIocationStroageSelectListener listener;

    public CentralWareHouseDistributionAdapter(int layoutResId, List<AlIocationStorageBase> data) {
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
        TextView itemInaiiocationStroageTvPszt = helper.getView(R.id.item_inaiiocation_stroage_tv_pszt);
        // Order matters once isbiaoji is "1": isqiangzhi "1" wins over every other flag. Then come
        // isok "1" (success, #2ab2e2), isok "0" (failed) and isabolish "1" (revoked); anything
        // else is in progress in #fd5f00. Without isbiaoji "1" the row shows not delivered in the
        // label's original layout color.
        if (itemInaiiocationStroageTvPszt.getTag(R.id.item_inaiiocation_stroage_tv_pszt) == null) {
            // Saved only while the tag is null, which is on the view's first bind before any color
            // is set. Later binds of a reused view can then still restore the layout color.
            itemInaiiocationStroageTvPszt.setTag(R.id.item_inaiiocation_stroage_tv_pszt, itemInaiiocationStroageTvPszt.getTextColors());
        }
        // Example: isbiaoji "1", isqiangzhi "0" and isok "0" give the failed text in red, because
        // the forced check fails first.
        if (!TextUtil.isEmpty(item.isbiaoji) && item.isbiaoji.equals("1")) {
            if (!TextUtil.isEmpty(item.isqiangzhi) && item.isqiangzhi.equals("1")) {
                itemInaiiocationStroageTvPszt.setText("强制入库");
                itemInaiiocationStroageTvPszt.setTextColor(Color.parseColor("#ff0000"));
            } else if (!TextUtil.isEmpty(item.isok) && item.isok.equals("1")) {
                itemInaiiocationStroageTvPszt.setText("配送成功");
                itemInaiiocationStroageTvPszt.setTextColor(Color.parseColor("#2ab2e2"));
            } else if (!TextUtil.isEmpty(item.isok) && item.isok.equals("0")) {
                itemInaiiocationStroageTvPszt.setText("配送失败");
                itemInaiiocationStroageTvPszt.setTextColor(Color.parseColor("#ff0000"));
            } else if (!TextUtil.isEmpty(item.isabolish) && item.isabolish.equals("1")) {
                itemInaiiocationStroageTvPszt.setText("已撤销");
                itemInaiiocationStroageTvPszt.setTextColor(Color.parseColor("#ff0000"));
            } else {
                itemInaiiocationStroageTvPszt.setText("配送中");
                itemInaiiocationStroageTvPszt.setTextColor(Color.parseColor("#fd5f00"));
            }
        } else {
            itemInaiiocationStroageTvPszt.setText("未配送");
            // The cast holds because the tag was filled with getTextColors above.
            itemInaiiocationStroageTvPszt.setTextColor((ColorStateList) itemInaiiocationStroageTvPszt.getTag(R.id.item_inaiiocation_stroage_tv_pszt));
        }

        if (item.isSelect) {
            img_choose.setBackgroundResource(R.drawable.entry_select);
        } else {
            img_choose.setBackgroundResource(R.drawable.entry_normal);
        }
        rlt_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isok "1" that marks success also blocks selection, so a row with isok "1"
                // only shows the toast, whatever its isbiaoji value.
                if (!TextUtil.isEmpty(item.isok) && item.isok.equals("1")) {
                    Tools.ShowToast("不允许再次操作");
                } else {
                    // Passes the adapter position minus one. The listener must already be set,
                    // because it is not null-checked.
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
}
