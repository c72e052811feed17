/*
 * Shows the bid records for one session, passed in the data extra, as pages in a RecyclerView with
 * pull-to-refresh and load-more. onCreate reads the extras, builds the adapter, requests page 1
 * and only then attaches the listeners. A single GetBiddingRecordList object serves every request,
 * and each result arrives in dataHandler. isRefresh and mPageNumber decide whether a result
 * replaces mDatas or extends it, and which page is asked for next.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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

public class BIddingRecordActivity extends AbstractCwdtActivity_toolbar {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyView;

    /**
     * True for the first load and for refreshes; when true, the handler clears rows before adding
     * the new ones.
     */
    private boolean isRefresh = true;

    private int mPageNumber = 1;
    private BiddingRecordAdapter mAdapter;
    private List<BiddingRecordDetailBase> mDatas;
    private String relate_ccbt;
    private WuZiBase mData;
    /**
     * Reused for every page; getData overwrites its page, session and handler before each run.
     */
    private GetBiddingRecordList getBiddingRecordList;
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_record);
        initView();
        initData();
        getData();
        setListener();
    }

    private void initView() {
        mRecyView = findViewById(R.id.activity_bidding_record_data);
        refreshLayout = findViewById(R.id.activity_bidding_record_refresh);
    }

    private void initData() {
        relate_ccbt = this.getIntent().getStringExtra("relate_ccbt");
        // The session whose bids are listed; it is passed unchanged to every request.
        mData = (WuZiBase) this.getIntent().getSerializableExtra("data");
        mDatas = new ArrayList<>();
        PrepareComponents();

        // Both null and empty give the plain title; only a non-empty relate_ccbt shows the
        // related-session title.
        if (relate_ccbt != null) {
            if (!"".equals(relate_ccbt)) {
                SetAppTitle("关联场次分场出价记录");
            } else {
                SetAppTitle("竞价记录");
            }
        } else {
            SetAppTitle("竞价记录");
        }

        getBiddingRecordList = new GetBiddingRecordList();
        mAdapter = new BiddingRecordAdapter(R.layout.item_bidding_record, mDatas);
        mRecyView.setAdapter(mAdapter);
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyView.setLayoutManager(mManager);
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(() -> {
            // Load-more is switched off while refreshing so the two requests do not overlap; the
            // handler switches it back on once refreshing stops.
            mAdapter.setEnableLoadMore(false);
            isRefresh = true;
            mPageNumber = 1;
            getData();
        });
        mAdapter.setOnLoadMoreListener(() -> {

            // The page is raised before the request; the handler lowers it again if the request
            // fails.
            mPageNumber++;
            isRefresh = false;
            getData();
        }, mRecyView);
    }

    private void getData() {
        LogUtil.i(TAG, "getData2: " + mPageNumber);
        getBiddingRecordList.currentPage = String.valueOf(mPageNumber);
        getBiddingRecordList.mData = mData;
        getBiddingRecordList.dataHandler = dataHandler;
        getBiddingRecordList.RunDataAsync();
    }

    private Handler dataHandler = new Handler() {

        @SuppressLint("NotifyDataSetChanged")
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                List<BiddingRecordDetailBase> mList = (List<BiddingRecordDetailBase>) msg.obj;
                if (null == mList) mList = new ArrayList<>();
                // Only a pull-to-refresh leaves the spinner running, so the first load does not
                // re-enable load-more here.
                if (refreshLayout.isRefreshing()) {
                    mAdapter.setEnableLoadMore(true);
                    refreshLayout.setRefreshing(false);
                }
                if (isRefresh) mDatas.clear();
                // An empty page marks the end of the list: if page 4 returns nothing, load-more
                // stops. On a refresh the rows were already cleared, so an empty first page leaves
                // the list blank.
                if (mList.size() <= 0) {
                    mAdapter.loadMoreEnd();
                    mAdapter.setEnableLoadMore(false);
                } else {
                    mAdapter.loadMoreComplete();
                    mDatas.addAll(mList);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                Tools.ShowToast("获取数据失败,请重试!");
                // A failed first page closes the screen; a failed later page can be asked for again.
                if (isRefresh) {
                    finish();
                } else {
                    // A failure on page 3 sets mPageNumber back to 2, so the next load-more asks
                    // for page 3 again.
                    mPageNumber--;
                    mAdapter.loadMoreFail();
                }
            }
        }

    };

}
