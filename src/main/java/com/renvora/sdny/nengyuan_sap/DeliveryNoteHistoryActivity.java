/*
 * Lists delivery-note arrival history with pull-to-refresh, paging and keyword search, and opens a
 * detail screen for a tapped row. Refresh, next page and every text change in the search box all
 * go through getData, which builds a fresh request carrying the keyword and page. Each request
 * gets its own handler tagged with a sequence number. That handler discards replies sent before
 * the latest refresh, then hands the message to the shared dataHandler, which clears or appends
 * rows and updates the list.
 */
package com.renvora.sdny.nengyuan_sap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class DeliveryNoteHistoryActivity extends AbstractCwdtActivity_toolbar {

    // 下拉刷新 listview
    private PullToRefreshListView mPullView;
    // listview 适配器
    private DeliveryNoteHistoryAdapter mAdapter;
    // 数据集合
    private List<DeliveryNoteHistoryBase> mDatas;

    // 搜索框
    private EditText_Del mEdSearch;

    // 请求实体类
    private GetDeliveryNoteHistory getHistory;

    // 是否是下拉
    private boolean isFefresh = true;

    // 搜索关键词
    private String mSeachStr = "";

    // 最近一次请求的序号，以及最近一次刷新请求的序号
    private int mRequestSeq = 0;
    /**
     * Only requests started as a refresh set this value. Replies with a lower sequence number are
     * dropped, so a reply sent before a newer refresh can neither clear nor extend the new list.
     */
    private int mRefreshSeq = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivernotehistory);
        initView();
        initData();
        setListener();
    }

    /**
     * 初始化 view
     */
    private void initView() {
        // 通过标题 CK 该界面 继承 AbstractCwdtActivity_toolbar 类
        PrepareComponents();
        SetAppTitle("送货单到货历史");
        mPullView = (PullToRefreshListView) findViewById(R.id.deliverynote_list);
        mEdSearch = (EditText_Del) findViewById(R.id.guanjianzi);
    }

    /**
     * 初始化 数据
     */
    private void initData() {
        // 初始化 数据集合
        mDatas = new ArrayList<>();
        // 初始化 请求实体类
        getHistory = new GetDeliveryNoteHistory();
        // 初始化 适配器
        mAdapter = new DeliveryNoteHistoryAdapter(this, R.layout.item_deliverynote_history, mDatas);
        // 设置适配器
        mPullView.setAdapter(mAdapter);
        // 获取数据
        getData();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // 加载更多
        mPullView.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int visibleCount, int page, int loadPages, int totalCount) {

                // Next page keeps the rows already shown, so the flag is cleared before the
                // request is sent. getData copies both the page and the flag into the request.
                strCurrentPage = String.valueOf(page);
                isFefresh = false;
                getData();

                return false;
            }
        });

        // 下拉刷新
        mPullView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 需加载第一页  重新获取数据;
                isFefresh = true;
                strCurrentPage = "1";
                getData();
            }
        });

        // 设置 条目点击事件
        mPullView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the header or footer are ignored, so the position - 1 lookup below only
                // runs for data rows.
                if (mPullView.isHeaderOrFooter(view)) return;
                Intent intent = new Intent(DeliveryNoteHistoryActivity.this, DeliveryNoteHistoryDetailActivity.class);
                intent.putExtra("autoid", mDatas.get(position - 1).id); //1是header点击的时候有数据偏差
                startActivity(intent);
            }
        });

        // 给搜索框注册变化监听 进行搜索
        mEdSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 文字改变，就重新获取数据
                mSeachStr = s.toString();
                // Each keystroke starts a new refresh from page 1. Because it raises the refresh
                // sequence, replies to earlier keystrokes that arrive later are discarded.
                isFefresh = true;
                strCurrentPage = "1";
                getData();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

    }

    /**
     * 获取数据
     */
    private void getData() {
        // 每次请求用新的请求对象，回复只交给它自己的 handler
        getHistory = new GetDeliveryNoteHistory();
        // 设置搜索关键词
        getHistory.mSearchStr = mSeachStr;
        // 设置当前页
        getHistory.currentPage = strCurrentPage;
        // 设置handler
        final int seq = ++mRequestSeq;
        // Worked case: a next-page request gets seq 3, then a pull-to-refresh gets seq 4 and sets
        // mRefreshSeq to 4. If reply 3 arrives afterwards, 3 < 4 drops it, while reply 4 and a
        // later page request with seq 5 are both applied.
        final boolean refresh = isFefresh;
        if (refresh) {
            mRefreshSeq = seq;
        }
        getHistory.dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Responses to requests sent before the latest refresh are not applied.
                if (seq < mRefreshSeq) return;
                // The shared dataHandler reads isFefresh, so the flag is set to this request's own
                // mode just before delegating, whatever later requests have set it to since.
                isFefresh = refresh;
                dataHandler.handleMessage(msg);
            }
        };
        // 请求数据
        getHistory.RunDataAsync();
    }

    // 数据响应回调机制
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Starts as an empty list so that on failure dataComplate below still receives a size
            // of 0.
            List<DeliveryNoteHistoryBase> datas = new ArrayList<>();

            // An arg1 of 0 marks a successful reply whose obj is the list of rows for the
            // requested page.
            if (msg.arg1 == 0) {
                datas = (List<DeliveryNoteHistoryBase>) msg.obj;
                // isFefresh holds the value it had when this request was sent.
                if (isFefresh) {//下拉
                    mDatas.clear();
                }
                mDatas.addAll(datas);
            } else {
                Tools.ShowToast("数据获取失败,请重试");
            }
            //上拉成功后  需要调用 该方法
            mPullView.dataComplate(datas.size(), 0);
            //刷新数据
            mAdapter.notifyDataSetChanged();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
