/*
 * List adapter for the receiving-history rows of an order number. Row views are kept per position
 * in the base adapter's cache rather than recycled through convertView. Every bind refills the
 * texts and click handlers from the row at that position. Each row shows the order number, status
 * and last operation. Its actions open the error list, the complaint screen, the find-person
 * screen, or a dialog that chooses between arrival and warehousing. Each of these actions passes
 * the row's ebeln.
 */
package com.renvora.sdny.danhaoshouhuo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.dingdanhaoruku.sap_dingdanhaoruku_activity;
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_shouhuolishi_error_activity;
import com.renvora.sdny.sapshouhuo_shouhuolishi.singlesapshouhuolishi_danhaodata;
import com.renvora.sdny.zhihuioa.ui.activity.OrderReportActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.zhaoren.Zhaoren_Main_Activity;

import java.util.ArrayList;

public class sap_shouhuolishi_dingdanhao_Adapter extends CustomListViewAdatpter {
    private final String TAG = this.getClass().getSimpleName();
    private ArrayList<singlesapshouhuolishi_danhaodata> list;

    public sap_shouhuolishi_dingdanhao_Adapter(
            Context context, ArrayList<singlesapshouhuolishi_danhaodata> list) {
        super(context);
        this.list = list;
    }

    public ArrayList<singlesapshouhuolishi_danhaodata> getList() {
        return list;
    }

    /**
     * Stores the given reference without copying it, so later changes to that list show up on the
     * next bind.
     */
    public void setList(ArrayList<singlesapshouhuolishi_danhaodata> list) {
        this.list = list;
        // 不清缓存不能刷新
        clearCacheViews();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // list must be non-null, because the constructor and setList store whatever they receive.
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
        // The cache is looked up by position, so the view handed in by the ListView is discarded.
        // A layout is inflated and cached only for a position not seen before.
        convertView = getCacheView(position);
        final singlesapshouhuolishi_danhaodata itemData = list.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sap_shouhuolishi_danhao_item, null);
            this.addToCache(position, convertView);
        }
        LinearLayout toplayout = convertView.findViewById(R.id.top_l);
        // The top section is hidden only for the first row and shown for every other row.
        if (position == 0) {
            toplayout.setVisibility(View.GONE);
        } else {
            toplayout.setVisibility(View.VISIBLE);
        }
        TextView tv_dingdanhao = (TextView) convertView
                .findViewById(R.id.dingdanhao);
        TextView dingdanzhuangtai = (TextView) convertView
                .findViewById(R.id.dingdanzhuangtai);
        TextView gongyingshang = (TextView) convertView
                .findViewById(R.id.gongyingshang);
        TextView zuihoucaozuo = (TextView) convertView
                .findViewById(R.id.zuihoucaozuo);
        TextView ruku = (TextView) convertView
                .findViewById(R.id.ruku_text);
        TextView zhaoren = (TextView) convertView
                .findViewById(R.id.zhaoren_text);
        TextView cuowu_text = (TextView) convertView
                .findViewById(R.id.cuowu_text);
        TextView tousu_text = convertView
                .findViewById(R.id.tousu_text);
        // An empty haserror is written back into the row as "0" so Integer.valueOf can parse it.
        // "2" shows the error link, "0" hides it, and a non-numeric value would throw
        // NumberFormatException.
        if (TextUtils.isEmpty(itemData.haserror)) {
            itemData.haserror = "0";
        }
        if (Integer.valueOf(itemData.haserror) > 0) {
            cuowu_text.setVisibility(View.VISIBLE);
        } else {
            cuowu_text.setVisibility(View.GONE);
        }
        // Listeners are reattached on every bind, so a cached view always acts on the row
        // currently at its position.
        cuowu_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, sap_shouhuolishi_error_activity.class);
                // The error screen is searched by the order number ebeln, with isebeln "1".
                intent.putExtra("searchcode", itemData.ebeln);
                intent.putExtra("isebeln", "1");
                context.startActivity(intent);
            }
        });
        //投诉
        tousu_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderReportActivity.class);
                LogUtil.i(TAG, "onClick: " + itemData.ebeln);
                // The complaint screen receives the order number under the key "id".
                intent.putExtra("id", itemData.ebeln);
                context.startActivity(intent);
            }
        });
        //找人
        zhaoren.setOnClickListener(v -> {
            Intent intent = new Intent(context, Zhaoren_Main_Activity.class);
            intent.putExtra("dingdanhao", itemData.ebeln);
            context.startActivity(intent);
        });
        //入库操作
        ruku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Mydialog_daohuoruku("选择您要进行的操作", "到货", "入库", itemData);
            }
        });
        //待收货状态   sap状态
        if ("1".equals(itemData.isjinxing)) {
            // isjinxing "1" overrides the server status text; any other value shows last_state.
            dingdanzhuangtai.setText("SAP操作中");
        } else {
            dingdanzhuangtai.setText(itemData.last_state);
        }
        //订单号
        tv_dingdanhao.setText("订单号:" + itemData.ebeln);
        //供应方式
        gongyingshang.setText("到货入库方式:订单到货入库");
        //最后操作
        zuihoucaozuo.setText("最后操作:" + itemData.last_operation + "(" + itemData.last_time_geshihua + ")");
        // The tag lets callers read the bound row back from the view.
        convertView.setTag(itemData);
        return convertView;
    }

    //入库到货操作弹窗
    private void Mydialog_daohuoruku(String dialogtitle, String btn_text1, String btn_text2, final singlesapshouhuolishi_danhaodata itemData) {
        // The left button leads to arrival with the "sapdanhao" extra, and the right button to
        // warehousing with the "ebeln" extra. Each dismisses the dialog first, and the close
        // button only dismisses it.
        new MyDialog(context, R.style.MyDialog, dialogtitle, btn_text1, btn_text2, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {    //去到货操作
                dialog.dismiss();
                Intent intent = new Intent(context, sap_dingdanhaoshouhuolist_activity.class);
                intent.putExtra("sapdanhao", itemData.ebeln);
                context.startActivity(intent);
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {     //去入库操作
                dialog.dismiss();
                Intent intent = new Intent(context, sap_dingdanhaoruku_activity.class);
                intent.putExtra("ebeln", itemData.ebeln);
                context.startActivity(intent);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

}
