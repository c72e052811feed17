/*
 * Shows the receiving history list with pull-to-refresh and paging, and opens
 * HistoryDetailActivity for a tapped row, passing that row's id. Each load creates a new
 * GetDaoHuoHistory carrying the current page and the shared historyHandler. On success the handler
 * clears the rows first when isRefresh is set, appends the reply and updates the list. On failure
 * it shows a toast and closes the screen.
 */
package com.renvora.sdny.nengyuan_sap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class DingDanHistoryActivity extends AbstractCwdtActivity_toolbar {

    // 下拉刷新，上拉加载界面
    private PullToRefreshListView pullView;
    // 适配器
    private HistoryAdapter mAdapter;
    // 数据列表
    private List<HistoryData> mDatas;

    private GetDaoHuoHistory daoHuoHistory;

    /**
     * Set to true by refresh and false by next page. historyHandler reads it when a reply arrives
     * to decide between clearing and appending.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdan_history);
        // initData runs before initView because initView attaches mAdapter, which initData
        // creates. The first request is also sent from initData.
        initData();
        initView();
        setListener();
    }

    // 初始化
    private void initView() {
        PrepareComponents();
        SetAppTitle("收货历史");
        pullView = (PullToRefreshListView) findViewById(R.id.dingdan_histry_data);
        pullView.setAdapter(mAdapter);
    }


    private void initData() {
        mDatas = new ArrayList<>();
        mAdapter = new HistoryAdapter(DingDanHistoryActivity.this, R.layout.item_history, mDatas);
        getDaoHuohistoryData();
    }

    private void setListener() {
        pullView.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int i, int i1, int i2, int i3) {
                isRefresh = false;
                strCurrentPage = String.valueOf(i1);
                getDaoHuohistoryData();
                return false;
            }
        });
        pullView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getDaoHuohistoryData();
            }
        });

        pullView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header, so data rows are positions 1 to mDatas.size().
                // Anything outside that range, such as the header or a footer, is ignored before
                // the i - 1 lookup.
                if (i < 1 || i > mDatas.size()) {
                    return;
                }
                Intent intent = new Intent(DingDanHistoryActivity.this, HistoryDetailActivity.class);
                intent.putExtra("id", mDatas.get(i - 1).id);//1是header点击的时候有数据偏差
                startActivity(intent);
            }
        });
    }

    //收货历史数据
    private void getDaoHuohistoryData() {
        daoHuoHistory = new GetDaoHuoHistory();
        daoHuoHistory.currentPage = strCurrentPage;
        daoHuoHistory.dataHandler = historyHandler;
        daoHuoHistory.RunDataAsync();
    }

    //收货历史信息刷新
    private Handler historyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An arg1 of 0 signals success, with the page's rows in obj.
            if (msg.arg1 == 0) {
                if (isRefresh) {
                    mDatas.clear();
                }
                List<HistoryData> datas = (List<HistoryData>) msg.obj;
                mDatas.addAll(datas);
                mAdapter.notifyDataSetChanged();
                pullView.dataComplate(datas.size(), 0);
            } else {
                Tools.ShowToast("获取数据失败  请重试");
                // A failed load closes this screen rather than leaving an empty list.
                finish();
            }
        }
    };
}
