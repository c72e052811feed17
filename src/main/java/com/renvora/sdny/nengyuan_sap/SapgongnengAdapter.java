/*
 * Binds each entry of the caller's list to a grid cell, recycling cells and reading the list live
 * on each count and bind.
 */
package com.renvora.sdny.nengyuan_sap;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.jngs.activity.singleshouyegongnengdata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * Function grid of the SAP and EC screens: each cell shows the entry's icon (imgid) on its colour
 * (backgroundcolor) and its name, and carries the entry as its tag for the click handler.
 */
public class SapgongnengAdapter extends BaseAdapter {
    private Context mContext;
    public ArrayList<singleshouyegongnengdata> appList;

    public SapgongnengAdapter(Context context, ArrayList<singleshouyegongnengdata> list) {
        mContext = context;
        appList = list;
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(int position) {
        return appList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cell is inflated against the parent without being attached, so the cell layout's
            // own size parameters apply.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shouyegongneng_items, parent, false);
        }
        singleshouyegongnengdata once = appList.get(position);
        ImageView img = (ImageView) convertView.findViewById(R.id.zhongxin_img);
        img.setImageResource(once.imgid);
        // Both branches set a background, so a recycled cell never keeps the previous entry's
        // colour. backgroundcolor is parsed as an Android colour string such as "#FF8800".
        if (!TextUtils.isEmpty(once.backgroundcolor)) {
            img.setBackgroundColor(Color.parseColor(once.backgroundcolor));
        } else {
            img.setBackgroundColor(Color.TRANSPARENT);
        }
        TextView text = (TextView) convertView.findViewById(R.id.Tools_Item_Text);
        text.setText(once.mod_name);
        // The tag lets a click handler read the entry from the view.
        convertView.setTag(once);
        return convertView;
    }
}
