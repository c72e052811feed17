/*
 * Shows a paged, pull-to-refresh list of user records requested for a user id. The id defaults to
 * the logged-in user and can be replaced by a "uid" intent extra. getCooperationData starts an
 * async getmyfensiData request for the current page, and the reply comes back on
 * PolicyTypeDataHandler. The handler clears arrPolicy when isRefresh is set, appends the page,
 * reports the row count to the list view and redraws the adapter, which holds the same list. A
 * "BROADCAST_SHUAXINZHUANGTAI" broadcast only redraws the rows. Tapping a row opens
 * Gerenzhuye_main_activity with that row's usr_id.
 */
package com.renvora.sdny.myfensi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.gerenzhuye.Gerenzhuye_main_activity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class My_fensi_Activity extends AbstractCwdtActivity_toolbar {

    private ArrayList<singleyonghudata> arrPolicy;
    /**
     * Stays empty in this activity and is copied unchanged into every request.
     */
    private String policy_type = "";
    /**
     * Decides whether the next reply replaces the rows (true) or appends to them (false). It must
     * be set before each call to getCooperationData, because the handler reads it when the reply
     * arrives.
     */
    private boolean isRefresh;

    private PullToRefreshListView Policylist;
    private My_fensi_Adapter PolicyAdapter;

    /**
     * Page number sent with each request, kept as a string. A pull-to-refresh resets it to "1",
     * and it takes the number the list view supplies when the next page is asked for.
     */
    public String strCurrentPage = "1";

    /**
     * Read when the activity object is constructed. onCreate may overwrite it with the "uid" extra
     * before the first request.
     */
    public String uid = Const.gz_userinfo.id;

    private Handler PolicyTypeDataHandler = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Starts empty so that a failed reply reports zero rows to the list view.
            ArrayList<singleyonghudata> arrAuto = new ArrayList<singleyonghudata>();
            if (msg.arg1 == 0) {
                if (isRefresh) {//下拉刷新
                    // The old rows are cleared only when the new page arrives, so they stay
                    // visible while a refresh is loading.
                    arrPolicy.clear();
                }
                arrAuto = (ArrayList<singleyonghudata>) msg.obj;
                arrPolicy.addAll(arrAuto);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // Runs on both success and failure with the number of rows just received. For example,
            // a page of 10 records passes 10 and a failure passes 0.
            Policylist.dataComplate(arrAuto.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_fensi_activity);

        PrepareComponents();
        SetAppTitle("我的粉丝");
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerBoradcastReceiver();
        // With an empty logged-in id, the user sees the login toast and the activity is finished.
        if (Const.gz_userinfo.id.equals("")) {
            Tools.ShowToast("请登录后使用！");
            finish();
        }
        // When present, this extra makes every request use that id instead of the logged-in one.
        String user_id = this.getIntent().getStringExtra("uid");
        if (user_id != null) {
            uid = user_id;
        }

        // The list and adapter must exist before the first request, because the handler adds to
        // arrPolicy and notifies PolicyAdapter.
        PreparePullListView();

        // The first load replaces the list and uses page "1", the field's starting value.
        isRefresh = true;
        getCooperationData();


    }

    public void registerBoradcastReceiver() {
        //注册广播
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_SHUAXINZHUANGTAI");
        ReceiverUtils.registerReceiverCompat(this, BoradcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }


    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only redraws the existing rows; nothing is fetched again. Rows pick up any state the
            // adapter reads at bind time, such as the follow map.
            if (action.equals("BROADCAST_SHUAXINZHUANGTAI")) {
                PolicyAdapter.notifyDataSetChanged();
            }
        }
    };

    private void PreparePullListView() {
        arrPolicy = new ArrayList<singleyonghudata>();

        Policylist = findViewById(R.id.lv_policylist);
        PolicyAdapter = new My_fensi_Adapter(this, arrPolicy);

        Policylist.setAdapter(PolicyAdapter);
        Policylist.setOnGetNextPage(new OnGetNextPage() {

            @Override
            public boolean OnGetNextPage(int
                                                 firstItem, int nextPageNo, int countPerPage, int dataTotalCount) {
                // Loading the next page appends to the list, using the page number handed over by
                // the list view.
                isRefresh = false;
                strCurrentPage = String.valueOf(nextPageNo);
                getCooperationData();
                return false;
            }
        });
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull-to-refresh starts again from page 1 and replaces the rows when the reply
                // arrives.
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData();
            }
        });

        //每个item的点击事件
        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singleyonghudata childrectdata = new singleyonghudata();
                // The row's singleyonghudata comes from the view tag that the adapter sets in
                // getView. Header and footer views are skipped before the tag is used, and any
                // exception is swallowed so the tap simply does nothing.
                childrectdata = (singleyonghudata) view.getTag();
                try {
                    if (Policylist.isHeaderOrFooter(view)) {
                        return;
                    }
                    Intent intent = new Intent(My_fensi_Activity.this, Gerenzhuye_main_activity.class);
                    intent.putExtra("uid", childrectdata.usr_id);
                    startActivity(intent);
                } catch (Exception err) {
                }
            }
        });
    }

    /**
     * 获取数据.
     */
    public void getCooperationData() {
        //异步执行获取信息
        getmyfensiData aData = new getmyfensiData();
        // Each call builds a fresh request object carrying the current uid, policy_type, page and
        // this activity's handler. Overlapping calls are independent requests.
        aData.uid = uid;
        aData.policy_type = policy_type;
        aData.dataHandler = PolicyTypeDataHandler;
        aData.currentPage = strCurrentPage;
        aData.RunDataAsync();
    }
}
