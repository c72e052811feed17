/*
 * Shows the user's access log as a paged list with pull-to-refresh and load-more. onCreate wires
 * up the views, the adapter and the listeners, then loads page 1. Each load posts a GetAccessLog
 * request for pageNum and pageSize, and each reply either replaces logList (page 1) or appends to
 * it; the adapter is bound to that same list and is told to redraw. pageNum is shared state:
 * refresh resets it to 1, load-more raises it, and a failed load-more lowers it again.
 */
package com.renvora.jngs.device;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.StringUtils;
import com.renvora.sdnysqclient.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AccessLogActivity extends AbstractCwdtActivity_toolbar {

    private SwipeRefreshLayout swipeRefresh;
    private SwipeMenuRecyclerView mRecyclerView;
    private TextView tvEmpty;

    private LogAdapter adapter;
    /**
     * Backs the adapter directly, so it is changed in place and never reassigned, and
     * notifyDataSetChanged must follow each change.
     */
    private final List<AccessLogInfo> logList = new ArrayList<>();

    private int pageNum = 1;
    /**
     * A reply with exactly this many entries is taken to mean that more pages may follow.
     */
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_log_activity);

        SetAppTitle("访问日志");

        PrepareComponents();
        // Order matters: initData and setListener use the views found by initView, and setListener
        // also needs the adapter created by initData.
        initView();
        initData();
        setListener();

        loadData();
    }

    private void initView() {
        swipeRefresh = findViewById(R.id.swipe_refresh);
        mRecyclerView = findViewById(R.id.smrv_logs);
        tvEmpty = findViewById(R.id.tv_empty);
    }

    private void initData() {
        adapter = new LogAdapter(R.layout.access_log_list_item, logList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    private void setListener() {
        swipeRefresh.setOnRefreshListener(() -> {
            pageNum = 1;
            loadData();
        });

        adapter.setOnLoadMoreListener(() -> {
            pageNum++;
            loadData();
        }, mRecyclerView);
    }

    private void loadData() {
        // Only a first-page load shows the blocking progress dialog; load-more relies on the
        // list's own loading indicator.
        if (pageNum == 1) {
            showProgressDialog("", "加载中...");
        }

        GetAccessLog request = new GetAccessLog(pageNum, pageSize);
        request.ucTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil apiHelper) {
                closeProgressDialog();
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }

                GetAccessLog result = (GetAccessLog) apiHelper;
                List<AccessLogInfo> newList = result.logList;

                // A first-page reply, whether from launch or from refresh, replaces the old rows
                // and turns load-more back on after an earlier end.
                if (pageNum == 1) {
                    adapter.setEnableLoadMore(true);
                    logList.clear();
                }

                // With pageSize 20, a reply of 20 rows keeps load-more active, while 7 rows (or
                // none) marks the end and stops further load-more requests.
                if (newList.size() == pageSize) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.setEnableLoadMore(false);
                    adapter.loadMoreEnd();
                }

                logList.addAll(newList);
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }

            @Override
            public void failure(ApiUtil apiHelper) {
                closeProgressDialog();
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                String msg = apiHelper.getMsg();
                showErrorDialog(msg != null ? msg : "获取访问日志失败");
                updateEmptyView();
                // Steps pageNum back so the next load-more asks for the same page again; for
                // example, a failed page 3 leaves pageNum at 2. A failed first page keeps the rows
                // already shown.
                if (pageNum > 1) {
                    pageNum--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void updateEmptyView() {
        if (logList.isEmpty()) {
            tvEmpty.setVisibility(android.view.View.VISIBLE);
            mRecyclerView.setVisibility(android.view.View.GONE);
        } else {
            tvEmpty.setVisibility(android.view.View.GONE);
            mRecyclerView.setVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * Binds one AccessLogInfo to a row: the method, a status label colored by isSuccess, device
     * and OS joined into one line, then IP, app and time.
     */
    private class LogAdapter extends BaseQuickAdapter<AccessLogInfo, BaseViewHolder> {

        LogAdapter(int layoutResId, List<AccessLogInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AccessLogInfo item) {
            helper.setText(R.id.tv_method, item.method != null ? item.method : "未知");

            TextView tvStatus = helper.getView(R.id.tv_status);
            tvStatus.setText(item.getStatusText());
            if (item.isSuccess()) {
                tvStatus.setBackgroundColor(0xFFE8F5E9);
                tvStatus.setTextColor(0xFF4CAF50);
            } else {
                tvStatus.setBackgroundColor(0xFFFFEBEE);
                tvStatus.setTextColor(0xFFF44336);
            }

            // 构建设备/系统信息
            StringBuilder deviceInfo = new StringBuilder();
            // Device and OS are joined with " / " only when both are present. For example, "PC"
            // and "Windows" give "PC / Windows", only "Windows" gives "Windows", and neither gives
            // "-".
            if (item.device != null && !item.device.isEmpty()) {
                deviceInfo.append(item.device);
            }
            if (item.os != null && !item.os.isEmpty()) {
                if (deviceInfo.length() > 0) deviceInfo.append(" / ");
                deviceInfo.append(item.os);
            }
            helper.setText(R.id.tv_device_os, deviceInfo.length() > 0 ? deviceInfo.toString() : "-");

            helper.setText(R.id.tv_ip, StringUtils.isNotEmpty(item.ipaddr) ? item.ipaddr : "");
            helper.setText(R.id.tv_msg, StringUtils.isNotEmpty(item.app) ? item.app : "");
            helper.setText(R.id.tv_time, StringUtils.isNotEmpty(item.accessTime) ? item.accessTime : "");
        }
    }
}
