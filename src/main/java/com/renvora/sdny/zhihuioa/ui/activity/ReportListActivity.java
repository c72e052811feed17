/*
 * Shows a paged complaint list with pull-to-refresh and load-more, and opens ReportDetailActivity
 * for a tapped row. Every load goes through getData, which passes the inherited pageNumber to
 * GetReportList and hands it dataHandler. The handler then replaces or appends rows according to
 * the inherited isRefresh flag. Listeners set pageNumber and isRefresh before calling getData, so
 * those two fields link each request to how its answer is applied.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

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
import com.renvora.sdny.zhihuioa.adapter.ReportAdapter;
import com.renvora.sdny.zhihuioa.dataopt.GetReportList;
import com.renvora.sdny.zhihuioa.model.ReportBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ReportListActivity extends BaseAppCompatActivity {
    private RecyclerView mRecyView;
    private SmartRefreshLayout refreshLayout;
    private ReportAdapter mAdapter;
    private List<ReportBase> mDatas;
    private GetReportList getReportList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);
        initView();
        initData();
        setListener();
        getData();
    }

    private void initView() {
        mRecyView = findViewById(R.id.report_list_data);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
    }

    private void initData() {
        PrepareComponents();
        SetAppTitle("投诉列表");
        mDatas = new ArrayList<>();
        getReportList = new GetReportList();
        mAdapter = new ReportAdapter(R.layout.item_report, mDatas);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
    }

    /**
     * 网络请求
     */
    private void getData() {
        showProgressDialog("请稍后");
        getReportList.currentPage = String.valueOf(pageNumber);
        getReportList.dataHandler = dataHandler;
        getReportList.RunDataAsync();
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNumber = 1;
                isRefresh = true;
                getData();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                pageNumber++;
                getData();
            }
        }, mRecyView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ReportListActivity.this, ReportDetailActivity.class);
                intent.putExtra("id", mDatas.get(position).id);
                startActivityForResult(intent, 1001);
            }
        });
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the activity.
     * An arg1 of 0 is taken as success, with a list of ReportBase in obj; any other arg1 is
     * treated as a failure.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                List<ReportBase> listData = (List<ReportBase>) msg.obj;
                if (listData == null) {
                    listData = new ArrayList<>();
                }
                // Only a refresh drops the old rows; a load-more keeps them and appends the new
                // page below.
                if (isRefresh) {
                    mDatas.clear();
                    refreshLayout.finishRefresh();
                }
                // A full page of 20 rows means more may follow, so load-more stays on. For
                // example, 20 rows keeps it on, while 7 rows or a null list ends it.
                if (listData.size() == 20) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
                mDatas.addAll(listData);
                mAdapter.notifyDataSetChanged();
            } else {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    // Undoes the load-more listener's increment so the failed page is asked for
                    // again. For example, if page 3 fails, pageNumber returns to 2 and the next
                    // scroll requests 3.
                    pageNumber--;
                    mAdapter.loadMoreFail();
                }
                Tools.ShowToast(getResources().getString(R.string.toast_err_msg));
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page one whenever the detail screen opened with code 1001 returns, whatever
        // its result code, so its changes show in the list.
        if (requestCode == 1001) {
            isRefresh = true;
            pageNumber = 1;
            getData();
        }
    }
}
