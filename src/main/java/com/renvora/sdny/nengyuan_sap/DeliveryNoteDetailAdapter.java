/*
 * Binds each delivery-note detail row to a recycled list item, showing delivered quantity,
 * production date and supplier batch. getView inflates the constructor's layout only when no view
 * is recycled, and caches the three TextViews in a ViewHolder stored as the view's tag.
 * convertDate rewrites the stored date for display.
 */
package com.renvora.sdny.nengyuan_sap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.renvora.sdnysqclient.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DeliveryNoteDetailAdapter extends ArrayAdapter<DeliveryNoteDetailBase> {


    /**
     * Layout resource id passed to the constructor, so every row getView inflates uses the same
     * layout.
     */
    private int mResource;
    public DeliveryNoteDetailAdapter(Context context, int resource, List<DeliveryNoteDetailBase> objects) {
        super(context, resource, objects);
        mResource = resource;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the view lookups happen only for a fresh row. A recycled row already
        // carries its holder in its tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.tvHsdat = convertView.findViewById(R.id.item_deliverynote_detail_hsdat);
            holder.tvLfimg = convertView.findViewById(R.id.item_deliverynote_detail_lfimg);
            holder.tvLichn = convertView.findViewById(R.id.item_deliverynote_detail_lichn);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DeliveryNoteDetailBase data = getItem(position);
        holder.tvLfimg.setText("实际已交货量: " + data.lfimg);
        holder.tvHsdat.setText("生产日期: " + convertDate(data.hsdat));
        holder.tvLichn.setText("供应商批次: " + data.lichn);
        return convertView;
    }

    /**
     * Reads the date as yyyyMMdd and writes it as yyyy/MM/dd. Any exception during parsing or
     * formatting returns the original string unchanged.
     */
    private String convertDate(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            Date d = TimeUtils.string2Date(date, format);
            date = TimeUtils.date2String(d, new SimpleDateFormat("yyyy/MM/dd"));
        } catch (Exception e) {
            // do nothing;
        }
        return date;
    }

    private class ViewHolder {
        TextView tvLfimg;
        TextView tvHsdat;
        TextView tvLichn;
    }
}
