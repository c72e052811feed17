/*
 * Adapts a list of singletousuleixingItem to tousuleixing_item rows, reusing a recycled view and
 * setting only the name text and the tag.
 */
package com.renvora.sdny.tousutie;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * 反馈类型列表: one row per type showing its name; the row's tag is its singletousuleixingItem.
 */
public class TousuleixingAdatpter extends CustomListViewAdatpter {
    /**
     * Held by reference, so changes made by the caller show after notifyDataSetChanged.
     */
    private ArrayList<singletousuleixingItem> datas;

    public TousuleixingAdatpter(Context context, ArrayList<singletousuleixingItem> datas) {
        super(context);
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        singletousuleixingItem item = datas.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tousuleixing_item, null);
        }
        TextView name_text = (TextView) convertView.findViewById(R.id.leixing_name_text);
        name_text.setText(item.name);
        // The tag is reset on every bind, so a recycled row reports its current item.
        convertView.setTag(item);
        return convertView;
    }
}
