/*
 * Binds each row of a tag list to one singleyonghubiaoqianData: the name and the description go
 * into the row's text views, and the item itself becomes the row's tag.
 */
package com.renvora.jngs.yonghubiaoqian;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * The rows of the user tag picker: the tag's name and description; each row carries its
 * singleyonghubiaoqianData as the row's tag, which the click handler returns.
 */
public class yonghubiaoqianlistAdapter extends CustomListViewAdatpter {
    /**
     * The caller's list itself is held here, so changes to it appear after notifyDataSetChanged.
     */
    private ArrayList<singleyonghubiaoqianData> datas;

    public yonghubiaoqianlistAdapter(Context context, ArrayList<singleyonghubiaoqianData> datas) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when the list gives no recycled view.
            convertView = inflater.inflate(R.layout.biaoqian_list_item, parent, false);
        }
        singleyonghubiaoqianData item = datas.get(position);
        ((TextView) convertView.findViewById(R.id.biaoqian_name)).setText(item.usr_typename);
        ((TextView) convertView.findViewById(R.id.biaoqian_detail)).setText(item.usr_typedetail);
        // Set again on every call because a recycled row still carries the tag of the item it
        // showed before.
        convertView.setTag(item);
        // Returned without calling the base getView, so these rows never enter the base class's
        // position cache.
        return convertView;
    }
}
