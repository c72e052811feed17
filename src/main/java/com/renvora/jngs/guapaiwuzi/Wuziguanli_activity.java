/*
 * Shows a paged, pull-to-refresh list of goods for the shop id passed in the "sq_id" extra, with a
 * toolbar button that opens the publish screen for that shop. Each page is fetched by
 * getguapaiwuziData, and its reply arrives on PolicyTypeDataHandler, which fills arrPolicy, the
 * list behind wuziguanli_Adapter. isRefresh and strCurrentPage are shared state. The pull-down
 * refresh, the next-page callback and the refresh broadcast each set them just before calling
 * getCooperationData. The refresh broadcast is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.renvora.jngs.guapaiwuzi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvora.base.ui.activity.test_activity;
import com.renvora.plat.dataopt.single_app_info;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.fabuwuzi.FaBuguapaiwuzi_activity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/*物资管理列表*/
public class Wuziguanli_activity extends BaseAppCompatActivity {
    public static String EXT_DATA_SELECTED = "EXT_DATA_SELECTED";
    public static String OPT_DATA_STATUS = "OPT_DATA_STATUS";//操作数据状态标签
    private Wuziguanli_Adapter wuziguanli_Adapter;
    /**
     * Backing list shared with wuziguanli_Adapter; the handler changes it in place and then calls
     * notifyDataSetChanged, so it must not be reassigned after PreparePullListView has handed it
     * to the adapter.
     */
    private ArrayList<singleguapaiwuzidata> arrPolicy;
    private PullToRefreshListView Policylist;
    public boolean iSelectMode = false;

    //    ---商铺id--
    private String sqid = "";

    /**
     * Page number sent with each fetch, kept as a string; every refresh path resets it to "1", and
     * the next-page callback copies the list's own page counter into it.
     */
    public String strCurrentPage = "1";
    private String sp_name = "";          //商品名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuziguanli_activity);
        PrepareComponents();
        SetAppTitle("物资管理");
        registerBoradcastReceiver();

        // getStringExtra returns null when the "sq_id" extra is absent, which replaces the ""
        // default.
        sqid = getIntent().getStringExtra("sq_id");
        // This first fetch starts before PreparePullListView creates arrPolicy, Policylist and the
        // adapter, all of which the handler uses, so this order depends on the reply being handled
        // after onCreate returns.
        getCooperationData();
        PreparePullListView();
        /*操作栏按钮*/
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("发布");
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Wuziguanli_activity.this, FaBuguapaiwuzi_activity.class);
                intent.putExtra("sqid", sqid);
                startActivity(intent);
            }
        });
    }

    //    广播接收
    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloading page one with isRefresh set makes the handler clear the list first, so the
            // broadcast replaces the rows instead of appending a duplicate first page.
            if (intent.getAction().equals("BROADCAST_SHUAXINWUZIGUANLI")) {//自定义广播(刷新我的物资)
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData();
            }
        }
    };

    //    注册广播
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_SHUAXINWUZIGUANLI");
        ReceiverUtils.registerReceiverCompat(Wuziguanli_activity.this, BoradcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }


    /**
     * Decides whether the next reply replaces (true) or extends (false) arrPolicy; it is set just
     * before each fetch.
     */
    private boolean isRefresh;
    private Handler PolicyTypeDataHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            List<singleguapaiwuzidata> TypeLists = new ArrayList<singleguapaiwuzidata>();
            // On failure TypeLists stays the empty list created above, so dataComplate receives 0;
            // a page of 10 rows gives dataComplate(10, 0).
            if (msg.arg1 == 0) {
                if (isRefresh == true) {
                    arrPolicy.clear();
                }
                TypeLists = (ArrayList<singleguapaiwuzidata>) msg.obj;
                arrPolicy.addAll((ArrayList<singleguapaiwuzidata>) TypeLists);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            Policylist.dataComplate(TypeLists.size(), 0);
            wuziguanli_Adapter.notifyDataSetChanged();
        }
    };

    /*初始化下拉刷新*/
    private void PreparePullListView() {
        arrPolicy = new ArrayList<singleguapaiwuzidata>();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        wuziguanli_Adapter = new Wuziguanli_Adapter(Wuziguanli_activity.this, arrPolicy);
        Policylist.setAdapter(wuziguanli_Adapter);
        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int iFirstVisibleItem, int currentPage, int iTotalItemCount, int iToatlPage) {
                isRefresh = false;
                strCurrentPage = String.valueOf(currentPage);
                getCooperationData();
                return false;
            }
        });
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData();

            }
        });
    }

    //     1.获取挂牌物资
    public void getCooperationData() {
        // Each fetch uses a new request object, so its retRows starts empty and msg.obj carries
        // only that page's rows.
        getguapaiwuziData DataWeb = new getguapaiwuziData();
        DataWeb.sq_id = sqid;
        DataWeb.dataHandler = PolicyTypeDataHandler;
        DataWeb.currentPage = strCurrentPage;
        DataWeb.RunDataAsync();
    }


    protected void startAppByAppInfo(single_app_info appInfo) {
        // Only a modelclass equal to "aa" opens a screen; any other value does nothing.
        if (appInfo.modelclass.equals("aa")) {
            Intent intent = new Intent(this, test_activity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.jin, R.anim.jin);
        }
    }

    private String suijicolor(int xiabiao) {
        String[] color = {"#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263"};
        Random randM = new Random();
        // The random pick is only a fallback. An in-range xiabiao such as 2 overrides it with
        // "#adc882". An index of 8 or a negative one throws inside the try, and the random colour
        // is kept.
        int fRandIndex = randM.nextInt(8); //产生一个小于8的随机数
        String ranNum = color[fRandIndex];
        try {
            ranNum = color[xiabiao];
        } catch (Exception e) {
        }
        return ranNum;
    }
}
