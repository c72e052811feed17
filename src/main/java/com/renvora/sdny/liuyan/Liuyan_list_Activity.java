/*
 * Shows the paged, pull-to-refresh message list and opens NewLiuyan_main_activity for a tapped
 * entry. Fetches go through getliuyanlistData. Its handler clears the list on refresh and appends
 * a non-empty page unless Const.liuyanpingbi is "1". An empty page wipes the local Liuyanshuliang
 * count table. A "BROADCAST_SHUAXINWEIDU" broadcast restarts from page one; onCreate registers the
 * receiver and onDestroy unregisters it. Opening the screen also cancels all notifications and
 * resets LiuyanCollectorActivity.notifyfromuser_id.
 */
package com.renvora.sdny.liuyan;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.myfensi.getliuyanlistData;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Liuyan_list_Activity extends AbstractCwdtActivity_toolbar {

    private PullToRefreshListView Policylist;
    private ArrayList<singleliuyandata> arrPolicy;
    private boolean isRefresh;
    private liuyan_list_Adapter PolicyAdapter;
    public String strCurrentPage = "1";
    public String uid=Const.gz_userinfo.id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_liuyan_activity);
        //头注册
        PrepareComponents();
        SetAppTitle("留言");
        registerBoradcastReceiver();
        String userid = getIntent().getStringExtra("uid");
        if (userid != null) {
            uid = userid;
        }
        //下拉注册
        PreparePullListView();
        // Set before the first fetch so the handler clears the list before adding page one.
        isRefresh = true;
        getCooperationData();

        //清除通知栏通知
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // Replaces the shared map with an empty one, which drops the per-sender notification
        // records.
        LiuyanCollectorActivity.notifyfromuser_id = new HashMap<>();


    }

    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the one registered action is acted on; a broadcast reload clears and refills
            // from page one.
            if (action.equals("BROADCAST_SHUAXINWEIDU")) {
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData();
            }
        }
    };

    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_SHUAXINWEIDU");
        ReceiverUtils.registerReceiverCompat(this, BoradcastReceiver, myIntentFilter);
    }

    private void PreparePullListView() {
        arrPolicy = new ArrayList<singleliuyandata>();

        Policylist = findViewById(R.id.lv_policylist);
        //添加适配器
        PolicyAdapter = new liuyan_list_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);
        //设置下拉监听
        Policylist.setOnGetNextPage((startPosition, currentPage, pageSize, totalSize) -> {
            isRefresh = false;
            strCurrentPage = String.valueOf(currentPage);
            getCooperationData();
            return false;
        });
        Policylist.setOnRefreshListener(() -> {
            isRefresh = true;
            strCurrentPage = "1";
            getCooperationData();
        });
        //单机明细
        Policylist.setOnItemClickListener((parent, view, position, id) -> {
            // Header and footer views carry no entry tag, so clicks on them are ignored.
            if (Policylist.isHeaderOrFooter(view)) return;
            // 弹出一个详细页面
            singleliuyandata itemData = (singleliuyandata) view.getTag();
            Intent intent = new Intent(Liuyan_list_Activity.this, NewLiuyan_main_activity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("liuyandata", itemData);
            intent.putExtras(bundle);
            startActivity(intent);
        });

    }

    //获取数据
    public void getCooperationData() {
        getliuyanlistData getCooperationTypeData = new getliuyanlistData();
        getCooperationTypeData.dataHandler = PolicyTypeDataHandler;
        getCooperationTypeData.currentPage = strCurrentPage;
        getCooperationTypeData.RunDataAsync();
    }

    private Handler PolicyTypeDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            ArrayList<singleliuyandata> targetDataArray = new ArrayList<>();
            if (msg.arg1 == 0) {
                if (isRefresh) {
                    // 清空记录
                    arrPolicy.clear();
                }
                targetDataArray = (ArrayList<singleliuyandata>) msg.obj;
                if (targetDataArray.size() != 0) {
                    // When liuyanpingbi is "1", fetched entries are discarded. The list stays
                    // empty after a refresh, but dataComplate still receives the real page size.
                    if (!"1".equals(Const.liuyanpingbi)) {
                        arrPolicy.addAll(targetDataArray);
                    }

                } else {
                    // An empty page deletes every stored per-sender count, for example when page
                    // one comes back with no entries.
                    LiuyanshuliangDao liuyanshuiliangdao = new LiuyanshuliangDao();
                    liuyanshuiliangdao.ClearLiuyanContacts();
                }
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // On failure targetDataArray is still the empty list, so the list view is told that
            // zero rows arrived.
            Policylist.dataComplate(targetDataArray.size(), 0);

            PolicyAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy so no broadcast reaches a destroyed
        // activity.
        unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }
}
