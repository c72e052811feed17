/*
 * Renders warehouse rows for the warehouse picker. The adapter keeps a reference to the list it is
 * given, so changes the activity makes to that list show after notifyDataSetChanged. Row views are
 * kept per position through the base class cache instead of Android's recycled view. Each row view
 * carries its data object as its tag.
 */
package com.renvora.sdny.nengyuan_sap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class sap_shouhuocangkulist_Adapter extends CustomListViewAdatpter {

    private ArrayList<singleshouhuocangkudata> list;

    public ArrayList<singleshouhuocangkudata> getList() {
        return list;
    }

    public void setList(ArrayList<singleshouhuocangkudata> list) {
        this.list = list;
        // Cached views belong to the old list's positions, so they are dropped before redrawing.
        clearCacheViews();//清除旧的缓存
        this.notifyDataSetChanged();
    }

    public sap_shouhuocangkulist_Adapter(Context context, ArrayList<singleshouhuocangkudata> list) {
        super(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        final singleshouhuocangkudata data = list.get(i);

        //先查找缓存里面有木有，有的话直接用，没有再创建
        contentView=this.getCacheView(i);

        if(contentView==null){
            contentView=inflater.inflate(R.layout.shouhuocangku_item, null);
            addToCache(i, contentView);
        }

        TextView txt_name = (TextView) contentView.findViewById(R.id.txt_name);  //名称
        txt_name.setText(data.name);

        TextView txt_bianhao = (TextView) contentView.findViewById(R.id.bianhao_text);  //编号
        TextView txt_gongchang = (TextView) contentView.findViewById(R.id.gongchang_text);  //工厂
        txt_bianhao.setText(data.code);
        // The factory is shown as name and code together, for example name "Plant" and code "1000"
        // give "Plant(1000)".
        txt_gongchang.setText(data.factoryname+"("+data.factorycode+")");

        // The picker activity's item click reads this tag to return the chosen warehouse.
        contentView.setTag(data);

        return contentView;
    }
}
