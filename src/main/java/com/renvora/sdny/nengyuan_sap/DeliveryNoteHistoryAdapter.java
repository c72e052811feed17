/*
 * Binds each delivery-note history record to a recycled list row showing note number, receiving
 * unit, inbound type, supplier and receive date. Views are found once per inflated row and kept in
 * a ViewHolder tag. The date row is hidden when the record has no receive time; otherwise it is
 * shown with the date-only text from formatDate.
 */
package com.renvora.sdny.nengyuan_sap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvora.plat.util.PrintUtils;
import com.renvora.sdnysqclient.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DeliveryNoteHistoryAdapter extends ArrayAdapter<DeliveryNoteHistoryBase> {

    private int mResource;
    public DeliveryNoteHistoryAdapter(Context context, int resource, List<DeliveryNoteHistoryBase> objects) {
        super(context, resource, objects);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeliveryNoteHistoryAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
            holder = new DeliveryNoteHistoryAdapter.ViewHolder();
            holder.tvDate = convertView.findViewById(R.id.item_deliverynote_history_date); // 收货日期
            holder.tvLifnr = convertView.findViewById(R.id.item_deliverynote_history_lifnr); // 供应商
            holder.tvType = convertView.findViewById(R.id.item_deliverynote_history_type); // 入库类型
            holder.tvUnit = convertView.findViewById(R.id.item_deliverynote_history_unit); // 收货单位
            holder.tvVbeln = convertView.findViewById(R.id.item_deliverynote_history_id); //送货单号
            convertView.setTag(holder);
        } else {
            holder = (DeliveryNoteHistoryAdapter.ViewHolder) convertView.getTag();
        }
        // getItem reads from the list passed to the constructor, so rows the activity adds to
        // mDatas show up here after notifyDataSetChanged.
        DeliveryNoteHistoryBase data = getItem(position);
        holder.tvVbeln.setText("送货单号: " + data.vbeln);
        holder.tvUnit.setText("收货单位: " + data.fbukrs);
        holder.tvType.setText("入库类型: " + data.rukutypename);
        holder.tvLifnr.setText("供应商: " + data.flifnr);

        // 收货到货日期 
        if (data.ct.isEmpty()){
            holder.tvDate.setVisibility(View.GONE);
        }else {
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvDate.setText("收货日期: " + formatDate(data.ct));
        }

        return convertView;
    }

    // 转变成 需要的日期格式
    private String formatDate(String timeStr) {
        // Expects yyyy/MM/dd HH:mm:ss and keeps only the yyyy/MM/dd part, dropping the time. Text
        // that does not parse is logged and returned unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(timeStr);//注意,这里是string转date
        } catch (ParseException e) {
            PrintUtils.printStackTrace(e);
            return timeStr;
        }
        sdf = new SimpleDateFormat("yyyy/MM/dd");
        String newTimeStr = sdf.format(date);//注意,这里是date转string
        return newTimeStr;
    }

    // viewHolder 模式
    private class ViewHolder {
        TextView tvVbeln;
        TextView tvUnit;
        TextView tvType;
        TextView tvLifnr;
        TextView tvDate;
    }
}
