/*
 * Adapter that shows a list of singleleibiedata categories, one row per entry with its
 * leixing_name. Rows come from a per-position cache in CustomListViewAdatpter rather than from
 * convertView. Each row is tagged with its entry so that a click handler can read it back.
 */
package com.renvora.sdny.fabuwuzi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class SP_leibie_Adapter extends CustomListViewAdatpter {
    public SP_leibie_Adapter(Context act, ArrayList<singleleibiedata> list) {
        super(act);
        this.list = list;
    }

    public ArrayList<String> list1 = new ArrayList<>();

    private ArrayList<singleleibiedata> list;

    public ArrayList<singleleibiedata> getList() {
        return list;
    }

    public void setList(ArrayList<singleleibiedata> list) {
        this.list = list;
        // Cached rows belong to the old list, so they are dropped before notifyDataSetChanged
        // redraws.
        this.clearCacheViews();
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A cached row is rebound on every call, so its text and tag always match the current list
        // entry.
        View cview = getCacheView(position);
        //获取当前行数据
        final singleleibiedata aritem = list.get(position);
        //如果当前ROW尚未存放在本地缓中
        if(cview==null) {
            //创建新的CellView
            cview = inflater.inflate(R.layout.sdny_sp_leibielist_items,null);
            //放入本地缓存
            addToCache(position,cview);
        }
        TextView txt_name = (TextView)cview.findViewById(R.id.txt_name);
        cview.setTag(aritem);

        //绑定数据到UI
        txt_name.setText(aritem.leixing_name);

        //返回行对象
        return cview;
    }
}
