/*
 * Shows a paged list of allocation documents for warehouse entry, with pull-to-refresh, load-more
 * and a history button. onCreate must run initView, initData, setListener and getData in that
 * order, since the adapter needs the RecyclerView and the listeners need the adapter. Every
 * request goes through getData with the shared pageNumber and comes back to dataHandler. The
 * handler merges the page into mDatas, the same list the adapter displays, and tells the adapter
 * whether more pages may follow. Tapping a row opens its detail screen with the record.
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
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplyForHarvestActivity extends BaseAppCompatActivity {

    private RecyclerView mRecyView;
    private SmartRefreshLayout refreshLayout;
    private List<AlIocationStorageBase> mDatas;
    private GetApplyForHarvest getApplyForHarvest;
    private ApplyForHarvestAdapter mAdapter;

    @SuppressLint("HandlerLeak")
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();// 取消等待框
            // arg1 of 0 is success; any other value shows a toast and closes the screen.
            if (msg.arg1 == 0) {
                List<AlIocationStorageBase> dataList = (List<AlIocationStorageBase>) msg.obj;
                // A missing list is treated as an empty page, so the paging and empty-view checks
                // below still run.
                if (dataList == null) {
                    dataList = new ArrayList<AlIocationStorageBase>();
                }
                // On pull-to-refresh the old rows are dropped before the new first page is added,
                // so nothing is shown twice; isRefresh is reset so that later load-more pages
                // append.
                if (isRefresh) {
                    mDatas.clear();
                    refreshLayout.finishRefresh();
                    isRefresh = false;
                }
                mDatas.addAll(dataList);
                // 满页说明可能还有下一页
                if (dataList.size() == 20) {
                    mAdapter.loadMoreComplete();
                } else {

                    mAdapter.loadMoreEnd();

                }
                // Checked on the combined list, so an empty later page does not show the empty
                // view while earlier rows remain.
                if (mDatas.size() == 0) {// 空
                    mAdapter.setEmptyView(R.layout.entry_empty, mRecyView);
                }


                mAdapter.notifyDataSetChanged();
            } else {// 获取失败
                Tools.ShowToast("获取数据失败，请重试");
                finish();
            }
        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_harvest);
        initView();
        initData();
        setListener();
        getData();
    }


    private void initView() {
        PrepareComponents();
        SetAppTitle("调拨入库");
        mRecyView = findViewById(R.id.recyview);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        right_btn.setText("历史");
        right_btn.setVisibility(View.VISIBLE);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        getApplyForHarvest = new GetApplyForHarvest();
        mAdapter = new ApplyForHarvestAdapter(R.layout.item_apply_for_harvest, mDatas);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
    }

    private void getData() {
        showProgressDialog();// 显示等待框
        getApplyForHarvest.dataHandler = dataHandler;
        // pageNumber and isRefresh are inherited from the base activity; the same request object
        // is reused and its page is rewritten before each call.
        getApplyForHarvest.currentPage = String.valueOf(pageNumber);
        getApplyForHarvest.RunDataAsync();
    }

    private void setListener() {
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //历史
                Intent intent = new Intent(ApplyForHarvestActivity.this, InAIIocationStroageHistoryActivity.class);
                startActivity(intent);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced before the request so the next page is fetched, and
                // the handler appends its rows.
                pageNumber++;
                getData();
            }
        }, mRecyView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh( RefreshLayout refreshlayout) {
                // Resetting to page 1 and setting isRefresh makes the handler replace the list
                // instead of appending to it.
                pageNumber = 1;
                isRefresh = true;
                getData();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ApplyForHarvestActivity.this, ApplyForHarvestDetailActivity.class);
                // The whole record is passed under the key "data"; position indexes mDatas
                // directly.
                intent.putExtra("data", (Serializable) mDatas.get(position));
                startActivity(intent);
            }
        });

    }


}
