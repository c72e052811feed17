/*
 * Shows the details of one invoicing notice. The notice passed in the launching intent supplies a
 * ZTZDH number, which getkaipiaodanwuzi hands to an asynchronous loader whose reply lands in
 * wuziHandler. The handler refills the shared wuzidatas list behind the adapter and writes the
 * first row's notice number and purchasing group into a list header. It also enables a toolbar
 * button that opens the find-person screen for that row's purchase order number.
 */
package com.renvora.sdny.nengyuan_ec;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;
import com.renvora.zhaoren.Zhaoren_Main_Activity;

import java.util.ArrayList;

public class ec_kaipiaoxiangqing extends AbstractCwdtActivity_toolbar {
    private ListView wuzilist;
    private TextView tongzhidanhao_text;
    private TextView caigouzu_text;
    /**
     * Default instance, replaced by the serialized extra when the intent carries one.
     */
    private singleeckaipiaodata eckaipiao = new singleeckaipiaodata();
    private ArrayList<singleeckaipiaowuzidata> wuzidatas = new ArrayList<>();
    private ec_kaipiaowuzilist_Adapter wuziadapter;
    private View headerview;
    /**
     * Set from the first returned row and read later by the toolbar button's click listener.
     */
    private String ebeln = "";//采购单号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ec_kaipiaoxiangqing);
        PrepareComponents();
        SetAppTitle("通知单详情");
        headerview = LayoutInflater.from(this).inflate(R.layout.eckaipiao_headview, null);
        tongzhidanhao_text = (TextView) headerview.findViewById(R.id.tongzhidanhao_text);
        caigouzu_text = (TextView) headerview.findViewById(R.id.caigouzu_text);
        wuzilist = (ListView) findViewById(R.id.wuzilist);
        wuziadapter = new ec_kaipiaowuzilist_Adapter(this, wuzidatas);
        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        wuzilist.addHeaderView(headerview);
        wuzilist.setAdapter(wuziadapter);
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made, and the list shows only the empty header.
        if (bundle != null) {
            eckaipiao = (singleeckaipiaodata) getIntent().getExtras().getSerializable("kaipiaodata");
            getkaipiaodanwuzi();
        }
    }

    /**
     * An arg1 of 0 means the load succeeded and obj holds the row list. Any other value only shows
     * a failure toast and leaves the previous rows in place.
     */
    private Handler wuziHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleeckaipiaowuzidata> wuzidatas1 = new ArrayList<>();
            if (msg.arg1 == 0) {
                wuzidatas.clear();
                wuzidatas1 = (ArrayList<singleeckaipiaowuzidata>) msg.obj;
                // The header text and the find-person button depend on the first row alone. An
                // empty result clears the list but leaves the header and button as they were.
                if (wuzidatas1.size() > 0) {
                    tongzhidanhao_text.setText("通知单号:" + wuzidatas1.get(0).ztzdh);
                    caigouzu_text.setText("采购组:" + wuzidatas1.get(0).fekgrp);
                    ebeln = wuzidatas1.get(0).ebeln;
                    right_btn.setVisibility(View.VISIBLE);
                    right_btn.setText("找人");
                    right_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent zhaorenIntent = new Intent(ec_kaipiaoxiangqing.this, Zhaoren_Main_Activity.class);
                            zhaorenIntent.putExtra("dingdanhao", ebeln);
                            startActivity(zhaorenIntent);
                        }
                    });
                }
                wuzidatas.addAll(wuzidatas1);
            } else {
                Tools.ShowToast("当前开票物料获取失败，请返回重试！");
            }
            // Runs on both branches, though only the success branch has changed the data.
            wuziadapter.notifyDataSetChanged();
        }
    };

    private void getkaipiaodanwuzi() {
        geteckaipiaowuziData geteckaiData = new geteckaipiaowuziData();
        geteckaiData.dataHandler = wuziHandler;
        geteckaiData.ztzdh = eckaipiao.ZTZDH;
        geteckaiData.RunDataAsync();
    }

}
