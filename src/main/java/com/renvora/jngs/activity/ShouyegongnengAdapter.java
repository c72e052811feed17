/*
 * Backs a list or grid of home-screen function tiles. Each tile shows an icon looked up by
 * resource name, an optional colour tint and a label from a singleshouyegongnengdata entry.
 */
package com.renvora.jngs.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.plat.util.ResourceUtils;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class ShouyegongnengAdapter extends BaseAdapter {
    private Context mContext;
    public ArrayList<singleshouyegongnengdata> appList = new ArrayList<singleshouyegongnengdata>();


    public ShouyegongnengAdapter(Context context,
                              ArrayList<singleshouyegongnengdata> list) {
        mContext = context;
        // Keeps the caller's list by reference. Changes the caller makes appear after
        // notifyDataSetChanged.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused. Because of this, the icon, tint and text are reset on every
        // call so no earlier row's state leaks in.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.shouyegongneng_items, parent, false);
        }

        singleshouyegongnengdata once = appList.get(position);
        ImageView img = (ImageView)convertView.findViewById(R.id.zhongxin_img);
        // An empty mod_icon falls back to a fixed drawable.
        if (!TextUtils.isEmpty(once.mod_icon)) {
            // Resolves the icon by its drawable name at runtime rather than by a compiled id.
            int iconId = ResourceUtils.getDrawableId(this.mContext, once.mod_icon);
            img.setImageResource(iconId);
        } else {
            img.setImageResource(R.drawable.mingpianjia_top);
        }
        // Color.parseColor throws IllegalArgumentException on a malformed color string. An empty
        // imgcolor clears any tint from the recycled view.
        if (!TextUtils.isEmpty(once.imgcolor)) {
            img.setColorFilter(Color.parseColor(once.imgcolor));
        } else {
            img.clearColorFilter();
        }
        TextView text = (TextView)convertView.findViewById(R.id.Tools_Item_Text);
        text.setText(once.mod_name);
        // Tagging the view with its item lets click handlers read the row's data straight from the
        // view.
        convertView.setTag(once);

        return convertView;
    }




}
