/*
 * Supplies rows for a category list, one per singlegetleibiedata, showing its name and hiding the
 * row's sousuofenlei block when the name is empty. The caller's list is held by reference, so
 * edits to it show after notifyDataSetChanged.
 */
package com.renvora.sdny.shangquansousuo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class LeiBie_GroupAdapter_fenlei extends BaseAdapter {
    private Context context;
    private ArrayList<singlegetleibiedata> arealist;
    public LeiBie_GroupAdapter_fenlei(Context context, ArrayList<singlegetleibiedata> arealist) {
        this.context = context;
        this.arealist = arealist;
    }

    @Override
    public int getCount() {
        return arealist.size();
    }

    @Override
    public Object getItem(int position) {
        return arealist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        singlegetleibiedata areaInfo = arealist.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sdny_pririvex_sousuogroup_item_view, null);
            holder = new ViewHolder();
            // The holder is attached on first inflation so that recycled rows skip the groupItems
            // lookup.
            convertView.setTag(holder);
            holder.groupItem = (TextView) convertView.findViewById(R.id.groupItems);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.groupItem.setText(areaInfo.name);
        LinearLayout sousuofenlei = (LinearLayout)convertView.findViewById(R.id.sousuofenlei);
        // Visibility is set in both branches because a recycled row keeps its last state. A null
        // name throws NullPointerException here.
        if(areaInfo.name.equals("")){
            sousuofenlei.setVisibility(View.GONE);
        } else {
            sousuofenlei.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView groupItem;
    }
}
