/*
 * Renders each invoice notice as a list row with its number, purchasing group, date and up to
 * three material lines. It also shows a selection checkbox area when multi-select is on, and a
 * per-row attachment action that sends a broadcast. The selection map is shared by reference with
 * the owning activity. The activity changes the map or `ischecked` and then calls
 * `notifyDataSetChanged`, and `getView` redraws each checkbox from the map.
 */
package com.renvora.sdny.nengyuan_ec;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ec_kaipiaolist_Adapter extends CustomListViewAdatpter {
    /**
     * Holds the caller's list object itself, not a copy, so rows the activity appends appear after
     * the next `notifyDataSetChanged`.
     */
    private ArrayList<singleeckaipiaodata> list;

    public ArrayList<singleeckaipiaodata> list1= new ArrayList<>();

    /**
     * When true, every row shows its checkbox area; the activity flips this when multi-select mode
     * is toggled.
     */
    public boolean ischecked=false;

    /**
     * Selected notices keyed by their `ZTZDH` number, so selecting the same number twice keeps one
     * entry.
     */
    public HashMap<String,singleeckaipiaodata> xuanzhongxiang = new HashMap<>();//用来控制选中的通知单

    public ArrayList<singleeckaipiaodata> getList() {
        return list;
    }

    /**
     * Cached row views are cleared first because they were built for the old list's indexes.
     */
    public void setList(ArrayList<singleeckaipiaodata> list) {
        this.list = list;
        clearCacheViews();
        notifyDataSetChanged();
    }

    /**
     * Replaces the initial empty map with the caller's map, so the adapter and the activity read
     * and write the same selection.
     */
    public ec_kaipiaolist_Adapter(Context context1, ArrayList<singleeckaipiaodata> list1,HashMap<String,singleeckaipiaodata> xuanzhonglist) {
        super(context1);
        list = list1;
        xuanzhongxiang = xuanzhonglist;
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
        // A row is inflated only when `getCacheView` returns nothing for this index; after that it
        // is stored under the index and reused, and every field below is set again on each call.
        View item_view = getCacheView(index);
        final singleeckaipiaodata itemData = list.get(index);

        if (item_view == null) {
            item_view = inflater.inflate(R.layout.ec_kaipiaolist_item, null);
            addToCache(index, item_view);
        }
        LinearLayout top_l=(LinearLayout) item_view.findViewById(R.id.top_l);
        // The top section is hidden on the first row only, so nothing is drawn above the first
        // item.
        if (index==0){
            top_l.setVisibility(View.GONE);
        }else {
            top_l.setVisibility(View.VISIBLE);
        }
        RelativeLayout kaipiao_r =(RelativeLayout) item_view.findViewById(R.id.kaipiao_r);
        if (ischecked){
            kaipiao_r.setVisibility(View.VISIBLE);
        }else {
            kaipiao_r.setVisibility(View.GONE);
        }
        CheckBox kaipiao_check=(CheckBox) item_view.findViewById(R.id.kaipiao_check);
        // The checkbox is always reset from the map, so a reused row never keeps a stale checked
        // state.
        if (xuanzhongxiang.containsKey(itemData.ZTZDH)){
            kaipiao_check.setChecked(true);
        }else {
            kaipiao_check.setChecked(false);
        }
        LinearLayout wuzi1=(LinearLayout) item_view.findViewById(R.id.wuzi1);
        LinearLayout wuzi2=(LinearLayout) item_view.findViewById(R.id.wuzi2);
        LinearLayout wuzi3=(LinearLayout) item_view.findViewById(R.id.wuzi3);

        TextView tongzhidanhao=(TextView) item_view.findViewById(R.id.tongzhidanhao);
        TextView caigouzu=(TextView) item_view.findViewById(R.id.caigouzu);
        TextView riqi=(TextView) item_view.findViewById(R.id.riqi);

        TextView xinghao1=(TextView) item_view.findViewById(R.id.xinghao1);
        TextView xinghao2=(TextView) item_view.findViewById(R.id.xinghao2);
        TextView xinghao3=(TextView) item_view.findViewById(R.id.xinghao3);
        TextView shuliang1=(TextView) item_view.findViewById(R.id.shuliang1);
        TextView shuliang2=(TextView) item_view.findViewById(R.id.shuliang2);
        TextView shuliang3=(TextView) item_view.findViewById(R.id.shuliang3);
        TextView jine1=(TextView) item_view.findViewById(R.id.jine1);
        TextView jine2=(TextView) item_view.findViewById(R.id.jine2);
        TextView jine3=(TextView) item_view.findViewById(R.id.jine3);

        TextView fujian_text=(TextView) item_view.findViewById(R.id.fujian_text);
        // Broadcasts the row's notice number under key `ztzdh`; the activity's receiver listens
        // for this action and asks for confirmation before generating the attachment.
        fujian_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String,String> xuanzhong=new HashMap<>();
                xuanzhong.put("ztzdh",itemData.ZTZDH);
                Tools.SendBroadCast(context,"FUJIANSHENGCHENG_KAIPIAO",xuanzhong);
            }
        });

        tongzhidanhao.setText("通知单号:"+itemData.ZTZDH);
        caigouzu.setText("采购组:"+itemData.FEKGRP);
        riqi.setText("日期:"+itemData.ct);

        // Each of the three material blocks is shown only when its model text is non-empty. For
        // example, a notice with only `XINGHAO1` set shows one block and hides blocks 2 and 3.
        if (!itemData.XINGHAO1.equals("")){
            wuzi1.setVisibility(View.VISIBLE);
            xinghao1.setText(itemData.XINGHAO1);
            shuliang1.setText("数量:"+itemData.SHULIANG1);
            jine1.setText("金额:"+itemData.JINE1);
        }else {
            wuzi1.setVisibility(View.GONE);
        }
        if (!itemData.XINGHAO2.equals("")){
            wuzi2.setVisibility(View.VISIBLE);
            xinghao2.setText(itemData.XINGHAO2);
            shuliang2.setText("数量:"+itemData.SHULIANG2);
            jine2.setText("金额:"+itemData.JINE2);
        }else {
            wuzi2.setVisibility(View.GONE);
        }
        if (!itemData.XINGHAO3.equals("")){
            wuzi3.setVisibility(View.VISIBLE);
            xinghao3.setText(itemData.XINGHAO3);
            shuliang3.setText("数量:"+itemData.SHULIANG3);
            jine3.setText("金额:"+itemData.JINE3);
        }else {
            wuzi3.setVisibility(View.GONE);
        }
        // The activity's item click reads the row's data back from this tag.
        item_view.setTag(itemData);
        return item_view;
    }
}
