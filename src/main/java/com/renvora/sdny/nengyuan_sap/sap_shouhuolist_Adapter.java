/*
 * Supplies one row view per receipt record for a list. Views are inflated from
 * sap_shouhuolist_item and cached per position. getView only attaches the record as the row's tag
 * and writes no field values into the row.
 */
package com.renvora.sdny.nengyuan_sap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class sap_shouhuolist_Adapter extends CustomListViewAdatpter {
    private ArrayList<singlesapshouhuodata> list;


    public sap_shouhuolist_Adapter(Context context, ArrayList<singlesapshouhuodata> list) {
        super(context);
        this.list = list;
    }

    public ArrayList<singlesapshouhuodata> getList() {
        return list;
    }
    public void setList(ArrayList<singlesapshouhuodata> list){
        this.list = list;
        // Cached row views belong to the old list's positions, so they are dropped before
        // redrawing.
        clearCacheViews();//清除旧的缓存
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
    public View getView(int position, View contentView, ViewGroup parent) {
        // The recycled view passed in is replaced with the cached view for this position, or null
        // if none is cached yet.
        contentView=this.getCacheView(position);
        final singlesapshouhuodata data=list.get(position);

        if (contentView == null) {
            contentView=inflater.inflate(R.layout.sap_shouhuolist_item, null);
            addToCache(position, contentView);
        }


        // The record travels with the row view as its tag, so click handling can read it back from
        // the view.
        contentView.setTag(data);
        return contentView;
    }

    public ArrayList<String> list1=new ArrayList<>();
    public int index = 0;




}
