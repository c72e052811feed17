/*
 * Renders each HistoryDetailData as a timeline item with material name, arrival time, quantity, a
 * success or failure label and a dot. The ViewHolder also stores the label's original colours and
 * the dot's original background, so recycled rows can be restored.
 */
package com.renvora.sdny.nengyuan_sap;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvora.sdnysqclient.R;

import java.util.List;

public class HistoryDetailAdapter extends ArrayAdapter<HistoryDetailData> {

    private int mResource;

    public HistoryDetailAdapter(Context context, int resource, List<HistoryDetailData> data) {
        super(context, resource, data);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
            holder = new ViewHolder();
            holder.tvDate = convertView.findViewById(R.id.tvAcceptTime);
            holder.tvContent = convertView.findViewById(R.id.tvAcceptStation);
            holder.tvNumber = convertView.findViewById(R.id.tvAcceptNumber);
            holder.tvType = convertView.findViewById(R.id.tvAcceptType);
            holder.tvDot = convertView.findViewById(R.id.tvDot);
            // Captured once from the freshly inflated view, before any red styling, so these are
            // the layout defaults.
            holder.defaultTypeColors = holder.tvType.getTextColors();
            holder.defaultDot = holder.tvDot.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HistoryDetailData data = getItem(position);
        holder.tvContent.setText("物料名称:" + data.maktx);
        holder.tvDate.setText("到货时间:" + data.ct);
        holder.tvNumber.setText("物料数量:" + data.zsjsl);
        // Only the exact text "失败" counts as failure. Any other value is shown as success.
        if (data.laststate.equals("失败")) {
            holder.tvType.setText("失败");
            holder.tvType.setTextColor(Color.parseColor("#ff0000"));
            holder.tvDot.setBackground(getContext().getResources().getDrawable(R.drawable.timelline_dot_red));
        } else {
            holder.tvType.setText("成功");
            // Restoring the defaults is needed because a recycled row may still be red from an
            // earlier failed item.
            holder.tvType.setTextColor(holder.defaultTypeColors);
            holder.tvDot.setBackground(holder.defaultDot);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tvDate;
        TextView tvContent;
        TextView tvNumber;
        TextView tvType;
        TextView tvDot;
        ColorStateList defaultTypeColors;
        Drawable defaultDot;
    }
}
