package com.renvora.jngs.diquxuanze;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * The rows of the area-selection list: each shows the area's name and carries its
 * singlediquItem as the row's tag, which the click handler reads.
 */
public class Diqu_listAdatpter extends CustomListViewAdatpter {
    private ArrayList<singlediquItem> datas;

    public Diqu_listAdatpter(Context context, ArrayList<singlediquItem> datas) {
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
            convertView = inflater.inflate(R.layout.diqu_list_item, parent, false);
        }
        singlediquItem item = datas.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.diqu_name);
        name.setText(item.city_name);
        convertView.setTag(item);
        return convertView;
    }
}
