/*
 * Hosts the post-management list for a circle id passed in the intent, with pull-to-refresh,
 * paging and a publish button. getCooperationData requests page strCurrentPage filtered by sq_id
 * and msg_type. The handler either replaces or extends arrPolicy, which is the same list the
 * adapter reads. The adapter's broadcast after a pin or delete reloads page 1 through the
 * receiver, which is registered in onCreate and unregistered in onDestroy.
 */
package com.renvora.jngs.xinxiguanli;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvora.jngs.suoshudongtai.getsuoshudongtaiData;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.fabuxinxi.FaBuXinxi_activity;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Xinxiguanli_list_activity extends AbstractCwdtActivity_toolbar {
    private PullToRefreshListView Policylist;
    public String strCurrentPage = "1";
    public String msg_type ="";
    private singleshangquandata wodesqdata=new singleshangquandata();
    public String title = "动态";
    private String sq_id="";
    private boolean isRefresh;
    private ArrayList<singledongtaidata> arrPolicy;
    private Xinxiguanli_list_Adapter xinxiguanliadapter;
    //    获取动态管理列表数据
    private Handler PolicyTypeDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singledongtaidata> arr = new ArrayList<singledongtaidata>();
            if (msg.arg1 == 0) {

                if (isRefresh) {
                    arrPolicy.clear();
                }
                arr = (ArrayList<singledongtaidata>) msg.obj;
                arrPolicy.addAll(arr);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            Policylist.dataComplate(arr.size(), 0);
            xinxiguanliadapter.notifyDataSetChanged();
        }
    };
    /**
     * Triggered by the adapter after a pin or delete: it reloads from page 1, replacing the list.
     */
    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("BROADCAST_SHUAXINDONGTAIGUANLI")) {

                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData();


            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinxiguanli_list_activity);
        PrepareComponents();
        registerBoradcastReceiver();
        // Without an sq_id extra, the request is sent with an empty circle id.
        if (getIntent().getStringExtra("sq_id") != null)
            sq_id = getIntent().getStringExtra("sq_id");

        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("发布");
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Xinxiguanli_list_activity.this, FaBuXinxi_activity.class);
                startActivity(intent);

            }
        });
        // This must run before getCooperationData, because the response handler uses arrPolicy,
        // Policylist and the adapter created here.
        PreparePullListView();
        SetAppTitle("动态管理");
        getCooperationData();

    }

    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_SHUAXINDONGTAIGUANLI");
        //注册广播
        ReceiverUtils.registerReceiverCompat(this, BoradcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        //注销广播
        unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }

    private void PreparePullListView() {
        arrPolicy = new ArrayList<singledongtaidata>();
        Policylist = ((PullToRefreshListView) findViewById(R.id.lv_policylist));
        xinxiguanliadapter = new Xinxiguanli_list_Adapter(Xinxiguanli_list_activity.this, arrPolicy);
        Policylist.setAdapter(xinxiguanliadapter);

        //翻页时触发的事件
        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            //curpage：当前页
            public boolean OnGetNextPage(int position, int curpage, int totalnum, int pageSize) {

                isRefresh = false;
                strCurrentPage = String.valueOf(curpage);
                getCooperationData();

                return false;
            }
        });

        //刷新时触发的事件
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData();
            }
        });

    }

    /**
     * Starts an async request using the current page, circle id and type; the result arrives in
     * PolicyTypeDataHandler.
     */
    public void getCooperationData() {

        getsuoshudongtaiData d = new getsuoshudongtaiData();
        d.msg_shangquanid =sq_id;
        d.msg_type = msg_type;

        d.dataHandler = PolicyTypeDataHandler;
        d.currentPage = strCurrentPage;
        d.RunDataAsync();

    }


}
