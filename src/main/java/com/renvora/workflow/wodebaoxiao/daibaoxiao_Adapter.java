/*
 * Feeds a list view with one row per single_renwuapplication record, showing its type, time,
 * person and amount. The constructor and setList hold the backing list. getView takes each row's
 * view from the base class's per-position cache, inflates and caches one only when none exists,
 * and then rebinds all four texts on every call. Replacing the list through setList drops the
 * cached views before notifying.
 */
package com.renvora.workflow.wodebaoxiao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.single_renwuapplication;

import java.util.ArrayList;

public class daibaoxiao_Adapter extends CustomListViewAdatpter {
    public ArrayList<String> list1 = new ArrayList<>();

    /**
     * models must not be null, because getCount and getView read it without a check.
     */
    public daibaoxiao_Adapter(Context context, ArrayList<single_renwuapplication> models) {
        super(context);
        this.list =models;

    }
    private ArrayList<single_renwuapplication> list;
    public ArrayList<single_renwuapplication> getList() {
        return list;
    }

    public void setList(ArrayList<single_renwuapplication> models) {
        this.list = models;
        // Cached views are keyed by position, so they are cleared here to keep rows built for the
        // old list from standing in for the new one.
        clearCacheViews();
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
        // The id is simply the position, so it changes when the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A cached row is reused as is; the text is still rebound below, so the reused view shows
        // the current record.
        View view= getCacheView(position);
        final single_renwuapplication model=list.get(position);
        if (view == null) {
            // The layout is inflated without a parent.
            view = inflater.inflate(R.layout.daibiaoxiao_list_item, null);
            addToCache(position,view);
        }
        TextView tcap_name = (TextView) view.findViewById(R.id.tcap_name);
        TextView bxsj = (TextView) view.findViewById(R.id.bxsj);
        TextView dbxrname = (TextView) view.findViewById(R.id.dbxrname);
        TextView bxje = (TextView) view.findViewById(R.id.bxje);

        tcap_name.setText("报销类型："+model.tcap_name);

        bxsj.setText(model.bxsj);
        dbxrname.setText("报销人员："+model.UserName);
        // The amount is the raw server string with a label in front and a currency sign after it,
        // e.g. bxje "120.5" shows as "报销金额：120.5￥".
        bxje.setText("报销金额："+model.bxje+"￥");
        // The record is stored as the row's tag, so it can be read back from the view alone.
        view.setTag(model);

        return view;
    }


}
