/*
 * Lists an order's line items, one row per item showing material, unit, unit price, quantity,
 * receiving warehouse and delivery date. Each row view is inflated once per position and kept in
 * the base class's position cache, then filled again from the list on every getView call.
 */
package com.renvora.sdny.nengyuan_ec;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * 订单物资列表
 */
public class ec_dingdanwuzilist_Adapter extends CustomListViewAdatpter {

    public ArrayList<singleecdingdanwuzidata> getList() {
        return list;
    }

    /**
     * The cached row views are cleared before notifying, so views cached for positions of the old
     * list are not reused.
     */
    public void setList(ArrayList<singleecdingdanwuzidata> list) {
        this.list = list;
        clearCacheViews();
        notifyDataSetChanged();
    }

    private ArrayList<singleecdingdanwuzidata> list;

    public ec_dingdanwuzilist_Adapter(Context context, ArrayList<singleecdingdanwuzidata> list) {
        super(context);
        this.list = list;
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
        // The position serves as the id, so ids do not stay tied to an item after setList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cacheView = getCacheView(position);
        singleecdingdanwuzidata data = list.get(position);
        if (cacheView == null) {
            // The row is inflated without a parent and cached under its position, so each position
            // keeps its own view instead of recycling convertView.
            cacheView = inflater.inflate(R.layout.ec_dingdanwuzilist_item, null);
            addToCache(position, cacheView);
        }
        TextView wuzimingcheng = (TextView) cacheView.findViewById(R.id.wuzimingcheng);
        TextView shuliang = (TextView) cacheView.findViewById(R.id.shuliang);
        TextView shouhuocangku = (TextView) cacheView.findViewById(R.id.shouhuocangku);
        TextView jiaohuoriqi = (TextView) cacheView.findViewById(R.id.jiaohuoriqi);


        wuzimingcheng.setText("物资:" + data.wzstr1);
        shuliang.setText("单位:" + data.jldw + " 单价:" + data.netpr + " 数量:" + data.menge);
        shouhuocangku.setText("收货仓库:" + data.flgort);
        jiaohuoriqi.setText("交货日期:" + data.eindt);
        return cacheView;
    }


}
