/*
 * Fills one row per ChukudanBean with MAKTX, ZDBDH and ZXDBL. The row then shows either an
 * outbound button or an outbound-time panel, chosen by chuku_time. A location block lists the
 * hjkw_name of each entry in locations. A tap on the button is handed to the AdapterBtnListener
 * given through setListener. The click handler uses that listener directly, so setListener must be
 * called before any row's button can be tapped.
 */
package com.renvora.sdny.gongxiangcangku.apt;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.gongxiangcangku.bean.ChukudanBean;
import com.renvora.sdny.gongxiangcangku.listener.AdapterBtnListener;
import com.renvora.sdnysqclient.R;

import java.util.List;

/**
 * 显示出库单Adapter
 */
public class ShowTransferOrderAdapter extends BaseQuickAdapter<ChukudanBean, BaseViewHolder> {


    public void setListener(AdapterBtnListener listener) {
        this.listener = listener;
    }

    /**
     * Receives button taps from every row. It stays null until setListener is called.
     */
    private AdapterBtnListener listener;

    public ShowTransferOrderAdapter(int layoutResId, List<ChukudanBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChukudanBean item) {
        TextView tv_chuku_btn = helper.getView(R.id.tv_chuku_btn);
        LinearLayout ll_kucun_kuwei = helper.getView(R.id.ll_kucun_kuwei);
        //点击出库后，显示出库时间的容器
        LinearLayout ll_chuku_time = helper.getView(R.id.ll_chuku_time);
        helper.setText(R.id.item_transfer_order_maktx, item.MAKTX);
        helper.setText(R.id.item_transfer_order_zdbdh, item.ZDBDH);
        helper.setText(R.id.item_transfer_order_zxdbl, item.ZXDBL);

        //是否出库 / true 表示没有出库，反之则已出库
        if ("".equals(item.chuku_time)) {
            ll_chuku_time.setVisibility(View.GONE);
            tv_chuku_btn.setVisibility(View.VISIBLE);
        } else {
            tv_chuku_btn.setVisibility(View.GONE);
            ll_chuku_time.setVisibility(View.VISIBLE);
            helper.setText(R.id.item_transfer_order_chuku_time, item.chuku_time);
        }
        // The location block is hidden when locations is null or has no entries.
        if (item.locations != null && item.locations.size() > 0) {
            ll_kucun_kuwei.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            // Names are joined with a newline after every entry except the last. For example, A, B
            // and C give "A\nB\nC" with no trailing line break.
            for (int n = 0; n < item.locations.size(); n++) {
                if (n == item.locations.size() - 1) {
                    sb.append(item.locations.get(n).hjkw_name);
                } else {
                    sb.append(item.locations.get(n).hjkw_name);
                    sb.append("\n");
                }
            }
            helper.setText(R.id.item_transfer_order_kucun_kuwei, sb);
        } else {
            ll_kucun_kuwei.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so a reused view reports the item it currently
        // shows, not the one it was first bound to.
        tv_chuku_btn.setOnClickListener(view -> {
            listener.adapterBtnClickListener(item);
        });
    }
}
