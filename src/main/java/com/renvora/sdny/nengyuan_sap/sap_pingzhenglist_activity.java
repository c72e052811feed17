/*
 * Pages through the voucher list for a batch code using a SmartRefresh layout, optionally filtered
 * by an "isebeln" extra. Pull-to-refresh resets to page 1. Load-more moves to the next page unless
 * the previous successful reply held fewer than 20 rows, which is treated as the last page. The
 * reply handler clears or appends according to isRefresh, and it steps the page back when a
 * load-more fails. It then ends whichever refresh or load indicator matches the request.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class sap_pingzhenglist_activity extends AbstractCwdtActivity_toolbar {
    private RecyclerView pingzheng_recycler;
    private PingzhenglistAdapter pingzhengAdapter;
    private ArrayList<singlepingzhenglistdata> pingzhengdatas = new ArrayList<>();
    private String batchcode = "";
    private String isebeln = "";
    private RefreshLayout refreshLayout_pingzheng;
    private boolean isRefresh;
    /**
     * One-based page counter, sent as a string.
     */
    private int CurrentPage = 1;
    /**
     * Row count of the last successful reply; it starts at 20 so the first load-more is allowed.
     * Example: after 20 rows the next pull loads the following page; after 13 rows it marks no
     * more data and sends nothing.
     */
    public int lastdatasize = 20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pingzhenglist_activity);
        PrepareComponents();
        SetAppTitle("凭证");
        refreshLayout_pingzheng = (RefreshLayout) findViewById(R.id.refreshLayout_pingzheng);
        refreshLayout_pingzheng.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state that load-more may have set, so paging works again
                // after a refresh.
                refreshLayout_pingzheng.resetNoMoreData();
                //刷新数据
                isRefresh = true;
                CurrentPage = 1;
                GetPingzhengData();
            }
        });
        refreshLayout_pingzheng.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (lastdatasize < 20){
                    refreshLayout_pingzheng.finishLoadmoreWithNoMoreData();//将不会再次触发加载更多事件
                }else{
                    isRefresh = false;
                    // The page is advanced before sending, and the handler decrements it on
                    // failure. Example: page 2 goes to 3, the request fails and it returns to 2,
                    // so the next pull asks for page 3 again.
                    CurrentPage++;
                    GetPingzhengData();
                }
            }
        });


        pingzheng_recycler = (RecyclerView) findViewById(R.id.pingzheng_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        pingzheng_recycler.setLayoutManager(layoutManager);
        pingzhengAdapter = new PingzhenglistAdapter(this, pingzhengdatas);
        pingzheng_recycler.setAdapter(pingzhengAdapter);

        // Optional filter; it stays empty when the extra is absent.
        if (getIntent().getStringExtra("isebeln") != null){
            isebeln = getIntent().getStringExtra("isebeln");
        }
        if (getIntent().getStringExtra("batchcode") != null){
            batchcode = getIntent().getStringExtra("batchcode");
            // For this first load isRefresh is still false, so the reply appends to the empty list
            // and the load-more indicator is finished, not the refresh indicator.
            GetPingzhengData();
        }else{
            Tools.ShowToast("数据获取失败，请检查网络后重试！");
            finish();
        }
    }
    public void GetPingzhengData(){
        getpingzhenglistData getpingzhengData = new getpingzhenglistData();
        getpingzhengData.dataHandler = pingzhengDataHandler;
        getpingzhengData.currentPage = String.valueOf(CurrentPage);
        getpingzhengData.batchcode = batchcode;
        getpingzhengData.isebeln = isebeln;
        getpingzhengData.RunDataAsync();
    }
    private Handler pingzhengDataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singlepingzhenglistdata> returnedData = new ArrayList<singlepingzhenglistdata>();
            if(msg.arg1 ==0){
                returnedData = (ArrayList<singlepingzhenglistdata>) msg.obj;
                // Updated only on success, so a failed load keeps the previous value for the next
                // load-more check.
                lastdatasize = returnedData.size();
                if (isRefresh) {
                    pingzhengdatas.clear();
                }
                pingzhengdatas.addAll(returnedData);
            }else{
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
                if (!isRefresh) {
                    CurrentPage--;
                }
            }
            // The indicator to close is chosen from the mode of the request that was sent.
            if (isRefresh) {
                refreshLayout_pingzheng.finishRefresh();
            } else {
                refreshLayout_pingzheng.finishLoadmore();
            }
            pingzhengAdapter.notifyDataSetChanged();
        }
    };
}
