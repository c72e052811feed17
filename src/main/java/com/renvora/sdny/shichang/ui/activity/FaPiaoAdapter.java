/*
 * Binds each FaPiaoModel to an invoice row in a list. fapiaotype "0" chooses the ordinary-invoice
 * label and check-code caption, and any other value chooses the special-invoice labels. When
 * isdaohuo is "0" the row shows a delete button that passes the item to the registered listener.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.shichang.model.FaPiaoModel;
import com.renvora.sdnysqclient.R;

import java.util.List;

/**
 * 发票列表适配器
 */
class FaPiaoAdapter extends BaseQuickAdapter<FaPiaoModel, BaseViewHolder> {

    /**
     * Set through setListener; the delete click calls it directly, so it must be set before a
     * delete button can be tapped.
     */
    private OnFapiaoDelListener mListener;

    public FaPiaoAdapter(int layouId, List<FaPiaoModel> list) {
        super(layouId, list);
    }

    public void setListener(OnFapiaoDelListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, FaPiaoModel item) {
        TextView tvDel = holder.getView(R.id.tv_fpt_del_fapiao);
        // Only the exact string "0" selects the ordinary labels; null or any other value falls to
        // the special-invoice wording.
        holder.setText(R.id.tv_fpt_nvoice_ype, "0".equals(item.fapiaotype) ? "普票" : "专票");
        holder.setText(R.id.tv_fpt_fapiao_yan, "0".equals(item.fapiaotype) ? "发票效验码" : "除税金额");
        holder.setText(R.id.tv_fpt_fapiao_context, item.checkcode);
        holder.setText(R.id.tv_fpt_billing_time, item.billingTime);
        holder.setText(R.id.tv_fpt_invoice_datacode, item.invoicecode);
        holder.setText(R.id.tv_fpt_invoice_number, item.invoicenumber);
        holder.setText(R.id.tv_fpt_fapiao_result, item.retmsg);
        // Both branches set visibility, so a recycled row never keeps a delete button from an
        // earlier item.
        if ("0".equals(item.isdaohuo)) {
            tvDel.setVisibility(View.VISIBLE);
            tvDel.setOnClickListener(view -> {
                mListener.onDelFaPiao(item);
            });
        } else {
            tvDel.setVisibility(View.GONE);

        }
    }
}
