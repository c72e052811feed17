/*
 * Binds allocation-storage rows in a RecyclerView. Each row shows item codes, names, a quantity
 * with its unit, a check image that follows isSelect, and a nested two-column grid of location
 * names. Taps on the row or on its choose area go to the listener, unless isok is "1", in which
 * case a toast is shown. The nested adapter checks the grid entry whose name equals
 * selectPosition.
 */
package com.renvora.sdny.gongxiangcangku.apt;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.gongxiangcangku.bean.AlIocationStorageBase;
import com.renvora.sdny.gongxiangcangku.listener.OnAIIocationStroageSelectListener;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class AIIocationStroageAdapter extends BaseQuickAdapter<AlIocationStorageBase, BaseViewHolder> {
    /**
     * The click handlers call this without a null check, so setListener must be called before any
     * tap that passes the isok test.
     */
    private OnAIIocationStroageSelectListener listener;
    /**
     * Location name compared with each grid entry; an empty or null value leaves every entry
     * unchecked.
     */
    private String selectPosition = "";

    public AIIocationStroageAdapter(int layoutResId, List<AlIocationStorageBase> data) {
        super(layoutResId, data);
    }

    public void setListener(OnAIIocationStroageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlIocationStorageBase item) {
        RelativeLayout rlt_choose = (RelativeLayout) helper.getView(R.id.item_inaiiocation_stroage_rlt_choose);
        LinearLayout lin_root = (LinearLayout) helper.getView(R.id.item_inaiiocation_stroage_lin_root);
        ImageView img_choose = (ImageView) helper.getView(R.id.item_inaiiocation_stroage_img_choose);
        helper.setText(R.id.item_inaiiocation_stroage_tv_dbdxmh, item.ZDBHXMH);
        helper.setText(R.id.item_inaiiocation_stroage_tv_gysmc, item.NAME1);
        helper.setText(R.id.item_inaiiocation_stroage_tv_wzmc, item.MAKTX);
        helper.setText(R.id.item_inaiiocation_stroage_tv_wzbm, item.MATNR);
        // For example, ZPCSL 12 and MSEHT KG show as 12(KG); a null part prints as null through
        // string concatenation.
        helper.setText(R.id.item_inaiiocation_stroage_tv_sl, item.ZPCSL + "(" + item.MSEHT + ")");

        // Both image states are set on every bind, because view holders are reused across rows.
        if (item.isSelect) {
            img_choose.setBackgroundResource(R.drawable.entry_select);
        } else {
            img_choose.setBackgroundResource(R.drawable.entry_normal);
        }
        rlt_choose.setOnClickListener(v -> {
            if (!TextUtil.isEmpty(item.isok) && "1".equals(item.isok)) {
                Tools.ShowToast("不允许再次操作");
            } else {
                // Reports the adapter position minus one together with the item; for example,
                // adapter position 3 reports 2.
                listener.onSelect(helper.getAdapterPosition() - 1, item);
            }
        });

        lin_root.setOnClickListener(v -> {
            if (!TextUtil.isEmpty(item.isok) && "1".equals(item.isok)) {
                Tools.ShowToast("不允许再次操作");
            } else {
                listener.onSelect(helper.getAdapterPosition() - 1, item);
            }
        });
        // The location grid is hidden when locations is null or empty. Otherwise it is rebuilt on
        // every bind with a new inner adapter and layout manager, holding one name per location.
        LinearLayout llKucunKuwei = helper.getView(R.id.ll_kucun_kuwei);
        //显示库位信息
        if (item.locations != null && item.locations.size() != 0) {
            llKucunKuwei.setVisibility(View.VISIBLE);
            RecyclerView rvKucunKuwei = helper.getView(R.id.lv_kucun_kuwei);
            List<String> infoList = new ArrayList<>();
            for (int i = 0; i < item.locations.size(); i++) {
                infoList.add(item.locations.get(i).hjkw_name);
            }
            if (infoList.size() > 0) {
                ItemListAdapter itemListAdapter = new ItemListAdapter(infoList);
                // Two columns filled row by row, so three locations take two grid rows.
                GridLayoutManager layoutManager = new GridLayoutManager(rvKucunKuwei.getContext(), 2);
                layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                rvKucunKuwei.setLayoutManager(layoutManager);
                rvKucunKuwei.setAdapter(itemListAdapter);
                itemListAdapter.notifyDataSetChanged();
            }
        } else {
            llKucunKuwei.setVisibility(View.GONE);
        }
    }

    /**
     * Declared as an inner class so that convert can read the outer adapter's selectPosition at
     * bind time.
     */
    private class ItemListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ItemListAdapter(List<String> data) {
            super(R.layout.item_single_string, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final String item) {
            helper.setText(R.id.tv_item_single_string, item);
            // 与当前选中的库位相同时勾选
            if (selectPosition != null && !"".equals(selectPosition)) {
                if (selectPosition.equals(item)) {
                    helper.setChecked(R.id.rb_item_single_string, true);
                } else {
                    helper.setChecked(R.id.rb_item_single_string, false);
                }
            } else {
                helper.setChecked(R.id.rb_item_single_string, false);
            }
        }
    }
}
