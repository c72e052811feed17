package com.renvora.sdny.nengyuan_sap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * Lists order analysis rows showing the order number, supplier and formatted date.
 */
public class sap_daohuotongjilist_Adapter extends CustomListViewAdatpter {
    private ArrayList<singledaohuotongjidata> list;

    public ArrayList<singledaohuotongjidata> getList() {
        return list;
    }

    /**
     * Cached views are tied to positions, so replacing the list must clear them.
     */
    public void setList(ArrayList<singledaohuotongjidata> list) {
        this.list = list;
        clearCacheViews();
        notifyDataSetChanged();
    }

    public sap_daohuotongjilist_Adapter(Context con, ArrayList<singledaohuotongjidata> dsx) {
        super(con);
        list = dsx;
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
        // Reuses the view cached for this position. convertView is ignored.
        View view = getCacheView(position);
        final singledaohuotongjidata item = list.get(position);

        if (view == null) {
            view = inflater.inflate(R.layout.sap_daohuotongji_item, null);
            addToCache(position, view);
        }
        LinearLayout top_l=(LinearLayout)view.findViewById(R.id.top_l);
        // Only the first row hides top_l. Both branches set visibility, so a row never keeps state
        // from an earlier bind.
        if(position==0){top_l.setVisibility(View.GONE);}else {top_l.setVisibility(View.VISIBLE);}
        TextView dingdanhao = (TextView) view.findViewById(R.id.dingdanhao);
        TextView gongyingshang = (TextView) view.findViewById(R.id.gongyingshang);
        TextView shijian = (TextView) view.findViewById(R.id.shijian);

        dingdanhao.setText("订单号:"+item.ebeln);//采购订单号ebeln
        gongyingshang.setText("供应商:"+item.flifnr);//供应商flifnr
        // date comes from stampToDate and is "" when times did not parse.
        shijian.setText(item.date);
        view.setTag(item);
        return view;
    }

}
