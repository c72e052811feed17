/*
 * Binds singlejuesedata rows to juese_items views that show each row's rolename. The adapter keeps
 * the caller's list by reference, so its owner edits that list and calls notifyDataSetChanged.
 * setList swaps the list and clears cached views. Views are cached per position by the base
 * adapter instead of taken from convertView.
 */
package com.renvora.sdny.sapbangding_kuangwugongsi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class juese_Adapter extends CustomListViewAdatpter {
    private ArrayList<singlejuesedata> list;
    public ArrayList<String> list1 = new ArrayList<String>();

    public juese_Adapter(Context context, ArrayList<singlejuesedata> list) {
        super(context);
        this.list = list;
    }

    public ArrayList<singlejuesedata> getList() {
        return list;
    }

    public void setList(ArrayList<singlejuesedata> list) {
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
        View cacheView = this.getCacheView(position);
        singlejuesedata bean = list.get(position);

        View view = null;
        if (cacheView != null) {
            view = cacheView;
        } else {
            view = inflater.inflate(R.layout.juese_items, null);
            this.addToCache(position, view);
        }
        TextView name = (TextView) view.findViewById(R.id.txt_name);

        // Setting the tag on every call, for both cached and new views, keeps it in step with
        // list.get(position) for click handlers that read the bean from the view.
        name.setText(bean.rolename);
        view.setTag(bean);
        return view;
    }
}
