/*
 * Lists the current user's complaints page by page, with pull-to-refresh and load-more.
 * Pull-to-refresh, load-more and the refreshReportList broadcast each set pageNumber and isRefresh
 * and then call getData. The first load in onCreate uses their starting values. dataHandler reads
 * isRefresh to decide whether the reply replaces or extends mDatas, then notifies the adapter
 * built over that list. Tapping a row opens one of two detail screens, chosen by the row's
 * ts_type.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhihuioa.adapter.ReportForOneSelfAdapter;
import com.renvora.sdny.zhihuioa.constant.AnomalyGlobalConstant;
import com.renvora.sdny.zhihuioa.dataopt.GetReportListForOneself;
import com.renvora.sdny.zhihuioa.model.OrderReportBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 投诉管理
 */
public class ReportForOneselfActivity extends BaseAppCompatActivity {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyView;
    private GetReportListForOneself getReportListForOneself;
    private ReportForOneSelfAdapter mAdapter;
    private List<OrderReportBase> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_order_report);
        initView();
        initData();
        // The receiver is registered in onCreate and unregistered in onDestroy, so broadcasts are
        // heard for the whole life of the screen.
        initReceiver();
        getData();
        setListener();
    }

    private void initView() {
        mRecyView = findViewById(R.id.look_order_report_data);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
    }

    private void initData() {
        PrepareComponents();
        SetAppTitle("投诉管理");
        right_btn.setVisibility(View.GONE);
        getReportListForOneself = new GetReportListForOneself();
        mDatas = new ArrayList<>();
        // mDatas is never reassigned; dataHandler clears it and appends to it, then calls
        // notifyDataSetChanged.
        mAdapter = new ReportForOneSelfAdapter(R.layout.item_report, mDatas);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
    }

    /**
     * Receiver
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resets to page 1 in refresh mode, so the reply replaces the list instead of being
            // appended to it.
            if (intent.getAction().equals(AnomalyGlobalConstant.refreshReportList)) {
                isRefresh = true;
                pageNumber = 1;
                getData();
            }
        }
    };

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AnomalyGlobalConstant.refreshReportList);
        ReceiverUtils.registerReceiverCompat(this, mReceiver, intentFilter);
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pulling always restarts from page 1, however far load-more had gone.
                pageNumber = 1;
                isRefresh = true;
                getData();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNumber is advanced before the request, and dataHandler steps it back if the
                // request fails.
                pageNumber++;
                isRefresh = false;
                getData();
            }
        }, mRecyView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderReportBase base = mDatas.get(position);
                // ts_type "1" opens LookOrderReportDetailActivity, with usertype 2 when shenfen is
                // "1" and 3 otherwise. "2" opens ReportDetailActivity with isself 1, which keeps
                // its solve button hidden. Any other value does nothing.
                if (base.ts_type.equals("1")) {
                    Intent intent = new Intent(ReportForOneselfActivity.this, LookOrderReportDetailActivity.class);
                    intent.putExtra("id", base.id);
                    if (base.shenfen.equals("1")) {
                        intent.putExtra("usertype", 2);
                    } else {
                        intent.putExtra("usertype", 3);
                    }
                    startActivity(intent);
                } else if (base.ts_type.equals("2")) {
                    Intent intent = new Intent(ReportForOneselfActivity.this, ReportDetailActivity.class);
                    intent.putExtra("id", base.id);
                    intent.putExtra("isself", 1);
                    startActivity(intent);
                }
            }
        });
    }

    private void getData() {
        showProgressDialog("请稍后");
        // The page number is sent as a string, for example 2 becomes "2".
        getReportListForOneself.currentPage = String.valueOf(pageNumber);
        getReportListForOneself.dataHandler = dataHandler;
        getReportListForOneself.RunDataAsync();
    }

    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                List datas = (List<OrderReportBase>) msg.obj;
                // A null list is treated as empty, so it ends load-more and, when refreshing,
                // still clears the old rows.
                if (datas == null) {
                    datas = new ArrayList();
                }
                // A page of exactly 20 rows is taken as full, so load-more stays enabled. For
                // example, 20 rows call loadMoreComplete, while 7 or 0 rows call loadMoreEnd.
                if (datas.size() == 20) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
                // The old rows are cleared only once the reply has arrived, so they stay on screen
                // while a refresh is in progress.
                if (isRefresh) {
                    mDatas.clear();
                    refreshLayout.finishRefresh();
                }
                mDatas.addAll(datas);
                mAdapter.notifyDataSetChanged();
            } else {
                // A failed refresh keeps the existing rows. A failed load-more steps pageNumber
                // back, for example from 3 to 2, so the next load-more asks for page 3 again.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    pageNumber--;
                    mAdapter.loadMoreFail();
                }
                Tools.ShowToast(getResourceStr(R.string.toast_err_msg));
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}
