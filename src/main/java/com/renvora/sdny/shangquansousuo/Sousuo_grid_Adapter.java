/*
 * Feeds strings to a grid whose cells each show one string, taken either as a four-item page of a
 * longer list or as a whole list.
 */
package com.renvora.sdny.shangquansousuo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Sousuo_grid_Adapter extends BaseAdapter {

    public static final int APP_PAGE_SIZE = 4;
    public ArrayList<String> appList;
    private Context mContext;

    public Sousuo_grid_Adapter(Context c, ArrayList<String> list, int page) {
        mContext = c;
        appList = new ArrayList<String>();
        // Page p covers indices p*4 through p*4+3. For example, page 2 of a 10-item list copies
        // indices 8 and 9, a page past the end gives no cells, and a negative page makes list.get
        // throw on a negative index.
        int startIndex = page * APP_PAGE_SIZE;
        int endIndex = startIndex + APP_PAGE_SIZE;

        for (int i = startIndex; i < list.size(); i++) {
            if (i < endIndex) {
                appList.add(list.get(i));
            } else {
                break;
            }
        }
    }

    public Sousuo_grid_Adapter(Context c, ArrayList<String> list) {
        mContext = c;

        appList = new ArrayList<String>();

        // The caller's list is used directly, replacing the empty list made above, so later
        // changes to it reach the grid.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String SingleData = appList.get(position);
        View item;
        if (convertView == null) {
            item = LayoutInflater.from(mContext).inflate(R.layout.sousuo_grid_items, parent, false);
        } else {
            item = convertView;
        }
        TextView Fenlei = (TextView) item.findViewById(R.id.fenlei);
        Fenlei.setText(SingleData);
        item.setTag(SingleData);
        return item;
    }
}
