/*
 * Turns a list of singlekefutagsdata into rows of the tag picker. getView reuses convertView when
 * one is given and refills the row on every bind.
 */
package com.renvora.jngs.renzhengbiaoqian;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * The rows of the certification tag picker: each shows the tag's name and carries its
 * singlekefutagsdata as the row's tag, which the click handler returns.
 */
public class renzhengbiaoqianlistAdapter extends CustomListViewAdatpter {
    private ArrayList<singlekefutagsdata> datas;

    public renzhengbiaoqianlistAdapter(Context context, ArrayList<singlekefutagsdata> datas) {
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.biaoqian_list_item, parent, false);
        }
        singlekefutagsdata item = datas.get(position);
        ((TextView) convertView.findViewById(R.id.biaoqian_name)).setText(item.tag_name);
        // Hidden on every bind, recycled rows included, because this picker never shows the
        // layout's detail view.
        convertView.findViewById(R.id.biaoqian_detail).setVisibility(View.GONE);
        // The tag is reset on each bind, so a recycled row never keeps the item of the position it
        // showed before.
        convertView.setTag(item);
        return convertView;
    }
}
