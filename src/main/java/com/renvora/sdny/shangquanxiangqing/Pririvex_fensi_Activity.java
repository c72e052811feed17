/*
 * Lists the followers of the business circle whose id comes in the "sqid" extra, in a
 * pull-to-refresh list with paging. getCooperationData starts a getshangquanfensiData request for
 * sqid and strCurrentPage, and its reply comes back to PolicyTypeDataHandler. The handler replaces
 * or extends arrPolicy depending on isRefresh, gives each new row a color and redraws the adapter.
 * Tapping a row opens that user's personal page, and a BROADCAST_SHUAXINZHUANGTAI broadcast
 * redraws the list without fetching again.
 */
package com.renvora.sdny.shangquanxiangqing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.gerenzhuye.Gerenzhuye_main_activity;
import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

public class Pririvex_fensi_Activity extends AbstractCwdtActivity_toolbar {
    private PullToRefreshListView Policylist;
    private Shangquanfensi_user_Adapter PolicyAdapter;
    private ArrayList<singleyonghudata> arrPolicy;
    private String sqid = "";
    public String strCurrentPage = "1";
    /**
     * True when the next reply should replace the list (first load and pull-to-refresh) and false
     * when it should be appended (next page).
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置你得布局文件首先
        setContentView(R.layout.my_fensi_activity);
        PrepareComponents();

        SetAppTitle("商圈粉丝");
        registerBoradcastReceiver();
        sqid = getIntent().getStringExtra("sqid");
        // The first request goes out before the list is set up; the handler that receives the
        // reply is created on the main thread, so it only runs after onCreate has built arrPolicy
        // and the list view.
        getCooperationData();
        PreparePullListView();
        isRefresh = true;
    }

    // 注册广播事件
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_SHUAXINZHUANGTAI");
        ReceiverUtils.registerReceiverCompat(this, BoradcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; the receiver has to be removed before the
        // activity goes away.
        unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }

    private void PreparePullListView() {
        arrPolicy = new ArrayList<singleyonghudata>();
        Policylist = findViewById(R.id.lv_policylist);
        PolicyAdapter = new Shangquanfensi_user_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);
        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int firstIndex, int pageNumber, int pageSize, int currentListSize) {
                isRefresh = false;
                // The list view supplies the page number it wants, which the next request sends as
                // currentPage.
                strCurrentPage = String.valueOf(pageNumber);
                getCooperationData();
                return false;
            }
        });
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            public void onRefresh() {
                isRefresh = true;
                // A refresh always starts again from page 1 and clears the old rows when the reply
                // arrives.
                strCurrentPage = "1";
                getCooperationData();
            }
        });

        // 点击事件
        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singleyonghudata clickdata = new singleyonghudata();
                // Each row view carries its user data as its tag; the new object made on the line
                // above is replaced straight away. Header and footer views are skipped, and any
                // exception while opening the page is ignored.
                clickdata = (singleyonghudata) view.getTag();
                try {
                    if (Policylist.isHeaderOrFooter(view))
                        return;
                    Intent it = new Intent(Pririvex_fensi_Activity.this, Gerenzhuye_main_activity.class);
                    it.putExtra("uid", clickdata.guanzhu_usrid);
                    startActivity(it);
                } catch (Exception e) {

                }

            }

        });

    }

    private Handler PolicyTypeDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleyonghudata> currentLoad = new ArrayList<singleyonghudata>();

            // arg1 of 0 marks a successful load with the rows in msg.obj; otherwise currentLoad
            // stays empty, so dataComplate below is told that 0 rows came in.
            if (msg.arg1 == 0) {
                if (isRefresh) {// 下拉刷新
                    arrPolicy.clear();
                }
                currentLoad = (ArrayList<singleyonghudata>) msg.obj;
                for (int i = 0; i < currentLoad.size(); i++) {
                    singleyonghudata temp = currentLoad.get(i);
                    // Colors are picked by position within this reply, not within the whole list,
                    // so every page starts again from the first color.
                    temp.leftviewcolor = suijicolor(i);
                }
                arrPolicy.addAll(currentLoad);
            } else {// 加载失败
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            Policylist.dataComplate(currentLoad.size(), 0);// 修改listview的底栏信息，这里是显示“点击加载更多”
            PolicyAdapter.notifyDataSetChanged();// 这句话一定要不然刷不出来
        }

    };

    // 数据刷新
    public void getCooperationData() {
        getshangquanfensiData getData = new getshangquanfensiData();
        getData.sqid = sqid;
        getData.dataHandler = PolicyTypeDataHandler;
        getData.currentPage = strCurrentPage;
        getData.RunDataAsync();
    }

    // 随机获取颜色
    private String suijicolor(int i) {
        String[] mVals =
                new String[]{"#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263"};
        Random random = new Random();
        int num = random.nextInt(8);
        String suijicolor = mVals[num];
        try {
            suijicolor = mVals[i];
        } catch (Exception e) {
        }
        return suijicolor;
    }

    // 广播接收机
    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only redraws rows from the data already loaded; nothing is fetched again.
            if (intent.getAction().equals("BROADCAST_SHUAXINZHUANGTAI")) {
                PolicyAdapter.notifyDataSetChanged();
            }
        }
    };

}
