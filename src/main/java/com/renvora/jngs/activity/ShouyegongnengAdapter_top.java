/*
 * getView reuses the row passed in and inflates the layout only when none is given. It then binds
 * the icon and name of the item at that position. It also tags the row with the item, so click
 * handlers can read it back.
 */
package com.renvora.jngs.activity;

import android.content.Context;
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

/**
 * Adapter for the top row of home-screen features (R.layout.shouyegongneng_top). Like
 * ShouyegongnengAdapter it shows the caller's own list, so changes show after
 * notifyDataSetChanged.
 */
public class ShouyegongnengAdapter_top extends BaseAdapter {
    private Context mContext;
    public ArrayList<singleshouyegongnengdata> appList = new ArrayList<singleshouyegongnengdata>();

    public ShouyegongnengAdapter_top(Context context, ArrayList<singleshouyegongnengdata> list) {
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
        // The position doubles as the id, so ids do not follow an item when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row uses one layout, so a recycled view can be rebound without checking its type.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shouyegongneng_top, parent, false);
        }
        singleshouyegongnengdata once = appList.get(position);
        ImageView img = (ImageView) convertView.findViewById(R.id.zhongxin_img);
        if (!TextUtils.isEmpty(once.mod_icon)) {
            // mod_icon holds a drawable resource name, not a resource id.
            img.setImageResource(ResourceUtils.getDrawableId(mContext, once.mod_icon));
        } else {
            // A null or empty mod_icon falls back to this fixed picture.
            img.setImageResource(R.drawable.mingpianjia_top);
        }
        TextView text = (TextView) convertView.findViewById(R.id.Tools_Item_Text);
        text.setText(once.mod_name);
        // An item-click listener can take the item from the view, as in casting view.getTag() to
        // singleshouyegongnengdata.
        convertView.setTag(once);
        return convertView;
    }
}
