/*
 * Binds a list of store-place rows to kucundian_item views, keeping one inflated view per position
 * in the base class cache. setList swaps the backing list, empties that cache and redraws. getView
 * reuses the cached view for a position, or inflates and caches a new one, and stores the row
 * object in the view's tag for click handlers to read.
 */
package com.renvora.sdny.sapbangding_kucundian;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class kucundian_Adapter extends CustomListViewAdatpter {
    private ArrayList<singlekucundiandata> list;

    public kucundian_Adapter(Context pcontext, ArrayList<singlekucundiandata> plist)
    {
        super(pcontext);
        list = plist;
    }


    public ArrayList<String> list1 = new ArrayList<String>();

    public ArrayList<singlekucundiandata> getList() {
        return list;
    }

    public void setList(ArrayList<singlekucundiandata> list) {
        this.list = list;
        // Cached views are keyed by position, so they are dropped when a new list replaces the old
        // one.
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
        View view = getCacheView(position);
        singlekucundiandata singlecontact = list.get(position);
        if(view == null) {
            view = inflater.inflate(R.layout.kucundian_item, null);
            addToCache(position,view);
        }

        // Texts are set on every call, not only after inflating, so a cached view shows the
        // current item when the list changes in place.
        TextView name=view.findViewById(R.id.txt_name);
        name.setText(singlecontact.name);
        TextView txt_kuangwu_bianhao=view.findViewById(R.id.bianhao_text);
        txt_kuangwu_bianhao.setText(singlecontact.code);
        TextView txt_gongchang=view.findViewById(R.id.gongchang_text);
        txt_kuangwu_bianhao.setText(singlecontact.code);
        // For example, factoryname A and factorycode 1000 show as A(1000).
        txt_gongchang.setText(singlecontact.factoryname+"("+singlecontact.factorycode+")");

        view.setTag(singlecontact);
        return view;
    }
}
