/*
 * Binds a list of singleecdingdandata orders to list rows. Each row shows the order number, date
 * and purchasing group, up to three material and quantity pairs, and a delivery label. A checkbox
 * in each row is ticked when the order's ebeln is a key in xuanzhongxiang. Row views are cached
 * per position by the base class, and each one is rebound on every getView call. Because getView
 * reads ischecked and xuanzhongxiang, changes to either appear only after the list is redrawn. Two
 * tappable texts either open DaoHuoDanActivity or send an attachment broadcast, each carrying the
 * row's ebeln.
 */
package com.renvora.sdny.nengyuan_ec;

import android.content.Context;
import android.content.Intent;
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

public class ec_dingdanlist_Adapter extends CustomListViewAdatpter {
    public ArrayList<String> list1 = new ArrayList<String>();
    public boolean ischecked = false;
    /**
     * Selected orders keyed by ebeln. The constructor replaces this initial map with the caller's
     * map, so the caller and the adapter share one instance.
     */
    public HashMap<String, singleecdingdandata> xuanzhongxiang = new HashMap<>();
    /**
     * Backing rows, stored by reference. A null list makes getCount throw.
     */
    private ArrayList<singleecdingdandata> list = null;

    public ec_dingdanlist_Adapter(Context context,
                                  ArrayList<singleecdingdandata> list1,
                                  HashMap<String, singleecdingdandata> set) {
        super(context);
        this.list = list1;
        this.xuanzhongxiang = set;
    }

    public ArrayList<singleecdingdandata> getList() {
        return list;
    }

    /**
     * Drops the position-keyed view cache before refreshing, so rows are built again for the new
     * list.
     */
    public void setList(ArrayList<singleecdingdandata> list) {
        this.list = list;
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
        // The id is just the position, so it changes when rows are reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cache is looked up by position, and convertView is not used. A row is inflated only
        // the first time its position is shown. Everything below runs on every call, so a cached
        // view always shows the current item.
        View view = this.getCacheView(position);
        final singleecdingdandata data = list.get(position);
        if (view == null) {
            view = inflater.inflate(R.layout.ec_dingdanlist_item, null);
            this.addToCache(position, view);
        }
        LinearLayout top_l = (LinearLayout) view.findViewById(R.id.top_l);
        // Only the first row hides top_l; every later row shows it.
        if (position == 0) {
            top_l.setVisibility(View.GONE);
        } else {
            top_l.setVisibility(View.VISIBLE);
        }
        RelativeLayout dingdan_r = (RelativeLayout) view.findViewById(R.id.dingdan_r);
        // Every row's selection area follows the single ischecked flag.
        if (ischecked) {
            dingdan_r.setVisibility(View.VISIBLE);
        } else {
            dingdan_r.setVisibility(View.GONE);
        }
        CheckBox dingdan_check1 = (CheckBox) view.findViewById(R.id.dingdan_check);
        // The tick comes from map membership on each bind. This method sets no listener on the
        // box, so tapping it does not change xuanzhongxiang here.
        if (xuanzhongxiang.containsKey(data.ebeln)) {
            dingdan_check1.setChecked(true);
        } else {
            dingdan_check1.setChecked(false);
        }

        TextView dingdan_isworktime = (TextView) view.findViewById(R.id.dingdan_is_songhuo);
        TextView titleView = (TextView) view.findViewById(R.id.dingdanhao);
        TextView timeView = (TextView) view.findViewById(R.id.riqi);
        TextView addressView = (TextView) view.findViewById(R.id.caigouzu);
        LinearLayout waizi1 = (LinearLayout) view.findViewById(R.id.wuzi1);
        LinearLayout waizi2 = (LinearLayout) view.findViewById(R.id.wuzi2);
        LinearLayout waizi3 = (LinearLayout) view.findViewById(R.id.wuzi3);
        TextView waizi_text1 = (TextView) view.findViewById(R.id.wuzimingcheng1);
        TextView waizi_text2 = (TextView) view.findViewById(R.id.wuzimingcheng2);
        TextView waizi_text3 = (TextView) view.findViewById(R.id.wuzimingcheng3);
        TextView shuliang_text1 = (TextView) view.findViewById(R.id.shuliang1);
        TextView shuliang_text2 = (TextView) view.findViewById(R.id.shuliang2);
        TextView shuliang_text3 = (TextView) view.findViewById(R.id.shuliang3);
        TextView xiugai_text = (TextView) view.findViewById(R.id.xiugai_text);
        TextView fujian_text = (TextView) view.findViewById(R.id.fujian_text);
        // The listeners are replaced on every bind and capture this call's final data, so a reused
        // view acts on the item it currently shows.
        xiugai_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.putExtra("ebeln", data.ebeln);
                mIntent.setClass(context, DaoHuoDanActivity.class);
                context.startActivity(mIntent);
            }
        });
        fujian_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, String> fjs = new HashMap<String, String>();

                fjs.put("ebeln", data.ebeln);
                // Sends the order number in a one-entry map through Tools.SendBroadCast under the
                // name "FUJIANSHENGCHENG".
                Tools.SendBroadCast(context, "FUJIANSHENGCHENG", fjs);
            }
        });
        // The label is hidden when isdaohuo_auto is "0" or empty. Any other value shows it, and
        // isarrival then picks the text. For example, "1" with isarrival "0" shows 未送货. A null
        // field throws NullPointerException.
        if (data.isdaohuo_auto.equals("0")) {
            dingdan_isworktime.setVisibility(View.GONE);
        } else if (!data.isdaohuo_auto.equals("")) {
            dingdan_isworktime.setVisibility(View.VISIBLE);
            if (data.isarrival.equals("1")) {
                dingdan_isworktime.setText("已送货");
            } else
                dingdan_isworktime.setText("未送货");
        } else
            dingdan_isworktime.setVisibility(View.GONE);

        // Each of the three material slots appears only when its name is non-empty. Its quantity
        // is prefixed with "数量:".
        if (!data.wuliao1.equals("")) {
            waizi1.setVisibility(View.VISIBLE);
            waizi_text1.setText(data.wuliao1);
            shuliang_text1.setText("数量:" + data.shuliang1);
        } else
            waizi1.setVisibility(View.GONE);

        if (!data.wuliao2.equals("")) {
            waizi2.setVisibility(View.VISIBLE);
            waizi_text2.setText(data.wuliao2);
            shuliang_text2.setText("数量:" + data.shuliang2);
        } else
            waizi2.setVisibility(View.GONE);

        if (!data.wuliao3.equals("")) {
            waizi3.setVisibility(View.VISIBLE);
            waizi_text3.setText(data.wuliao3);
            shuliang_text3.setText("数量:" + data.shuliang3);
        } else
            waizi3.setVisibility(View.GONE);

        addressView.setText("采购组:" + data.fekorg);
        titleView.setText("订单号:" + data.ebeln);
        timeView.setText("单据日期:" + data.bedat);

        // The row's data is stored as the view tag, so code holding only the view can recover the
        // order.
        view.setTag(data);
        return view;
    }

}
