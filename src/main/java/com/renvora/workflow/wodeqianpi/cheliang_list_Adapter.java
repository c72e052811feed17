/*
 * Turns a list of single_cheliang_info into rows that show jsyxm, jsysjh and clph. The adapter
 * holds the caller's list by reference, so appending to that list and calling notifyDataSetChanged
 * is enough. setList swaps in another list after clearing the cached row views. getView takes the
 * row view cached for its position, inflating and caching one if there is none. It then fills the
 * view and tags it with its record for click listeners.
 */
package com.renvora.workflow.wodeqianpi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class cheliang_list_Adapter extends CustomListViewAdatpter {

    //数据集
    private ArrayList<single_cheliang_info> list;

    public ArrayList<single_cheliang_info> getList() {
        return list;
    }

    public void setList(ArrayList<single_cheliang_info> list) {
        this.list = list;
        clearCacheViews();

        notifyDataSetChanged();
    }

    //初始化
    public cheliang_list_Adapter(Context context, ArrayList<single_cheliang_info> sourecelist) {
        super(context);
        this.list = sourecelist;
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
        // The id is only the position, so it names a different record once the list changes.
        return position;
    }

    public ArrayList<String> list1 = new ArrayList<String>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The convertView passed in by the ListView is ignored. Row views come only from the base
        // class cache, which is keyed by position.
        convertView = getCacheView(position);
        //获得当前索引对应的单条数据
        //定义显示文本内容的view组件
        single_cheliang_info goods_list_info = list.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cheliang_list_item, null);
            addToCache(position, convertView);
        }
        TextView jsyxm = (TextView) convertView.findViewById(R.id.jsyxm);
        TextView jsysjh = (TextView) convertView.findViewById(R.id.jsysjh);
        TextView clph = (TextView) convertView.findViewById(R.id.clph);

        jsyxm.setText(goods_list_info.getJsyxm());
        jsysjh.setText(goods_list_info.getJsysjh());
        clph.setText(goods_list_info.getClph());

        // Yongche_listdata_activity's click listener reads this tag to return the record.
        convertView.setTag(goods_list_info);
        return convertView;
    }
}
