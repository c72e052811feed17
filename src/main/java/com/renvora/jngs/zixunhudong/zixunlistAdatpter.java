/*
 * Fills the consultation group list from a public list that callers may change directly; each row
 * shows only the group name.
 */
package com.renvora.jngs.zixunhudong;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * The rows of the consultation group list: each shows the group's name.
 */
public class zixunlistAdatpter extends CustomListViewAdatpter {
    public ArrayList<singlezixunlistItem> datas;

    public zixunlistAdatpter(Context context, ArrayList<singlezixunlistItem> data) {
        super(context);
        datas = data;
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
            // A new row is inflated only when no recycled view is given.
            convertView = inflater.inflate(R.layout.zixunlist_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.zixunlist_name);
        // Rebound on every call, since a recycled row still shows the name of another group.
        name.setText(datas.get(position).name);
        // The base getView is skipped, so these rows are not put in the position cache.
        return convertView;
    }
}
