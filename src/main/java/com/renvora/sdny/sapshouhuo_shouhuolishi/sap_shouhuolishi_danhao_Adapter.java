/*
 * Shows receiving-history records as rows of a pull-to-refresh list and turns each row's action
 * labels into navigation. getView takes a row view from the base adapter's per-position cache. It
 * fills in the number, status, supplier and last operation, and stores the record as the row's tag
 * so the activity's item click can read it back. The error and find-person labels each open
 * another screen. The receive label first opens a three-way dialog whose two action buttons route
 * by the record's is_ebeln flag to either ebeln-based or vbeln-based screens.
 */
package com.renvora.sdny.sapshouhuo_shouhuolishi;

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
import com.renvora.sdny.danhaoshouhuo.sap_dingdanhaoshouhuolist_activity;
import com.renvora.sdny.dingdanhaoruku.sap_dingdanhaoruku_activity;
import com.renvora.sdny.nengyuan_sap.sap_daohuopingzheng_activity;
import com.renvora.sdny.nengyuan_sap.sap_shouhuolist_activity;
import com.renvora.sdnysqclient.R;
import com.renvora.zhaoren.Zhaoren_Main_Activity;

import java.util.ArrayList;

public class sap_shouhuolishi_danhao_Adapter extends CustomListViewAdatpter {

    /**
     * The constructor keeps the caller's list reference, so the activity can clear or add to that
     * same list and then call notifyDataSetChanged without going through setList.
     */
    private ArrayList<singlesapshouhuolishi_danhaodata> list;

    public ArrayList<singlesapshouhuolishi_danhaodata> getList() {
        return list;
    }

    public void setList(ArrayList<singlesapshouhuolishi_danhaodata> list) {
        this.list = list;
        // Drops the position-keyed row cache before redrawing, so every row view is inflated
        // afresh for the new list.
        clearCacheViews();
        notifyDataSetChanged();
    }

    public sap_shouhuolishi_danhao_Adapter(Context context, ArrayList<singlesapshouhuolishi_danhaodata> list) {
        super(context);
        this.list = list;
    }


    @Override
    public int getCount() {
        // Read on every call, so rows added to the shared list show up after notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it identifies a record only as long as the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not used; reuse comes from the base adapter's cache keyed by position, so
        // each position keeps its own view and every field below is rebound on each call.
        View slideView = getCacheView(position);
        final singlesapshouhuolishi_danhaodata itemData = list.get(position);
        // 缓存中没有则重新创建
        if (null == slideView) {
            slideView = inflater.inflate(R.layout.sap_shouhuolishi_danhao_item, null);
            addToCache(position, slideView);
        }
        LinearLayout top_l = slideView.findViewById(R.id.top_l);
        // The top_l block is hidden on the first row and shown on every later one.
        if(position==0)
        {
            top_l.setVisibility(View.GONE);
        }else{
            top_l.setVisibility(View.VISIBLE);
        }

        // 封装信息
        TextView dingdanhao = (TextView) slideView.findViewById(R.id.dingdanhao);
        TextView dingdanzhuangtai = (TextView) slideView.findViewById(R.id.dingdanzhuangtai);
        TextView gongyingshang = (TextView) slideView.findViewById(R.id.gongyingshang);
        TextView zuihoucaozuo = (TextView) slideView.findViewById(R.id.zuihoucaozuo);
        TextView ruku_text = (TextView) slideView.findViewById(R.id.ruku_text);
        TextView zhaoren_text = (TextView) slideView.findViewById(R.id.zhaoren_text);
        TextView cuowu_text = (TextView) slideView.findViewById(R.id.cuowu_text);
        // A null or empty error count is written back to the record as "0" before it is parsed as
        // an integer, so the record keeps "0" afterwards.
        if(TextUtils.isEmpty(itemData.haserror)){
            itemData.haserror="0";
        }

        // The error label shows only for a count above zero: "3" shows it, "0" hides it.
        if(Integer.valueOf(itemData.haserror)>0){
            cuowu_text.setVisibility(View.VISIBLE);
        }else{
            cuowu_text.setVisibility(View.GONE);
        }
        // Listeners are set again on every getView and capture the final itemData, so a cached row
        // always opens the record it currently shows.
        cuowu_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,sap_shouhuolishi_error_activity.class);
                // The error screen gets vbeln as its search code and isebeln "0"; it passes both
                // straight into its query.
                intent.putExtra("searchcode",itemData.vbeln);
                intent.putExtra("isebeln","0");
                context.startActivity(intent);
            }
        });
        zhaoren_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, Zhaoren_Main_Activity.class);
                // The find-person screen receives ebeln, not vbeln.
                intent.putExtra("dingdanhao",itemData.ebeln);
                context.startActivity(intent);
            }
        });

        ruku_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left button text is 到货, right is 入库; the dialog method decides where each one
                // leads.
                Mydialog_daohuoruku("选择您要进行的操作", "到货", "入库", itemData);
            }
        });
        dingdanhao.setText("单号:" + itemData.vbeln);
        // A record with isjinxing "1" shows a fixed in-progress label in place of last_state.
        if("1".equals(itemData.isjinxing)){
            dingdanzhuangtai.setText("SAP操作中");
        }else{
            dingdanzhuangtai.setText(itemData.last_state);
        }
        gongyingshang.setText("供应商:" + itemData.lifnr_t);
        // Combines last_operation with the preformatted time in brackets.
        zuihoucaozuo.setText("最后操作:" + itemData.last_operation + "(" + itemData.last_time_geshihua + ")");
        // The activity's item click reads this tag back as the row's record.
        slideView.setTag(itemData);
        return slideView;
    }


    //到货入库选择对话框方法
    private void Mydialog_daohuoruku(String message, String lefttext, String righttext, final singlesapshouhuolishi_danhaodata itemData) {
        // Every button dismisses the dialog first, then the two action buttons start a screen
        // chosen by is_ebeln.
        MyDialog dialog = new MyDialog(context, R.style.MyDialog,
                message, lefttext, righttext, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                // For is_ebeln "1" the ebeln goes to the ebeln-based receiving list; any other
                // value, null included, sends vbeln to the vbeln-based list.
                if("1".equals(itemData.is_ebeln)){
                    Intent intent=new Intent(context, sap_dingdanhaoshouhuolist_activity.class);
                    intent.putExtra("sapdanhao",itemData.ebeln);
                    context.startActivity(intent);
                }else{
                    Intent intent=new Intent(context, sap_shouhuolist_activity.class);
                    intent.putExtra("sapdanhao",itemData.vbeln);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                // Same rule for the right button: ebeln to the ebeln-based stock-in screen under
                // "ebeln", otherwise vbeln to the receipt screen under "vbeln".
                if("1".equals(itemData.is_ebeln)){
                    Intent i=new Intent(context, sap_dingdanhaoruku_activity.class);
                    i.putExtra("ebeln",itemData.ebeln);
                    context.startActivity(i);
                }else{
                    Intent i=new Intent(context, sap_daohuopingzheng_activity.class);
                    i.putExtra("vbeln",itemData.vbeln);
                    context.startActivity(i);
                }
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                // The close button only dismisses, starting nothing.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
