/*
 * Shows one order's header fields and its material lines. onCreate requires a
 * singlesapdaohuolishi_danhaodata in the "dingdandata" extra. With it, the header labels are
 * filled, a getsapshouhuodata_bendi request for that order's vbeln is started, and a "找人" toolbar
 * button is enabled. Without it, the screen shows a toast and closes. The request's result comes
 * back to sapshouhuoHandler, which refills the list behind the ListView's adapter.
 */
package com.renvora.sdny.nengyuan_ec;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.nengyuan_sap.getsapshouhuodata_bendi;
import com.renvora.sdny.nengyuan_sap.sap_dingdanxiangqing_Adapter;
import com.renvora.sdny.nengyuan_sap.singlesapshouhuodata;
import com.renvora.sdny.sapshouhuo_shouhuolishi.singlesapdaohuolishi_danhaodata;
import com.renvora.sdnysqclient.R;
import com.renvora.zhaoren.Zhaoren_Main_Activity;

import java.util.ArrayList;

public class sap_daohuotongzhixiangqing_activity extends AbstractCwdtActivity_toolbar {
    private TextView dingdanhao;
    private TextView songhuodanhao;
    private TextView shouhuodidian;
    private TextView caigouzu;
    private ListView dingdanxiangqing;
    private sap_dingdanxiangqing_Adapter dingdanxiangqing_adapter;
    private singlesapdaohuolishi_danhaodata dingdandata = new singlesapdaohuolishi_danhaodata();
    private ArrayList<singlesapshouhuodata> wuliaoxinxi = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_daohuotongzhixiangqing);
        PrepareComponents();
        SetAppTitle("订单详情");
        TextView dingdanhao = (TextView) this.findViewById(R.id.dingdanhao);
        TextView songhuodanhao = (TextView) this.findViewById(R.id.songhuodanhao);
        TextView shouhuodidian = (TextView) this.findViewById(R.id.shouhuodidian);
        TextView daohuoshijian = (TextView) this.findViewById(R.id.yingdaohuoshijian);
        TextView caigouzu = (TextView) this.findViewById(R.id.caigouzu);
        TextView gongyingshang = (TextView) this.findViewById(R.id.gongyingshang);
        TextView shijian = (TextView) this.findViewById(R.id.shijian);
        dingdanxiangqing = (ListView) this.findViewById(R.id.dingdanxiangqing);
        // The adapter is built over wuliaoxinxi while it is still empty; the material rows arrive
        // later through sapshouhuoHandler.
        dingdanxiangqing_adapter = new sap_dingdanxiangqing_Adapter(this, wuliaoxinxi);
        dingdanxiangqing.setAdapter(dingdanxiangqing_adapter);
        if (getIntent().getSerializableExtra("dingdandata") != null) {
            dingdandata = (singlesapdaohuolishi_danhaodata) getIntent().getSerializableExtra("dingdandata");
            // Each label gets a Chinese prefix except shijian, which shows ct as it is.
            dingdanhao.setText("订单号:" + dingdandata.ebeln);
            songhuodanhao.setText("送货单号:" + dingdandata.vbeln);
            shouhuodidian.setText("收货地点:" + dingdandata.LGORT_T);
            daohuoshijian.setText("应到货时间:" + dingdandata.daohuotime);
            caigouzu.setText("采购组:" + dingdandata.EKGRP_T);
            shijian.setText(dingdandata.ct);
            gongyingshang.setText("供应商:" + dingdandata.lifnr_t);
            // getsapshouhuo reads dingdandata.vbeln, so it runs only after dingdandata has been
            // taken from the extra.
            getsapshouhuo();

            // 右侧按钮跳转到找人页面
            right_btn.setVisibility(View.VISIBLE);
            right_btn.setText("找人");
            // The listener reads dingdandata.ebeln at click time and passes it to
            // Zhaoren_Main_Activity under "dingdanhao".
            right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(sap_daohuotongzhixiangqing_activity.this, Zhaoren_Main_Activity.class);
                    intent.putExtra("dingdanhao",dingdandata.ebeln);
                    startActivity(intent);
                }
            });

        } else {
            // Without the extra the activity finishes at once: no request is sent and no button
            // listener is set.
            Tools.ShowToast("订单获取失败！");
            this.finish();
        }
    }

    private void getsapshouhuo() {
        getsapshouhuodata_bendi shouhuo = new getsapshouhuodata_bendi();
        shouhuo.vbeln = dingdandata.vbeln;
        // The handler is assigned before RunDataAsync starts the request, so the result message is
        // delivered to sapshouhuoHandler.
        shouhuo.dataHandler = sapshouhuoHandler;
        shouhuo.RunDataAsync();
    }

    /**
     * As a field initializer this Handler binds to the Looper of the thread constructing the
     * activity, so handleMessage runs on that thread and can update views.
     */
    private Handler sapshouhuoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 0 means obj is an ArrayList of singlesapshouhuodata. Any other value shows a
            // toast and leaves the rows already shown untouched.
            if (msg.arg1 == 0) {
                ArrayList<singlesapshouhuodata> list = new ArrayList<>();
                list = (ArrayList<singlesapshouhuodata>) msg.obj;
                // The list is refilled in place, so the ArrayList object passed to the adapter's
                // constructor holds the new rows. An empty result clears the list.
                wuliaoxinxi.clear();
                wuliaoxinxi.addAll(list);
                if (list.size() > 0) {
                    singlesapshouhuodata data = new singlesapshouhuodata();
                    data = wuliaoxinxi.get(0);
                }
                // notifyDataSetChanged makes the ListView redraw from the refilled wuliaoxinxi.
                dingdanxiangqing_adapter.notifyDataSetChanged();
            } else {
                Tools.ShowToast("物料信息获取失败，请检查网络后重试！");
            }
        }
    };

}
