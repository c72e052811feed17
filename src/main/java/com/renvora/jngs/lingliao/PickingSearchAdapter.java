/*
 * Adapter that turns each PickingSearchBase into one row of the picking search list. getView
 * inflates the row layout only when no recycled view is given, and caches the looked-up TextViews
 * in a ViewHolder stored as the view's tag. On every call it fills those views from the item at
 * that position.
 */
package com.renvora.jngs.lingliao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvora.sdnysqclient.R;

import java.util.List;

public class PickingSearchAdapter extends ArrayAdapter<PickingSearchBase> {
    private int mResource;

    public PickingSearchAdapter(Context context, int resource, List<PickingSearchBase> objects) {
        super(context, resource, objects);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PickingSearchBase mData = getItem(position);
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // happen only on first inflation.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
            viewHolder.tvID = convertView.findViewById(R.id.item_picking_tv_id);
            viewHolder.tvName = convertView.findViewById(R.id.item_picking_tv_name);
            viewHolder.tvDemand = convertView.findViewById(R.id.item_picking_tv_demand);
            viewHolder.tvKu = convertView.findViewById(R.id.item_picking_tv_ku);
            viewHolder.tvReceUnit = convertView.findViewById(R.id.item_picking_tv_receunit);
            viewHolder.tvSendUnit = convertView.findViewById(R.id.item_picking_tv_sendunit);
            viewHolder.tvSendFactory = convertView.findViewById(R.id.item_picking_tv_sendfactory);
            viewHolder.tvNow = convertView.findViewById(R.id.item_picking_tv_now);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvID.setText("领料单号: " + mData.ZLLDH);
        // MAKTX and ZXXX are joined with no separator, and a null field prints as "null" through
        // string concatenation.
        viewHolder.tvName.setText("物资名称: " + mData.MAKTX + mData.ZXXX);
        // Quantities show the unit MSEHT in parentheses, so ZXCL "5" with MSEHT "kg" gives "现存数量:
        // 5(kg)".
        viewHolder.tvNow.setText("现存数量: " + mData.ZXCL + "(" + mData.MSEHT + ")");
        viewHolder.tvDemand.setText("需求数量: " + mData.ZXQSL + "(" + mData.MSEHT + ")");
        viewHolder.tvSendFactory.setText("发料工厂: " + mData.LGOBE1);
        viewHolder.tvSendUnit.setText("发料单位: " + mData.NAME1);
        viewHolder.tvReceUnit.setText("领料单位: " + mData.NAME2);
        return convertView;
    }

    /**
     * Holds one row's views so getView can refill them without calling findViewById again.
     */
    class ViewHolder {
        TextView tvID;
        TextView tvName;
        TextView tvDemand;
        TextView tvKu;
        TextView tvSendUnit;
        TextView tvReceUnit;
        TextView tvSendFactory;
        TextView tvNow;
    }
}
