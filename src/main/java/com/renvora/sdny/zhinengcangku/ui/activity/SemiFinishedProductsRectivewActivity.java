/*
 * Shows a paged list of semi-finished-product warehousing requests waiting for review. getData
 * sends the current pageNumber with dataHandler to GetSemiFinishedProductionReviewList. The result
 * comes back as a Message, and dataHandler either replaces the list (when isRefresh is set) or
 * appends to it. Pull-to-refresh, load-more and the refreshCmd broadcast each set isRefresh and
 * pageNumber before calling getData. Tapping a row opens the detail screen for that row's rkid.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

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
import com.renvora.sdny.zhinengcangku.adapter.SemiFinishedProductsReviewAdapter;
import com.renvora.sdny.zhinengcangku.dataopt.GetSemiFinishedProductionReviewList;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.SemiFinishedProductsReviewBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 半成品审核
 */
public class SemiFinishedProductsRectivewActivity extends BaseAppCompatActivity {

    /**
     * Action that reloads this list from page 1; the detail screen broadcasts it after a
     * successful audit.
     */
    public static final String refreshCmd = "SEMIFINISHEDPRODUCTSREVIEW_REFRESH";
    private RecyclerView recyView;
    private SmartRefreshLayout refreshLayout;
    private SemiFinishedProductsReviewAdapter mAdapter;
    private List<SemiFinishedProductsReviewBase> mDatas;
    private GetSemiFinishedProductionReviewList getSemiFinishedProductionReviewList;
    /**
     * arg1 of 0 means the request completed and obj holds a BaseResponse whose data is a list of
     * review rows; any other arg1 is treated as a transport failure.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();

            if (msg.arg1 == 0) {
                BaseResponse mBase = (BaseResponse) msg.obj;
                // An id of "1" marks success; any other id shows the server's msg and leaves the
                // current rows untouched.
                if (mBase.id.equals("1")) {

                    // Old rows are cleared only once a refresh succeeds, so a failed refresh keeps
                    // the previous list on screen.
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                        mDatas.clear();
                    }
                    // A full page of 20 rows means more may exist, so load-more stays enabled;
                    // e.g. 13 rows returned for page 3 ends paging.
                    if (((List) mBase.data).size() == 20) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    mDatas.addAll((Collection<? extends SemiFinishedProductsReviewBase>) mBase.data);
                    if (mDatas.size() == 0) {
                        //显示空视图
                        mAdapter.setEmptyView(R.layout.entry_empty, recyView);
                    }
                    // mDatas is the list handed to the adapter in initData and is edited in place,
                    // so the adapter must be notified after each change.
                    mAdapter.notifyDataSetChanged();
                } else {
                    Tools.ShowToast(mBase.msg);
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        // Undoes the increment made in onLoadMoreRequested, so the next load-more
                        // asks for the same page again.
                        pageNumber--;
                        mAdapter.loadMoreFail();
                    }
                }
            } else {
                // A transport failure closes the screen whether it came from the first load, a
                // refresh or a load-more.
                Tools.ShowToast("获取数据失败,请重试");
                finish();
            }
        }
    };
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(refreshCmd)) {
                isRefresh = true;
                pageNumber = 1;
                getData();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_semifinished_products_review);
        initView();
        initData();
        initReceiver();
        getData();
        setListener();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("入库审核");
        recyView = (RecyclerView) findViewById(R.id.recyview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        getSemiFinishedProductionReviewList = new GetSemiFinishedProductionReviewList();
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // mDatas is passed here and later changed in place by dataHandler.
        mAdapter = new SemiFinishedProductsReviewAdapter(R.layout.item_semi_finished_products_review, mDatas);
        recyView.setLayoutManager(new LinearLayoutManager(this));
        recyView.setAdapter(mAdapter);
    }

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(refreshCmd);
        ReceiverUtils.registerReceiverCompat(this,receiver, filter);
    }

    private void getData() {
        showProgressDialog();
        // The page number is sent as a string.
        getSemiFinishedProductionReviewList.currentPage = String.valueOf(pageNumber);
        getSemiFinishedProductionReviewList.dataHandler = dataHandler;
        getSemiFinishedProductionReviewList.RunDataAsync();
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                pageNumber = 1;
                getData();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request; dataHandler decrements it again if the server
                // reports a failure.
                pageNumber++;
                isRefresh = false;
                getData();
            }
        }, recyView);


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SemiFinishedProductsRectivewActivity.this, StorageDetailsOfSemiFinishedProductsActivity.class);
                // position indexes mDatas directly, so it matches the row as currently shown.
                intent.putExtra("rkid", mDatas.get(position).rkid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver.
        unregisterReceiver(receiver);
    }
}
