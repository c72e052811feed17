/*
 * Shows the user's inbound transfer history as a paged list, fetched through
 * GetInAIIocationStroageHistortList and delivered back on the main thread through dataHandler.
 * onCreate must bind views, build the list and adapter, and attach listeners before the first
 * getData call, because the handler writes into mDatas and refreshLayout. Paging state lives in
 * the inherited fields pageNumber and isRefresh. Pull-down resets them to page 1 with a clear.
 * Pull-up and full pages advance them. Tapping a row opens the detail screen for that row's
 * transfer bill number.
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

public class InAIIocationStroageHistoryActivity extends BaseAppCompatActivity {

    private SmartRefreshLayout refreshLayout;//上拉刷新下拉加载控件
    private RecyclerView mRecyView;//内容视图
    private List<InAIIocationStroageHistoryBase> mDatas;//数据list
    private InAIIocationStroageHistoryAdapter mAdapter;//适配器
    /**
     * One request object is reused for every page; getData overwrites its page and handler before
     * each run.
     */
    private GetInAIIocationStroageHistortList getList;//数据源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inallocation_storage_history);
        initView();
        initData();
        setListener();
        getData();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("入库历史");

        mRecyView = (RecyclerView) findViewById(R.id.recyview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
    }

    private void initData() {
        mDatas = new ArrayList<>();
        getList = new GetInAIIocationStroageHistortList();
        mAdapter = new InAIIocationStroageHistoryAdapter(R.layout.item_inaiiocation_stroage_history, mDatas);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
    }

    private void setListener() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Marks the next response as replacing the list rather than appending to it, and
                // restarts paging from the first page.
                isRefresh = true;
                pageNumber = 1;
                getData();
            }
        });
        //上拉加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Page is advanced before the request, so page N+1 is asked for after N pages are
                // shown.
                pageNumber++;
                isRefresh = false;
                getData();
            }
        });
        //点击
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InAIIocationStroageHistoryBase base = (InAIIocationStroageHistoryBase) adapter.getItem(position);
                Intent intent = new Intent(InAIIocationStroageHistoryActivity.this, InAIIocationStroageHistoryDetailActivity.class);
                // Only the bill number is passed; the detail screen reads it back under the same
                // "data" key and fetches its own data.
                intent.putExtra("data", base.zdbdh);
                startActivity(intent);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closes the dialog opened in getData, on both success and failure.
            closeProgressDialog();
            if (msg.arg1 == 0) {
                List<InAIIocationStroageHistoryBase> base = (List<InAIIocationStroageHistoryBase>) msg.obj;
                // A null result is treated as an empty page, so the steps below still run.
                if (base == null) base = new ArrayList<>();
                // On refresh the old rows are dropped only once the new page has arrived, so the
                // list is not blank while loading.
                if (isRefresh) {
                    mDatas.clear();
                    refreshLayout.finishRefresh();
                }
                mDatas.addAll(base);
                // A page of exactly 20 is taken as "more may follow" and the next page is fetched
                // at once. For example, 45 records load as pages of 20, 20 and 5, and the short
                // third page ends the chain with finishLoadmore. With exactly 40 records, a third,
                // empty page is fetched to end it.
                if (base.size() == 20) {
                    pageNumber++;
                    isRefresh = false;
                    getData();
                } else refreshLayout.finishLoadmore();

                if (mDatas.size() == 0)
                    mAdapter.setEmptyView(R.layout.entry_empty, mRecyView);
                mAdapter.notifyDataSetChanged();
            } else {
                // Any failed page, including a chained one, closes the whole screen.
                Tools.ShowToast("获取数据失败，请重试!");
                finish();
            }
        }

        ;
    };

    private void getData() {
        showProgressDialog();
        getList.dataHandler = dataHandler;
        // The request takes the page number as a string.
        getList.currentPage = String.valueOf(pageNumber);
        getList.RunDataAsync();
    }
}
