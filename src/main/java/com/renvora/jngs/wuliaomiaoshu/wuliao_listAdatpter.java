/*
 * List adapter over an ArrayList of singlewuliaoItem. getView inflates wuliaomiaoshu_list_item
 * once per position and reuses it from the base class's per-position cache. Item fields are not
 * bound to the row. Tapping a row's wuliaomiaoshu text opens a MyDialog showing that text with a
 * "确定" label, and every dialog button just dismisses it.
 */
package com.renvora.jngs.wuliaomiaoshu;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.jngs.activity.MyDialog;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * 物料描述adapter
 **/
public class wuliao_listAdatpter extends CustomListViewAdatpter {
    public ArrayList<singlewuliaoItem> datas;

    /**
     * Leaves datas null, so getCount and getView throw until datas is assigned.
     */
    public wuliao_listAdatpter(Context context) {
        super(context);
    }

    public wuliao_listAdatpter(Context context, ArrayList<singlewuliaoItem> datas) {
        super(context);
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are cached by position, so the convertView passed in is ignored; a row is inflated
        // only when its position has no cached view.
        convertView = getCacheView(position);
        final singlewuliaoItem item = datas.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wuliaomiaoshu_list_item, null);
            addToCache(position, convertView);
        }
        final TextView wuliaomiaoshu = (TextView) convertView.findViewById(R.id.wuliaomiaoshu);
        // The click listener is set again on every getView call, replacing the previous one.
        wuliaomiaoshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String txt = wuliaomiaoshu.getText().toString();
                Mydialog(txt,"确定","");
            }
        });
        return convertView;
    }

    private void Mydialog(String txt, String tishi1, String tishi2){
        // Passes the text plus two label strings, the second empty here; all three button
        // callbacks only dismiss the dialog.
        new MyDialog(context, com.renvora.sdnysqclient.R.style.MyDialog, txt, tishi1, tishi2, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).show();

    }
}
