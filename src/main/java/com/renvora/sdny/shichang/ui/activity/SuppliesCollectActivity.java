/*
 * Shows the current user's collected WuZiBase entries in a pull-to-refresh list. onCreate builds
 * an adapter over mDatas, then asks GetSuppliesCollect for the page held in strCurrentPage, and
 * dataHandler merges each reply into mDatas. Pulling down reloads page 1 and replaces the rows,
 * while the next-page callback appends rows. Tapping a row opens MarketDetailActivity with that
 * entry's id.
 */
package com.renvora.sdny.shichang.ui.activity;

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
import com.renvora.sdny.shichang.adapter.MarketSearchAdapter;
import com.renvora.sdny.shichang.dataopt.GetSuppliesCollect;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class SuppliesCollectActivity extends AbstractCwdtActivity_toolbar {

    private PullToRefreshListView mPullView;
    private GetSuppliesCollect getSuppliesCollect;
    private List<WuZiBase> mDatas;
    private MarketSearchAdapter mAdapter;
    /**
     * Tells dataHandler whether the next successful reply replaces mDatas or is appended to it. It
     * starts true, so the first load fills an empty list.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplies_collect);
        initView();
        // initData must run before getData, because dataHandler writes into mDatas and notifies
        // mAdapter, and both are created there.
        initData();
        getData();
        setListener();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("我收藏的");
        mPullView = findViewById(R.id.activity_supplies_collect_data);
    }

    private void initData() {
        getSuppliesCollect = new GetSuppliesCollect();
        mDatas = new ArrayList<>();
        mAdapter = new MarketSearchAdapter(this, R.layout.item_market_search_detail, mDatas);
        mPullView.setAdapter(mAdapter);
    }

    /**
     * Fetches the page number currently held in the inherited strCurrentPage. The result arrives
     * later on dataHandler, not as a return value.
     */
    private void getData() {
        getSuppliesCollect.currentPage = strCurrentPage;
        getSuppliesCollect.dataHandler = dataHandler;
        getSuppliesCollect.RunDataAsync();
    }

    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An arg1 of 0 is the success path. A null list is handled as an empty page, so
            // dataComplate is told that 0 rows arrived.
            if (msg.arg1 == 0) {
                if (isRefresh) {
                    mDatas.clear();
                }
                List<WuZiBase> tmpdata = (List<WuZiBase>) msg.obj;
                if (tmpdata == null) tmpdata = new ArrayList<>();
                mDatas.addAll(tmpdata);
                mAdapter.notifyDataSetChanged();
                mPullView.dataComplate(tmpdata.size(), 0);
            } else {
                Tools.ShowToast("获取数据失败！请重试");
                // Any failed load shows a toast and closes the screen. This includes a failed
                // next-page load, not only the first one.
                finish();
            }
        }
    };

    private void setListener(){
        mPullView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getData();
            }
        });

        mPullView.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int isRefresh, int pageIndex, int dataIndex, int currentTotalDataSize) {
                strCurrentPage = String.valueOf(pageIndex);
                SuppliesCollectActivity.this.isRefresh = false;
                getData();
                return false;
            }
        });

        mPullView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer rows have no entry in mDatas, so clicks on them are ignored.
                if(mPullView.isHeaderOrFooter(view)) return;
                Intent it = new Intent(SuppliesCollectActivity.this, MarketDetailActivity.class);
                // Positions run one ahead of mDatas, so position 1 opens mDatas.get(0).
                it.putExtra("data",mDatas.get(position-1).id);
                startActivity(it);
            }
        });
    }
}
