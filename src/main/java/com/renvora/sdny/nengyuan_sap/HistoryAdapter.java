/*
 * Binds each HistoryData to a list row showing the order number, receipt type, auto-receipt date,
 * purchasing group, supplier and a status label. The label is worked out from the failure and
 * total counts. The row's views are cached in a ViewHolder stored as its tag, so recycled rows
 * skip the findViewById lookups.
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

public class HistoryAdapter extends ArrayAdapter<HistoryData> {

    /**
     * Layout id given by the caller, inflated for each new row.
     */
    private int mResource;

    public HistoryAdapter(Context context, int resource, List<HistoryData> data) {
        super(context, resource, data);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.i("historyAdapter", "getView: position:" + position);
        ViewHolder holder;
        // A recycled convertView must be one inflated here, since its tag is cast back to
        // ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
            holder.tvDate = convertView.findViewById(R.id.daohuoshijian);
            holder.tvFreeze = convertView.findViewById(R.id.gongyingshang);
            holder.tvGroup = convertView.findViewById(R.id.caigouzu);
            holder.tvStatus = convertView.findViewById(R.id.daohuo_status);
            holder.tvType = convertView.findViewById(R.id.rukuleixing);
            holder.tvOrderID = convertView.findViewById(R.id.dingdanhao);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HistoryData data = getItem(position);
        int failure = 0;
        int total = 0;
        // Visibility is reset on every bind because a recycled row may have been hidden by an
        // earlier parse failure.
        holder.tvStatus.setVisibility(View.VISIBLE);
        // If either count is null or not an integer, the label is hidden. The parsed value is
        // still kept: failure "2" with total "x" leaves failure 2 and total 0, which would pick
        // the partial branch.
        try {
            failure = Integer.valueOf(data.daohuo_failure);
            total = Integer.valueOf(data.daohuo_total);
        } catch (Exception e) {
            holder.tvStatus.setVisibility(View.GONE);
        }
        // failure 0 gives orange "success", failure equal to total gives red "all failed", and
        // anything else gives red "partial". For example "0"/"5" is success, "5"/"5" is all failed
        // and "2"/"5" is partial. "0"/"0" counts as success because this check comes first.
        if (failure == 0) {
            holder.tvStatus.setText("到货成功");
            holder.tvStatus.setTextColor(Color.parseColor("#f37301"));
        } else if (failure == total) {
            holder.tvStatus.setText("全部失败");
            holder.tvStatus.setTextColor(Color.parseColor("#ffff0000"));
        } else {
            holder.tvStatus.setTextColor(Color.parseColor("#ffff0000"));
            holder.tvStatus.setText("部分失败");
        }

        holder.tvOrderID.setText("订单号:" + data.ebeln);
        holder.tvType.setText("收货类型:" + data.rukutypename);
        holder.tvDate.setText("自动收货时间:" + formatDate(data.ct));
        holder.tvGroup.setText("采购组:" + data.fekgrp);
        holder.tvFreeze.setText("供应商:" + data.flifnr);

        return convertView;
    }

    /**
     * Parses text in "yyyy/MM/dd HH:mm:ss" form and returns only the "yyyy/MM/dd" part. Text that
     * fails to parse is returned as is, and null becomes "". Null makes parse throw a
     * RuntimeException, which is caught.
     */
    private String formatDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date d = null;
        try {
            d = format.parse(date);
        } catch (ParseException | RuntimeException e) {
            PrintUtils.printStackTrace(e);
        }
        if (d == null) {
            return date == null ? "" : date;
        }
        format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(d);
    }

    private class ViewHolder {
        TextView tvDate;
        TextView tvFreeze;
        TextView tvGroup;
        TextView tvStatus;
        TextView tvType;
        TextView tvOrderID;
    }
}
