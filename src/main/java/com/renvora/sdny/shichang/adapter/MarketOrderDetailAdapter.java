/*
 * Binds order records (WuZiBase) into invoice rows, one per record, showing invoice code, number,
 * amount, courier and issue date. Each value is prefixed with its Chinese label and is otherwise
 * unchanged.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvora.sdny.shichang.dataopt.DoQueRenDaoHuo;
import com.renvora.sdny.shichang.dataopt.DoQueRenDaoKuan;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class MarketOrderDetailAdapter extends ArrayAdapter<WuZiBase> {
    private final String TAG = getClass().getSimpleName();
    private int mResource;

    // 确认到货
    private DoQueRenDaoHuo doQueRenDaoHuo;
    // 确认到款
    private DoQueRenDaoKuan doQueRenDaoKuan;


    public MarketOrderDetailAdapter(Context context, int resource, List<WuZiBase> objects) {
        super(context, resource, objects);
        this.mResource = resource;

        doQueRenDaoHuo = new DoQueRenDaoHuo();
        doQueRenDaoKuan = new DoQueRenDaoKuan();

    }

    /**
     * A layout is inflated and its five text views cached in a ViewHolder tag only when no
     * recycled view is passed. Every field is rewritten on each bind, so a reused row never keeps
     * old text.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WuZiBase wuziBase;
        ViewHolder holder;
        if (convertView == null) {
            // 通过LayoutInflater载入视图，创建ViewHolder，利用findViewById()获取所有控件
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            convertView = layoutInflater.inflate(mResource, parent, false);
            holder = new ViewHolder();
            holder.tvdaima = (TextView) convertView.findViewById(R.id.market_order_detail_tv_fapiaodaima);
            holder.tvhaoma =convertView.findViewById(R.id.market_order_detail_tv_fapiaohaoma);

            holder.tvjine =convertView.findViewById(R.id.market_order_detail_tv_fapiaojine);
            holder.tvkuaidi =convertView.findViewById(R.id.market_order_detail_tv_fapiaokuaidi);
            holder.tvriqi =convertView.findViewById(R.id.market_order_detail_tv_fapiaoriqi);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        wuziBase = getItem(position);


        // Values are concatenated as-is, so a null field prints as "null" after its label.
        holder.tvdaima.setText("发票代码:"+wuziBase.InfoTypeCode);
        holder.tvhaoma.setText("发票号码:"+ wuziBase.InfoNumber );
        holder.tvjine.setText("金额:"+wuziBase.InfoAmount);
        holder.tvkuaidi.setText("快递公司:"+wuziBase.expresstype);
        holder.tvriqi.setText("开票日期:"+wuziBase.InfoInvDate);


        return convertView;
    }

    /**
     * 内部类 方便加载
     */
    private class ViewHolder{
        TextView tvdaima;
        TextView tvhaoma;
        TextView tvriqi;
        TextView tvjine;
        TextView tvkuaidi;

    }





}
