/*
 * Lists bidding records for the item passed in the launching intent under key "data", loading them
 * page by page with the request's is_self flag set to "1". onCreate binds the views, builds the
 * adapter and one reusable request object, loads page 1, and only then attaches the listeners.
 * Pull-to-refresh and load-more each set mPageNumber and isRefresh and call getData, which starts
 * an async request whose reply arrives on dataHandler. The handler reads isRefresh to decide
 * whether to replace or append rows, so those two fields are shared between each request and its
 * reply.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.adapter.BiddingRecordAdapter;
import com.renvora.sdny.shichang.dataopt.GetBiddingRecordList;
import com.renvora.sdny.shichang.model.BiddingRecordDetailBase;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class myJingJiaRecordActivity extends AbstractCwdtActivity_toolbar {

    private WuZiBase mData;
    private GetBiddingRecordList getBiddingRecordList;
    private RecyclerView mRecyView;
    private List<BiddingRecordDetailBase> mDatas;
    /**
     * Starts true so the first load from onCreate is treated as a refresh that clears the list and
     * closes the screen on failure.
     */
    private boolean isRefresh = true;
    /**
     * One-based page index; it is sent as text in currentPage.
     */
    private int mPageNumber = 1;
    private BiddingRecordAdapter mAdapter;
    private final String TAG = getClass().getSimpleName();
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_record);
        initView();
        initData();
        // This first request runs before setListener, so no refresh or load-more can overlap it.
        getData();
        setListener();
    }

    private void initView() {
        mRecyView = (RecyclerView) findViewById(R.id.activity_bidding_record_data);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_bidding_record_refresh);
    }

    private void initData() {
        //获取物资列表传过来的对象
        mData = (WuZiBase)this.getIntent().getSerializableExtra("data");

        mDatas = new ArrayList<>();
        PrepareComponents();
        SetAppTitle("本人竞价记录");
        getBiddingRecordList = new GetBiddingRecordList();
        mAdapter = new BiddingRecordAdapter(R.layout.item_bidding_record,mDatas);
        mRecyView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyView.setLayoutManager(layoutManager);
    }


    private void setListener(){
        refreshLayout.setOnRefreshListener(() -> {
            // Load-more stays off while a refresh is in flight and is turned back on by the
            // handler once the spinner is stopped.
            mAdapter.setEnableLoadMore(false);
            isRefresh = true;
            mPageNumber = 1;
            getData();
        });

        mAdapter.setOnLoadMoreListener(() -> {
            mPageNumber++;
            isRefresh = false;
            getData();
        }, mRecyView);

    }

    /**
     * The same request object is reused each time, so its page, item, flag and handler are all set
     * again before every async run.
     */
    private void getData(){
        // 获取竞价列表
        LogUtil.i(TAG, "getData2: " + mPageNumber);
        getBiddingRecordList.currentPage = String.valueOf(mPageNumber);
        getBiddingRecordList.mData = mData;
        getBiddingRecordList.is_self = "1";
        getBiddingRecordList.dataHandler = dataHandler;
        getBiddingRecordList.RunDataAsync();
    }

    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any arg1 other than 0 closes the screen, unless only a later page failed.
            if (msg.arg1 == 0) {
                // A null list is treated as an empty page, so a refresh that returns nothing still
                // clears the rows and ends paging.
                List<BiddingRecordDetailBase> result = (List<BiddingRecordDetailBase>) msg.obj;
                if (result == null) {
                    result = new ArrayList<>();
                }
                LogUtil.i(TAG, "handleMessage: " + result.size());

                if (refreshLayout.isRefreshing()) {
                    mAdapter.setEnableLoadMore(true);
                    refreshLayout.setRefreshing(false);

                }
                if (isRefresh) {
                    mDatas.clear();
                }
                // Twenty rows count as a full page: a reply of 12 marks the end and turns
                // load-more off, while exactly 20 leaves it on, so a further request may return 0
                // rows.
                if (result.size() < 20) {
                    //the end
                    mAdapter.loadMoreEnd();
                    mAdapter.setEnableLoadMore(false);
                } else {
                    mAdapter.loadMoreComplete();
                }
                mDatas.addAll(result);
                mAdapter.notifyDataSetChanged();

            } else {
                Tools.ShowToast("获取数据失败,请重试!");
                if (isRefresh) {
                    finish();
                } else {
                    // Undoes the increment made by the load-more listener so a retry asks for the
                    // same page; if page 3 fails, the count drops back to 2 and the next load-more
                    // requests 3 again.
                    mPageNumber--;
                    mAdapter.loadMoreFail();
                }
            }
        }
    };



}
