/*
 * Searches entries by title as the user types, showing paged results with pull-to-refresh and
 * load-more. Typing or refreshing sets pageNumber back to 1 and sets isRefresh, while load-more
 * only advances pageNumber. Then getData sends a fresh GetEntryList request. Each request gets a
 * sequence id, and its wrapper handler passes the response on to dataHandler only if no newer
 * request has started since. dataHandler clears the list first when isRefresh is set, appends the
 * page, and decides from the page size whether more pages remain.
 */
package com.renvora.sdny.citiao.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.adapter.EntryAdapter;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.dataopt.GetEntryList;
import com.renvora.sdny.citiao.model.EntryBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class EntrySearchActivity extends BaseAppCompatActivity {


    private RecyclerView mRecyView;
    private EntryAdapter mAdapter;  //条目适配器
    private List<EntryBase> mDatas;
    private EditText_Del edSearchStr;
    private TextView tvClose;
    private SmartRefreshLayout refreshLayout;
    private String searchStr = "";
    private GetEntryList getEntryList;
    /**
     * Incremented for each request; only the response whose id equals the current value is
     * processed. If typing "a" then "ab" starts requests 1 and 2, a late reply to request 1 is
     * dropped.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_search);

        initView();
        initData();
        setListener();
    }

    private void initView() {
        edSearchStr = findViewById(R.id.sousuowenben);
        tvClose = findViewById(R.id.guanbi_text);
        mRecyView = findViewById(R.id.entry_search_data);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        PrepareComponents();
    }

    private void initData() {
        mDatas = new ArrayList<>();
        mAdapter = new EntryAdapter(R.layout.item_entry_my, mDatas);
        // getData replaces this instance on every request.
        getEntryList = new GetEntryList();

        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
    }

    private void setListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // isRefresh is left unset here, so the next page is appended rather than replacing
                // the list.
                pageNumber += 1;
                getData();
            }
        }, mRecyView);

        edSearchStr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including clearing the field, starts a new page-1 search with the
                // current text.
                searchStr = s.toString();
                isRefresh = true;
                pageNumber = 1;
                getData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                pageNumber = 1;
                getData();

            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    private void getData() {
        // Captured as a final local so the handler created below can compare it with requestSeq
        // when the reply arrives.
        final int requestId = ++requestSeq;
        // A new GetEntryList per call keeps each request's page, title and handler separate from
        // any request still running.
        getEntryList = new GetEntryList();
        getEntryList.currentPage = String.valueOf(pageNumber);
        getEntryList.dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 只处理最近一次请求的结果
                if (requestId == requestSeq) {
                    // Matching replies go to the shared handler, which holds the list-update
                    // logic.
                    dataHandler.handleMessage(msg);
                }
            }
        };
        getEntryList.search_title = searchStr;
        getEntryList.RunDataAsync();
    }

    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {

                // On a refresh, the old results are cleared before the new page is appended, and
                // the pull-to-refresh indicator is stopped.
                if (isRefresh) {
                    mDatas.clear();
                    refreshLayout.finishRefresh();
                    isRefresh = false;
                }

                List<EntryBase> data = (List<EntryBase>) msg.obj;
                // A null payload is treated as an empty page, so the size checks below still work.
                if (data == null) {
                    data = new ArrayList<>();
                }
                mDatas.addAll(data);
                if (mDatas.size() == 0) {
                    // The empty view is set only when the combined list, not just this page, has
                    // nothing in it.
                    mAdapter.setEmptyView(R.layout.entry_empty);
                }
                mAdapter.notifyDataSetChanged();
                // 一页满 20 条时认为还有更多数据
                if (data.size() == 20) {
                    // A full page of 20 keeps load-more enabled, and anything shorter ends it. For
                    // example, 13 results stop paging, while exactly 20 on the last page leads to
                    // one more request, which comes back short.
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd(true);
                }
            } else {
                Tools.ShowToast("获取数据失败,请重试！");
                // Any failed fetch shows a toast and closes the search screen.
                finish();
            }
        }
    };
}
