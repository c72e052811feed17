/*
 * Shows a paged list of AlIocationStorageBase entries fetched through GetApplyForHarvest, with
 * pull-to-refresh and load-more. getData passes the current pageNumber and this screen's
 * dataHandler to the request. The handler merges each returned page into mDatas, the same list the
 * adapter draws. Refresh goes back to page 1 and sets isRefresh so the old rows are dropped when
 * the answer arrives; load-more moves to the next page. Tapping a row opens
 * ApplyForHarvestDetailActivity with that entry, and the right button opens
 * InAIIocationStroageHistoryActivity.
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
import com.renvora.sdny.gongxiangcangku.apt.ApplyForHarvestAdapter;
import com.renvora.sdny.gongxiangcangku.bean.AlIocationStorageBase;
import com.renvora.sdny.gongxiangcangku.opt.GetApplyForHarvest;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
申请入库
 */
public class ApplyForHarvestActivity extends BaseAppCompatActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyView;
    /**
     * Shared with mAdapter, so it is only cleared and filled in place, never replaced.
     */
    private List<AlIocationStorageBase> mDatas;
    private ApplyForHarvestAdapter mAdapter;

    private GetApplyForHarvest getApplyForHarvest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_harvest);
        // Order matters: initData needs mRecyView from initView, setListener needs the adapter
        // from initData, and getData runs last so its answer finds the adapter ready.
        initView();
        initData();
        setListener();
        getData();
    }


    private void initView() {
        PrepareComponents();
        SetAppTitle("调拨入库");

        mRecyView = (RecyclerView) findViewById(R.id.recyview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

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
        showProgressDialog();
        getApplyForHarvest.dataHandler = dataHandler;
        getApplyForHarvest.currentPage = String.valueOf(pageNumber);
        getApplyForHarvest.RunDataAsync();
    }

    private void setListener() {
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApplyForHarvestActivity.this, InAIIocationStroageHistoryActivity.class);
                startActivity(intent);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advance the page before fetching; the new rows are appended to the earlier ones,
                // not swapped in for them.
                pageNumber += 1;
                getData();
            }
        }, mRecyView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                isRefresh = true;
                getData();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ApplyForHarvestActivity.this, ApplyForHarvestDetailActivity.class);
                // Position is used directly as an index into mDatas. The entry must be
                // Serializable to travel in the intent, and the detail screen reads it back under
                // "data".
                intent.putExtra("data", (Serializable) mDatas.get(position));
                startActivity(intent);
            }
        });
    }

    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            // arg1 of 0 means success, with msg.obj holding the page; a null page is treated as an
            // empty one.
            if (msg.arg1 == 0) {
                List<AlIocationStorageBase> datas = (List<AlIocationStorageBase>) msg.obj;
                if (datas == null) {
                    datas = new ArrayList();
                }
                // Only a refresh clears the list; the flag is reset here so that later load-more
                // pages append.
                if (isRefresh) {
                    mDatas.clear();
                    refreshLayout.finishRefresh();
                    isRefresh = false;
                }
                mDatas.addAll(datas);
                // a full page of 20 means more may follow
                if (datas.size() == 20) {
                    mAdapter.loadMoreComplete();
                } else {
                    // Fewer than 20 rows, for example 7, ends load-more; the test uses this page's
                    // size, not the total in mDatas.
                    mAdapter.loadMoreEnd();
                }
                // The empty view depends on the whole list, so an empty later page leaves the
                // earlier rows shown.
                if (mDatas.size() == 0) {
                    mAdapter.setEmptyView(R.layout.entry_empty, mRecyView);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                Tools.ShowToast("获取数据失败，请重试");
                // Any failure closes the screen after the toast, whether it came from the first
                // load, a refresh or a load-more.
                finish();
            }
        }
    };
}
