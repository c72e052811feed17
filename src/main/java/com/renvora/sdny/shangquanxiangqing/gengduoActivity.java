/*
 * Shows a paged list of WuZiBase items for the sqid passed in the starting intent, with
 * pull-to-refresh, load-more, and a tap that opens MarketDetailActivity. Every fetch goes through
 * getData, which gives the current page number, sqid and dataHandler to one shared GetSuppliesList
 * and runs it asynchronously. dataHandler then replaces or extends mDatas, depending on isRefresh.
 * Pull-to-refresh and the BIDMANAGEMENT_REFRSH broadcast both reset to page 1, while load-more
 * moves to the next page. The order in onCreate matters: views are found before the adapter is
 * attached, and getSuppliesList must exist before the first getData.
 */
package com.renvora.sdny.shangquanxiangqing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.adapter.MarketManagerAdapter;
import com.renvora.sdny.shichang.dataopt.GetSuppliesList;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.ui.activity.MarketDetailActivity;
import com.renvora.sdnysqclient.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class gengduoActivity extends AbstractCwdtActivity_toolbar {

    //    加载物资列表
    private GetSuppliesList getSuppliesList;
    private List<WuZiBase> mDatas;
    private String sqid;
    //刷新广播
    public static final String BIDMANAGEMENT_REFRSH = "ACTIVITY_BIDMANAGEMENT_REFRSH";
    //初始化
    private SwipeMenuRecyclerView mRecyView;
    private MarketManagerAdapter mAdapter;
    private SwipeRefreshLayout refreshLayout;
    //分页加载状态
    private boolean isRefresh = true;
    private int mPageNumber = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gengduo);
        initView();
        initData();
        initReceiver();
        getData();
        setListener();
    }

    private void initView() {
        refreshLayout = findViewById(R.id.activity_gengduo_refresh);
        mRecyView = findViewById(R.id.activity_gengduo_data);

    }

    private void initData() {

        PrepareComponents();
        SetAppTitle("更多物资");
        sqid = getIntent().getStringExtra("sq_id");
        LogUtil.i("sqid", sqid);
        mDatas = new ArrayList<WuZiBase>();
        mAdapter = new MarketManagerAdapter(R.layout.item_market_search_detail, mDatas);

        getSuppliesList = new GetSuppliesList();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyView.setLayoutManager(manager);
        mRecyView.setAdapter(mAdapter);
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BIDMANAGEMENT_REFRSH);
        // The receiver is registered here and unregistered in onDestroy, so the two calls must
        // stay paired.
        ReceiverUtils.registerReceiverCompat(this,mReceiver,intentFilter);
    }

    private void getData() {
        getSuppliesList.currentPage = String.valueOf(mPageNumber);
        getSuppliesList.sqid = sqid;
        getSuppliesList.dataHandler = dataHandler;
        getSuppliesList.RunDataAsync();
    }

    private void setListener() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNumber = 1;
                isRefresh = true;
                getData();
            }
        });
        //向上拉取
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request is sent; on failure dataHandler steps it
                // back.
                mPageNumber++;
                isRefresh = false;
                getData();
            }
        }, mRecyView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //打开物资详情
                Intent intent = new Intent(gengduoActivity.this, MarketDetailActivity.class);
                // position indexes mDatas, the same list given to the adapter, so the id belongs
                // to the tapped row.
                intent.putExtra("data", mDatas.get(position).id);
                startActivity(intent);
            }
        });


    }

    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The refresh spinner is stopped on every result, success or failure.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            if (msg.arg1 == 0) {
                // A null list counts as empty, so a refresh clears the rows and, because 0 is not
                // 20, load-more is ended.
                List<WuZiBase> list = (List<WuZiBase>) msg.obj;
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (isRefresh) {
                    mAdapter.setEnableLoadMore(true);
                    mDatas.clear();
                }
                // A full page of 20 means more may exist, so load-more stays open; anything
                // shorter marks the end. For example, page 2 returning 20 rows keeps paging, while
                // 7 rows stops it.
                if (list.size() == 20) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
                mDatas.addAll(list);
                mAdapter.notifyDataSetChanged();
            } else {
                // A failed load-more steps the page back: if page 3 fails, mPageNumber returns to
                // 2 and the next pull asks for page 3 again. A failed refresh keeps page 1 and the
                // old rows.
                if (!isRefresh) {
                    mPageNumber--;
                    mAdapter.loadMoreFail();
                }
                Tools.ShowToast("获取数据失败，请重试!");
            }
        }
    };


    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BIDMANAGEMENT_REFRSH)) {
                isRefresh = true;
                mPageNumber = 1;
                getData();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}
