/*
 * Fills an ArrayAdapter with ShouHuoData rows, reusing each row view and its ViewHolder through
 * the view tag. For every row, getView toggles the delay and freeze badges and writes the date,
 * supplier, order type, order number and purchasing group. It then shows the remaining days, or an
 * expired label in red. The date passes through formatDate, which drops the time part, or returns
 * the text unchanged if it cannot parse it.
 */
package com.renvora.sdny.nengyuan_sap;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdnysqclient.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ShouHuoAdapter extends ArrayAdapter<ShouHuoData> {

    private final String TAG = getClass().getSimpleName();

    /**
     * Layout passed to the constructor; every new row is inflated from it, and it must contain all
     * eight ids looked up in getView.
     */
    private int resurceId;

    private class ViewHolder{
        TextView tvDays;
        TextView tvFreeze;
        TextView tvDate;
        TextView tvGroup;
        TextView tvType;
        TextView tvSupplier;
        TextView tvDelay;
        TextView tvOrderNumber;
    }

    public ShouHuoAdapter(Context context, int resource, List<ShouHuoData> objects) {
        super(context, resource, objects);
        resurceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShouHuoData data = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated against the parent but not attached, so the list adds it itself. Reused
            // views skip the lookups and take their holder from the tag.
            convertView = LayoutInflater.from(getContext()).inflate(resurceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvDays = (TextView) convertView.findViewById(R.id.shengyutianshu);
            viewHolder.tvFreeze = (TextView) convertView.findViewById(R.id.dongjie);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.daohuoshijian);
            viewHolder.tvGroup = (TextView) convertView.findViewById(R.id.caigouzu);
            viewHolder.tvType = (TextView) convertView.findViewById(R.id.dingdanleixing);
            viewHolder.tvSupplier = (TextView) convertView.findViewById(R.id.gongyingshang);
            viewHolder.tvDelay = (TextView) convertView.findViewById(R.id.yanshi);
            viewHolder.tvOrderNumber = (TextView) convertView.findViewById(R.id.dingdanhao);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each badge's visibility is set in both branches because a reused view still carries the
        // previous row's state.
        if (data.delaytime != null && !data.delaytime.equals("")){
            viewHolder.tvDelay.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvDelay.setVisibility(View.GONE);
        }

        // Only the exact string "1" shows the freeze badge; null or any other value hides it.
        if (data.isdongjie != null){
            if (data.isdongjie.equals("1")){
                viewHolder.tvFreeze.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tvFreeze.setVisibility(View.GONE);
            }
        }else{
            viewHolder.tvFreeze.setVisibility(View.GONE);
        }

        viewHolder.tvDate.setText("到货时间:" + formatDate(data.auto_daohuotime));
        viewHolder.tvSupplier.setText("供应商:" + data.flifnr);
        viewHolder.tvType.setText("订单类型:" + data.fbsart);
        viewHolder.tvOrderNumber.setText("订单号:" + data.ebeln);
        viewHolder.tvGroup.setText("采购组:" + data.fekgrp);
        LogUtil.i(TAG, "getView: " + data.auto_daohuotime);

        /*
        剩余天数
             */
        if(data.auto_leaveday == null || Integer.valueOf(data.auto_leaveday) < 0) {

            // Null or a negative count such as "-1" reads as expired in red, while "0" and above
            // show the count in black, so "5" gives 剩余天数:5天. Non-numeric text throws
            // NumberFormatException.
            viewHolder.tvDays.setText("已过期");
            viewHolder.tvDays.setTextColor(Color.parseColor("#ff0000"));
        } else {

            viewHolder.tvDays.setText("剩余天数:" + data.auto_leaveday + "天");
            viewHolder.tvDays.setTextColor(Color.parseColor("#000000"));
        }

        return convertView;
    }

    /**
     * 转换时间，去掉时分秒
     * @param date
     * @return
     */
    private String formatDate(String date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date d = null;
        try {
            d = sdf1.parse(date);
        } catch (ParseException e) {
            PrintUtils.printStackTrace(e);
        }
        // A failed parse leaves d null, so text not matching yyyy/MM/dd HH:mm:ss, such as a value
        // without a time part, comes back unchanged.
        if (d == null) {
            return date;
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
        return sdf2.format(d);
    }
}
