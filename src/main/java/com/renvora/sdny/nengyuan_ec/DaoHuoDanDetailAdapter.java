/*
 * Binds each DaoHuoDanDetailBase row to a four-line item view showing supplier batch, storage
 * location number, delivered quantity and production date. getView reuses recycled views through a
 * ViewHolder stored in the view's tag, so findViewById runs only when a new view is inflated. A
 * raw date in yyyyMMdd form is reformatted to yyyy/MM/dd for display. If it cannot be converted,
 * it is shown as received.
 */
package com.renvora.sdny.nengyuan_ec;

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

public class DaoHuoDanDetailAdapter extends ArrayAdapter<DaoHuoDanDetailBase>{
    /**
     * The layout id given to the constructor. Every row inflates this layout.
     */
    private int mResource;

    public DaoHuoDanDetailAdapter(Context context, int resource, List<DaoHuoDanDetailBase> mData){
        super(context, resource, mData);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        View view = null;
        ViewHolder holder = null;
        // A recycled view already carries its holder as a tag, so only new views are inflated and
        // looked up.
        if (convertView == null) {
            view = LayoutInflater.from(this.getContext()).inflate(mResource, parent, false);
            holder = new ViewHolder();
            holder.tvAddress = view.findViewById(R.id.item_daohuodan_detail_address);
            holder.tvID = view.findViewById(R.id.item_daohuodan_detail_id);
            holder.tvDate = view.findViewById(R.id.item_daohuodan_detail_date);
            holder.tvNumber = view.findViewById(R.id.item_daohuodan_detail_number);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        DaoHuoDanDetailBase item = getItem(position);
        holder.tvID.setText("供应商批次; " + item.lichn);
        // The label says storage location, but the value shown is vgpos, not lgort.
        holder.tvAddress.setText("库存地点编号:  " + item.vgpos);
        holder.tvNumber.setText("实际已交货量: " + item.lfimg);
        // An empty hsdat shows just the label. A non-empty one goes through convertDate.
        holder.tvDate.setText("生产日期: " + (item.hsdat.isEmpty() ? "" : convertDate(item.hsdat)));

        return view;
    }

    class ViewHolder{
        TextView tvID;
        TextView tvAddress;
        TextView tvDate;
        TextView tvNumber;
    }

    /**
     * Parses with pattern yyyyMMdd and reformats with yyyy/MM/dd. If either step throws, the raw
     * input is returned unchanged. An empty input returns null, though getView never passes one.
     */
    private String convertDate(String rawDateStr){
        if (rawDateStr.isEmpty()) return null;
        String  rtValue = rawDateStr;
        SimpleDateFormat fromFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat toFormat = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date date = TimeUtils.string2Date(rawDateStr, fromFormat);
            rtValue = TimeUtils.date2String(date, toFormat);
        }catch (Exception e){
        }

        return rtValue;
    }
}
