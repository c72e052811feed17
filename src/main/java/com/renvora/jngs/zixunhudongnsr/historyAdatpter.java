/*
 * Binds consultation history entries to rows of the zixunhistory_item layout, showing each entry's
 * notice, name and time. Rows are cached per position through the base adapter's getCacheView and
 * addToCache. A row is inflated only when no view is cached for that position, and its three text
 * fields are refilled on every call.
 */
package com.renvora.jngs.zixunhudongnsr;

import com.renvora.jngs.zixunhudong.singlehistoryItem;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class historyAdatpter extends CustomListViewAdatpter {
    public ArrayList<singlehistoryItem> datas;

    /**
     * This constructor leaves datas unset, so it must be assigned before the list asks for a count
     * or a row.
     */
    public historyAdatpter(Context context) {
        super(context);
    }

    public historyAdatpter(Context context, ArrayList<singlehistoryItem> datas) {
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
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = getCacheView(position);
        final singlehistoryItem siitem = datas.get(position);
        if (view == null) {
            view = inflater.inflate(R.layout.zixunhistory_item, null);
            addToCache(position, view);
        }

        TextView content_notice = (TextView) view.findViewById(R.id.content_notice);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView time = (TextView) view.findViewById(R.id.time);

        content_notice.setText(siitem.notice);
        name.setText(siitem.name);
        time.setText(siitem.time);

        return view;
    }
}
