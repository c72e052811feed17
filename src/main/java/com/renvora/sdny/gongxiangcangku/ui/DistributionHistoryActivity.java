/*
 * Shows a paged list of past distributions with pull-to-refresh and pull-up loading, and opens a
 * detail screen for the tapped entry. Both gestures set pageNumber and isRefresh, then call
 * getData, which passes the page to GetDistributionHistortList. dataHandler then either replaces
 * the rows on a refresh or appends them on a load-more. onCreate starts one load after the
 * listeners are set.
 */
package com.renvora.sdny.gongxiangcangku.ui;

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
import com.renvora.sdny.gongxiangcangku.apt.DistributionHistoryAdapter;
import com.renvora.sdny.gongxiangcangku.bean.DistributionHistoryBase;
import com.renvora.sdny.gongxiangcangku.opt.GetDistributionHistortList;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DistributionHistoryActivity extends BaseAppCompatActivity {

    private RecyclerView mRecyView;
    private DistributionHistoryAdapter mAdapter;
    private List<DistributionHistoryBase> mDatas;
    private SmartRefreshLayout refreshLayout;
    private GetDistributionHistortList getList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_history);
        initView();
        initData();
        setListener();
        getData();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("配送入库历史");
        mRecyView = findViewById(R.id.recyview);
        refreshLayout = findViewById(R.id.refreshLayout);
        // The classic header gives the pull-down gesture its visible indicator before the refresh
        // listener is attached.
        ClassicsHeader header = new ClassicsHeader(this);
        refreshLayout.setRefreshHeader(header);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        getList = new GetDistributionHistortList();
        mAdapter = new DistributionHistoryAdapter(R.layout.item_distribution_history, mDatas);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh tells dataHandler to clear the old rows before it adds page 1.
                isRefresh = true;
                pageNumber = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more appends rows: after page 1, one pull-up asks for page 2 and the next
                // asks for page 3.
                pageNumber = pageNumber + 1;
                isRefresh = false;
                getData();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DistributionHistoryBase base = (DistributionHistoryBase) adapter.getItem(position);
                Intent intent = new Intent(DistributionHistoryActivity.this, DistributionHistoryDetailActivity.class);
                // The tapped entry's ZDBDH travels under the "data" extra, which
                // DistributionHistoryDetailActivity reads in onCreate.
                intent.putExtra("data", base.ZDBDH);
                startActivity(intent);
            }
        });
    }

    private void getData() {
        // closeProgressDialog in dataHandler ends this dialog on both success and failure.
        showProgressDialog();
        getList.dataHandler = dataHandler;
        // The page is sent as text, so page 2 becomes "2".
        getList.currentPage = String.valueOf(pageNumber);
        getList.RunDataAsync();
    }

    private Handler dataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                List<DistributionHistoryBase> list = (List<DistributionHistoryBase>) msg.obj;
                // A null page counts as empty, so addAll and the size checks below still run.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Only refresh loads clear the rows and end the refresh indicator. Appends keep
                // the rows already shown.
                if (isRefresh) {
                    mDatas.clear();
                    refreshLayout.finishRefresh();
                }
                mDatas.addAll(list);
                // A page of exactly 20 rows means more may follow; pulling up loads the next page.
                // For example, 20 rows leave page 2 to pull up, while 7 rows end loading.
                if (list.size() == 20){
                    refreshLayout.finishLoadmore();
                }else {
                    refreshLayout.finishLoadmore();
                }
                // The empty layout appears only when no rows remain after the merge, so an empty
                // later page leaves earlier rows in place.
                if (mDatas.size() == 0){
                    mAdapter.setEmptyView(R.layout.entry_empty, mRecyView);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                Tools.ShowToast("获取数据失败，请重试!");
                // A failed load, whether the first page or a later one, closes this screen after
                // the toast.
                finish();
            }
        }
    };
}
