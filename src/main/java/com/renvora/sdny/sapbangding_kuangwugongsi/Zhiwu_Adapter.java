/*
 * Binds singlezhiwudata rows to zhiwu_items views that show each row's name. The list passed in is
 * kept by reference, so its owner changes rows by editing it and calling notifyDataSetChanged.
 * setList replaces the list and drops the cached views. Views come from the base adapter's
 * per-position cache instead of convertView, and each view carries its bean as its tag for click
 * handlers.
 */
package com.renvora.sdny.sapbangding_kuangwugongsi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Zhiwu_Adapter extends CustomListViewAdatpter {
    private ArrayList<singlezhiwudata> list;
    public ArrayList<String> list1 = new ArrayList<String>();

    public Zhiwu_Adapter(Context context, ArrayList<singlezhiwudata> list) {
        super(context);
        this.list = list;
    }

    public ArrayList<singlezhiwudata> getList() {
        return list;
    }

    public void setList(ArrayList<singlezhiwudata> list) {
        this.list = list;
        clearCacheViews();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cacheView = this.getCacheView(position);
        singlezhiwudata bean = list.get(position);

        View view = null;
        if (cacheView != null) {
            view = cacheView;
        } else {
            view = inflater.inflate(R.layout.zhiwu_items, null);
            this.addToCache(position, view);
        }
        TextView name = (TextView) view.findViewById(R.id.txt_name);

        name.setText(bean.name);
        view.setTag(bean);
        return view;
    }
}
