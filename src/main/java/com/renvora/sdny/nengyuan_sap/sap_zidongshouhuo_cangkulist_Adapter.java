/*
 * List adapter that draws one row per warehouse entry, showing its name, code and "factory
 * name(factory code)". Row views are kept in the base adapter's per-position cache and rebound on
 * every call, and each view is tagged with its data object so click handlers can get the entry
 * back from the view.
 */
package com.renvora.sdny.nengyuan_sap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class sap_zidongshouhuo_cangkulist_Adapter extends CustomListViewAdatpter {
    /**
     * Held by reference, so rows added to the caller's list show up after notifyDataSetChanged
     * without calling setList.
     */
    private ArrayList<singlezidongshouhuo_cangkudata> list;
    public ArrayList<singlezidongshouhuo_cangkudata> getList() {
        return list;
    }
    public void setList(ArrayList<singlezidongshouhuo_cangkudata> list) {
        this.list = list;

        // 清除缓存
        this.clearCacheViews();

        this.notifyDataSetChanged();
    }

    public sap_zidongshouhuo_cangkulist_Adapter(Context context, ArrayList<singlezidongshouhuo_cangkudata> pList) {
        super(context);
        list = pList;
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
        com.renvora.sdny.nengyuan_sap.singlezidongshouhuo_cangkudata singledata = list.get(position);
        // A cached view for this position is reused; otherwise a new row is inflated and cached
        // under the same position.
        View view = getCacheView(position);
        if (null == view) {
            view = inflater.inflate(R.layout.zidongshouhuo_cangku_item, null);
            addToCache(position,view);
        }
        TextView cangkuname=(TextView) view.findViewById(R.id.txt_name);
        cangkuname.setText(singledata.name);
        TextView bianhao_text=(TextView) view.findViewById(R.id.bianhao_text);
        TextView gongchang_text=(TextView) view.findViewById(R.id.gongchang_text);
        bianhao_text.setText(singledata.code);
        // Combines the two factory fields, for example factory name "A" and code "1000" give
        // "A(1000)".
        gongchang_text.setText(singledata.factoryname+"("+singledata.factorycode+")");
        // Tagging with the entry lets item-click handlers recover the row's data from the view.
        view.setTag(singledata);

        return view;
    }

}
