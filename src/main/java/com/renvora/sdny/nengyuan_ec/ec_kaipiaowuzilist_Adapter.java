/*
 * Shows the material lines of an invoice notice as a plain list. Each row has six labeled fields:
 * material, order number, line item, received quantity, invoiced quantity and amount. It has no
 * selection or click handling of its own.
 */
package com.renvora.sdny.nengyuan_ec;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class ec_kaipiaowuzilist_Adapter extends CustomListViewAdatpter {
    /**
     * Holds the caller's list object, so changes to it show after `notifyDataSetChanged`.
     */
    private ArrayList<singleeckaipiaowuzidata> list;

    public ArrayList<singleeckaipiaowuzidata> getList() {
        return list;
    }

    /**
     * Cached rows are dropped because they were built for the old list's indexes.
     */
    public void setList(ArrayList<singleeckaipiaowuzidata> list) {
        this.list = list;
        clearCacheViews();
        notifyDataSetChanged();
    }

    public ec_kaipiaowuzilist_Adapter(Context context1, ArrayList<singleeckaipiaowuzidata> list1) {
        super(context1);
        list = list1;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int index) {
        return list.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // A row is inflated only when no view is cached for this index; the cached view is reused,
        // and its text is set again on each call.
        View item_view = getCacheView(index);
        final singleeckaipiaowuzidata itemData = list.get(index);

        if (item_view == null) {
            item_view = inflater.inflate(R.layout.ec_kaipiaowuzilist_item, null);
            addToCache(index, item_view);
        }
        TextView wuzi=(TextView) item_view.findViewById(R.id.wuzi);
        TextView dingdanhao=(TextView) item_view.findViewById(R.id.dingdanhao);
        TextView hangxiangmuhao=(TextView) item_view.findViewById(R.id.hangxiangmuhao);
        TextView shouhuoshu=(TextView) item_view.findViewById(R.id.shouhuoshu);
        TextView kaipiaoshu=(TextView) item_view.findViewById(R.id.kaipiaoshu);
        TextView jine=(TextView) item_view.findViewById(R.id.jine);

        // Each value is prefixed with its Chinese label and concatenated as-is, so a null field
        // prints as "null".
        wuzi.setText("物资:"+itemData.wzstr1);
        dingdanhao.setText("订单号:"+itemData.ebeln);
        hangxiangmuhao.setText("行项目号:"+itemData.ebelp);
        shouhuoshu.setText("收货数:"+itemData.menge);
        kaipiaoshu.setText("开票数:"+itemData.ztzkpl);
        jine.setText("金额:"+itemData.zhsje);

        return item_view;
    }
}
