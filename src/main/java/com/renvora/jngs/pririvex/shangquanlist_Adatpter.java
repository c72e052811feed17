/*
 * Binds singleshangquanItem objects to rows inflated from pririvex_list_item, reusing one cached
 * row per position rather than convertView. It matches shangquanguanzhulist_Adatpter line for
 * line: rows get no item text, only the xian_heng toggle and a tag.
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

public class shangquanlist_Adatpter extends CustomListViewAdatpter {


    public ProgressBar progressBar;
    public FileDownloader downer;
    public ArrayList<singleshangquanItem> datas;

    public shangquanlist_Adatpter(Context context) {
        super(context);

    }

    public shangquanlist_Adatpter(Context context, ArrayList<singleshangquanItem> mdata) {
        super(context);
        datas = mdata;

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
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        singleshangquanItem item = datas.get(position);
        View rowView = getCacheView(position);
        // A row is inflated and cached only when getCacheView has none for this position;
        // convertView is ignored, so each position keeps its own view.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.pririvex_list_item, null);// 从layout文件中读取View
            addToCache(position, rowView);

        }

        View view = rowView.findViewById(R.id.xian_heng);
        if(position==datas.size()-1){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
        }

        // Tagging the row with its item lets code that holds only the row view read back the data
        // it shows.
        rowView.setTag(item);


        return rowView;

    }


}
