/*
 * Shows a paged list of past distribution stock-ins. getData sends pageNumber through
 * GetDistributionHistortList, and dataHandler appends each page to mDatas. Pull-to-refresh resets
 * to page 1 and clears the list, and load-more moves to the next page. When a page returns exactly
 * 20 rows, the handler requests the following page itself, so fetching continues until a shorter
 * page arrives. Tapping a row opens the detail screen for that row's ZDBDH.
 */
package com.renvora.sdny.gongxiangcangku;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DistributionHistoryActivity extends BaseAppCompatActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyView;

    private DistributionHistoryAdapter mAdapter;

    private List<DistributionHistoryBase> mDatas;
    private GetDistributionHistortList getList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_history);

        initView();
        initData();
        setListener();
        // Loads the first page as soon as the views and listeners are ready.
        getData();
    }

    private void initView() {

        PrepareComponents();
        SetAppTitle("配送入库历史");

        mRecyView = findViewById(R.id.recyview);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
    }

    private void initData() {
        mDatas = new ArrayList<>();

        getList = new GetDistributionHistortList();  //用来发送请求

        mAdapter = new DistributionHistoryAdapter(R.layout.item_distribution_history,mDatas);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
    }

    private void setListener() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both flags are set before getData so that dataHandler clears the old rows when
                // page 1 arrives.
                isRefresh = true;
                pageNumber = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // Advances to the next page and appends, because isRefresh is false.
                pageNumber += 1;
                isRefresh = false;
                getData();

            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DistributionHistoryBase base = (DistributionHistoryBase) adapter.getItem(position);

                Intent intent = new Intent(DistributionHistoryActivity.this,DistributionHistoryDetailActivity.class);
                // The detail screen reads the order number from the "data" extra.
                intent.putExtra("data",base.ZDBDH);
                startActivity(intent);
            }
        });
    }

    private void getData() {

        // Shown for every page request, including the ones chained from dataHandler; each reply
        // closes it.
        showProgressDialog();

        getList.dataHandler = dataHandler;
        getList.currentPage = String.valueOf(pageNumber);
        getList.RunDataAsync();
    }

    @SuppressLint("HandlerLeak")
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if(msg.arg1 == 0){
                List<DistributionHistoryBase> bases = (List<DistributionHistoryBase >) msg.obj;
                // A null page is treated as an empty one, so it ends the chain.
                if (bases == null) {
                    bases = new ArrayList<>();
                }
                // Old rows are cleared only on a refresh, and the refresh indicator stops once the
                // first page arrives.
                if (isRefresh) {
                    mDatas.clear();
                    refreshLayout.finishRefresh();
                }
                mDatas.addAll(bases);
                // Twenty rows is treated as a full page; for example, pages of 20, 20 and 7 rows
                // make three requests, hold 47 rows, and then stop the load-more indicator.
                if (bases.size() == 20) {
                    pageNumber += 1;
                    isRefresh = false;
                    getData();
                } else {
                    refreshLayout.finishLoadmore();
                }
                // The empty layout is shown only when no page returned any rows.
                if (mDatas.size() == 0) {
                    mAdapter.setEmptyView(R.layout.entry_empty,mRecyView);
                }
                mAdapter.notifyDataSetChanged();

            }else {
                // On failure the screen closes, and rows loaded before the failure are discarded
                // with it.
                Tools.ShowToast("获取数据失败，请重试!");
                finish();
            }
        }
    };
}
