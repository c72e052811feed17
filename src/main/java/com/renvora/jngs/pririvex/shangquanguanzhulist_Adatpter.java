/*
 * Adapts a list of singleshangquanItem objects into list rows, keeping one inflated row per
 * position in the base adapter's cache. Each bind only toggles the xian_heng view and tags the row
 * with its item; no item field is written into the row.
 */
package com.renvora.jngs.pririvex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.FileDownloader;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class shangquanguanzhulist_Adatpter extends CustomListViewAdatpter {


    public ProgressBar progressBar;
    public FileDownloader downer;
    public ArrayList<singleshangquanItem> datas;

    public shangquanguanzhulist_Adatpter(Context context) {
        super(context);

    }

    public shangquanguanzhulist_Adatpter(Context context, ArrayList<singleshangquanItem> mdata) {
        super(context);
        datas = mdata;

    }

    @Override
    public int getCount() {
        // datas stays null after the one-argument constructor, so it must be assigned before the
        // list is shown.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        singleshangquanItem item = datas.get(position);
        View rowView = getCacheView(position);
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.pririvex_list_item, null);// 从layout文件中读取View
            addToCache(position, rowView);

        }

        View view = rowView.findViewById(R.id.xian_heng);
        // Both branches matter because rows are cached: with 3 items position 2 hides xian_heng,
        // and after a fourth item is appended that same cached row shows it again.
        if (position == datas.size() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        rowView.setTag(item);


        return rowView;

    }


}
