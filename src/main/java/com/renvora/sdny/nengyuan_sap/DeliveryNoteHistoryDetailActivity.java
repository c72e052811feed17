/*
 * Shows the item lines of one delivery-note arrival record, identified by the autoid extra that
 * the history list passes in, with pull-to-refresh and paging. Every load reuses a single request
 * object, updating its id, page and handler before running it, and all replies go to one handler.
 * That handler clears the list if isRefresh is set when the reply arrives and otherwise appends,
 * then notifies the adapter.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 送货单到货历史 详细信息
 */
public class DeliveryNoteHistoryDetailActivity extends AbstractCwdtActivity_toolbar {

    // 下拉刷新 listview
    private PullToRefreshListView mPullView;
    // 适配器
    private HistoryDetailAdapter mAdapter;
    // 集合
    private List<HistoryDetailData> mDatas;

    // 送货单 唯一识别 ID
    private String mID;

    // 接口
    private GetDeliveryNoteHistoryDetail getDetail;

    // 是否是下拉
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivernotehistory_detail);

        // Read before initData because the first request, sent from initData, uses mID as its
        // autoid.
        mID = getIntent().getStringExtra("autoid");

        // initView must run first so that mPullView exists when initData attaches the adapter to
        // it.
        initView();

        initData();

        setListener();
    }

    /**
     * 初始化 view
     */
    private void initView() {
        // 标题
        PrepareComponents();
        SetAppTitle("到货历史详情");
        // listview
        mPullView = (PullToRefreshListView) findViewById(R.id.item_deliverynote_history_detail_data);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 集合
        mDatas = new ArrayList<>();
        // 接口
        getDetail = new GetDeliveryNoteHistoryDetail();
        // 适配器
        mAdapter = new HistoryDetailAdapter(this, R.layout.item_history_detail, mDatas);
        // 设置适配器
        mPullView.setAdapter(mAdapter);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // id
        getDetail.autoid = mID;
        // 页码
        getDetail.currentPage = strCurrentPage;
        // handler
        getDetail.dataHandler = dataHandler;
        // 请求
        getDetail.RunDataAsync();

    }

    /**
     * dataHandler
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Empty by default so that a failed reply still reports a count of 0 to dataComplate.
            List<HistoryDetailData> datas = new ArrayList<>();
            super.handleMessage(msg);

            if (msg.arg1 == 0) {
                datas = (List<HistoryDetailData>) msg.obj;
                if (isRefresh) mDatas.clear();
                mDatas.addAll(datas);
            } else {
                Tools.ShowToast("数据获取失败,请重试");
            }
            mPullView.dataComplate(datas.size(), 0);
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 设置监听
     */
    private void setListener() {
        // 列表下拉刷新
        mPullView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;// 刷新的话 需要清掉之前的数据
                // A refresh always goes back to page 1 with the clearing flag set, so the reply
                // replaces the rows shown.
                strCurrentPage = "1";
                getData();
            }
        });
        // 列表上拉到底回调
        mPullView.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int visibleCount, int page, int loadPages, int totalCount) {
                // The requested page number comes from the list's paging callback, and its rows
                // are appended after the existing ones.
                isRefresh = false; // 非刷新 不需要清掉之前的数据
                strCurrentPage = String.valueOf(page);
                getData();
                return false;
            }
        });
    }
}
