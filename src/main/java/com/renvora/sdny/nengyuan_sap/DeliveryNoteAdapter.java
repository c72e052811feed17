/*
 * Binds each DeliveryNoteBase to a row showing company, delivery and order numbers, supplier,
 * expected arrival date, a status badge and remaining days. Rows are recycled through a holder
 * stored as the view tag, so every text and visibility is set again on each bind to overwrite the
 * recycled row's old state. formatDate shortens the expected arrival timestamp to its date part.
 */
package com.renvora.sdny.nengyuan_sap;

import android.content.Context;
import android.graphics.Color;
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

/**
 * 收货单的适配器
 */

public class DeliveryNoteAdapter extends ArrayAdapter<DeliveryNoteBase> {

    /**
     * Layout id passed to the constructor, inflated for each new row.
     */
    private int mResource;

    public DeliveryNoteAdapter(Context context, int resource, List<DeliveryNoteBase> objects) {
        super(context, resource, objects);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        holder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
            mHolder = new holder();
            mHolder.tvCaiGouUnit = convertView.findViewById(R.id.item_deliverynote_unit);
            mHolder.tvDate = convertView.findViewById(R.id.item_deliverynote_date);
            mHolder.tvDays = convertView.findViewById(R.id.item_deliverynote_day);
            mHolder.tvDelay = convertView.findViewById(R.id.item_deliverynote_delay);
            mHolder.tvEbeln = convertView.findViewById(R.id.item_deliverynote_ebeln);
            mHolder.tvLifnr = convertView.findViewById(R.id.item_deliverynote_lifnr);
            mHolder.tvFreeze = convertView.findViewById(R.id.item_deliverynote_freeze);
            mHolder.tvVbeln = convertView.findViewById(R.id.item_deliverynote_vbeln);
            convertView.setTag(mHolder);
        } else {
            // Reused row: the holder created at inflation is fetched from the tag instead of
            // repeating findViewById.
            mHolder = (holder) convertView.getTag();
        }

        DeliveryNoteBase item = getItem(position);
        mHolder.tvCaiGouUnit.setText("收货单位: " + item.fbukrs);
        mHolder.tvVbeln.setText("送货单号: " + item.vbeln);
        mHolder.tvEbeln.setText("订单号: " + item.ebeln);
        mHolder.tvLifnr.setText("供应商: " + item.flifnr);
        mHolder.tvDate.setText("到货时间:" + formatDate(item.auto_daohuotime));

        // One badge serves both states: a non-empty delaytime shows "延期", then a frozen note
        // (isdongjie "1") overwrites it with "冻结"; it is hidden only when neither applies.
        if (item.delaytime != null && !item.delaytime.equals("")) {
            mHolder.tvFreeze.setVisibility(View.VISIBLE);
            mHolder.tvFreeze.setText("延期");
        } else {
            mHolder.tvFreeze.setVisibility(View.GONE);
        }
        if (item.isdongjie.equals("1")) {
            mHolder.tvFreeze.setVisibility(View.VISIBLE);
            mHolder.tvFreeze.setText("冻结");
        } else {
            // Not frozen but delayed: the badge set above stays visible.
            if (item.delaytime != null && !item.delaytime.equals("")) {

            } else {
                mHolder.tvFreeze.setVisibility(View.GONE);
            }
        }
        if (item.auto_leaveday != null) {

            int day = Integer.valueOf(item.auto_leaveday);
            // Zero counts as still in time here and shows "剩余天数:0天" in black; negative values such
            // as "-2" show the red expired text.
            if (day >= 0) {
                mHolder.tvDays.setText("剩余天数:" + item.auto_leaveday + "天");
                mHolder.tvDays.setTextColor(Color.parseColor("#000000"));
            } else {
                mHolder.tvDays.setText("已过期");
                mHolder.tvDays.setTextColor(Color.parseColor("#ff0000"));
            }

        } else {
            // A missing count is shown as expired.
            mHolder.tvDays.setText("已过期");
            mHolder.tvDays.setTextColor(Color.parseColor("#ff0000"));
        }


        return convertView;
    }

    class holder {
        TextView tvDate,
                tvDelay,
                tvEbeln,
                tvLifnr,
                tvFreeze,
                tvVbeln,
                tvCaiGouUnit,
                tvDays;
    }

    /**
     * @param date
     * @return 转应该到货日期
     */

    private String formatDate(String date) {
        // Parses the full timestamp pattern and re-formats it with only year, month and day,
        // dropping the time.
        SimpleDateFormat StrToDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date newDate = null;
        // Null yields an empty string; text not matching the pattern is returned unchanged after
        // its stack trace is printed.
        if (date == null) {
            return "";
        }
        try {
            newDate = StrToDate.parse(date);
        } catch (ParseException e) {
            PrintUtils.printStackTrace(e);
            return date;
        }

        return new SimpleDateFormat("yyyy/MM/dd").format(newDate);

    }
}
