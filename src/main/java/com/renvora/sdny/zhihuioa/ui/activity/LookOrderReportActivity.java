/*
 * Shows a paged list of complaint records with pull-to-refresh and load-more. getData sends the
 * inherited pageNumber on one reused GetOrderReportList request. dataHandler then either replaces
 * the list after a refresh or appends after a load-more, and it uses a 20-row page to decide
 * whether more pages exist. A failed load keeps the rows already shown and undoes the page step.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhihuioa.adapter.LookOrderReportAdapter;
import com.renvora.sdny.zhihuioa.dataopt.GetOrderReportList;
import com.renvora.sdny.zhihuioa.model.OrderReportBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：被投诉列表
 */
public class LookOrderReportActivity extends BaseAppCompatActivity {

    private RecyclerView mRecyView;
    private List<OrderReportBase> mDatas;
    private LookOrderReportAdapter mAdapter;
    private GetOrderReportList getOrderReportList;

    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_order_report);
        initView();
        initData();
        setListener();
        getData();
    }

    private void initView() {
        mRecyView = findViewById(R.id.look_order_report_data);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));//指定为经典Header
    }

    private void initData() {
        PrepareComponents();
        SetAppTitle("被投诉列表");
        mDatas = new ArrayList<>();
        getOrderReportList = new GetOrderReportList();
        mAdapter = new LookOrderReportAdapter(R.layout.item_report, mDatas);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 and sets isRefresh, so the reply clears the old
                // rows and stops the header.
                isRefresh = true;
                pageNumber = 1;
                getData();
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number advances before the request is sent, and dataHandler steps it
                // back if that page fails.
                isRefresh = false;
                pageNumber++;
                getData();
            }
        }, mRecyView);
    }

    private void getData() {
        // Only the page number changes between runs; the same request object is reused and its
        // handler is assigned again each time.
        getOrderReportList.currentPage = String.valueOf(pageNumber);
        getOrderReportList.dataHandler = dataHandler;
        getOrderReportList.RunDataAsync();
    }

    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                List<OrderReportBase> orderList = (List<OrderReportBase>) msg.obj;
                if (orderList == null)
                    orderList = new ArrayList<>();
                // A refresh reply drops the existing rows before the new page is added, while a
                // load-more reply keeps them.
                if (isRefresh) {
                    mDatas.clear();
                    refreshLayout.finishRefresh();
                }
                // Exactly 20 rows keeps load-more enabled; fewer, such as 7, marks the end, so no
                // further page is requested until a refresh.
                if (orderList.size() == 20) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
                mDatas.addAll(orderList);
                mAdapter.notifyDataSetChanged();
            } else {
                // Unlike AnomalyMainActivity, a failure shows a toast, ends the refresh or
                // load-more state and keeps the screen open.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    // Undoing the increment makes the next load-more ask for the same page again:
                    // if page 3 fails, pageNumber returns to 2 and the retry requests page 3.
                    pageNumber--;
                    mAdapter.loadMoreFail();
                }
                Tools.ShowToast(getResourceStr(R.string.toast_err_msg));
            }
        }
    };
}
