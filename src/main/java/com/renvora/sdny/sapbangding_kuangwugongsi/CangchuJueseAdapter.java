/*
 * Binds ChukuShenpiRoleBean rows to juese_items views that show cangku_rolename. It holds the
 * caller's list by reference, so CangchuJueseActivity adds rows to that list and then calls
 * notifyDataSetChanged. setList swaps the list and clears the cached views. Views are reused by
 * position through the base adapter's cache rather than convertView, and each view is tagged with
 * its bean so a click can return it.
 */
package com.renvora.sdny.sapbangding_kuangwugongsi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdny.nengyuan_sap.ChukuShenpiRoleBean;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class CangchuJueseAdapter extends CustomListViewAdatpter {
    private ArrayList<ChukuShenpiRoleBean> list;
    public ArrayList<String> list1 = new ArrayList<String>();

    public CangchuJueseAdapter(Context context, ArrayList<ChukuShenpiRoleBean> list) {
        super(context);
        this.list = list;
    }

    public ArrayList<ChukuShenpiRoleBean> getList() {
        return list;
    }

    public void setList(ArrayList<ChukuShenpiRoleBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cached or not, the view is rebound below, so the text and tag always match
        // list.get(position).
        View cacheView = this.getCacheView(position);
        ChukuShenpiRoleBean bean = list.get(position);

        View view = null;
        if (cacheView != null) {
            view = cacheView;
        } else {
            view = inflater.inflate(R.layout.juese_items, null);
            this.addToCache(position, view);
        }
        TextView name = (TextView) view.findViewById(R.id.txt_name);

        name.setText(bean.cangku_rolename);
        view.setTag(bean);
        return view;
    }
}
