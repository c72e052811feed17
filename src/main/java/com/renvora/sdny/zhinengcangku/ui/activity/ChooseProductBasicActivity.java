/*
 * Loads finished-product models page by page from GetProductBasicList and lets the user pick one.
 * onCreate reads the extras, binds the views, builds the adapter, registers the refresh receiver
 * and fetches the current page. dataHandler then clears the rows on a refresh, filters out ids
 * found in the check string and appends the rest. Pull-to-refresh resets to page 1 and adapter
 * load-more advances the page; both rely on the inherited pageNumber and isRefresh fields that the
 * handler reads. Paging stops once a page brings fewer than 20 rows.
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
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhinengcangku.adapter.ChooseProducAdapter;
import com.renvora.sdny.zhinengcangku.dataopt.GetProductBasicList;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.MaterillasBasicBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists finished-product models and returns the tapped one with result code 1 under "data". Rows
 * whose id appears in the "check" extra are hidden.
 */
public class ChooseProductBasicActivity extends BaseAppCompatActivity {

    private BaseResponse<List<MaterillasBasicBase>> base;

    private RecyclerView                            mRecyView;
    private ChooseProducAdapter mAdapter;
    private List<MaterillasBasicBase>               mDatas;
    private GetProductBasicList                     getMaterillasBasicList;
    /**
     * Uses the same action text as the raw-material chooser, so one broadcast reloads whichever of
     * these screens is registered.
     */
    public static final String                      refreshCmd = "CHOOSE_MATERILLAS_BASIC_REFRESH_CMD";
    private SmartRefreshLayout                      refreshLayout;
    private String                                  cpxs_info;

    private String checkStr;

    /**
     * An arg1 of 0 with response id "1" is success; in every other case a toast is shown and the
     * refresh animation is stopped.
     */
    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                base = (BaseResponse<List<MaterillasBasicBase>>) msg.obj;
                if (base.id.equals("1")) {
                    if (isRefresh) {
                        mDatas.clear();
                        refreshLayout.finishRefresh();
                    }
                    // An item is dropped when its id is one of the comma-ended ids in checkStr.
                    if (!TextUtils.isEmpty(checkStr)){
                        for (int i = 0; i < base.data.size(); i++) {
                            // Comma-wrapped match: for checkStr "12,40," an item with id 4 is kept
                            // because ",4," is not in ",12,40,", while the item with id 40 is
                            // dropped.
                            if (!("," + checkStr).contains("," + base.data.get(i).id + ",")){
                                mDatas.add(base.data.get(i));
                            }
                        }
                    }else {
                        mDatas.addAll(base.data);
                    }
                        // The test uses the unfiltered page size, so a full page of 20 keeps
                        // load-more open even when some rows were hidden.
                        if (base.data.size()==20){
                            mAdapter.loadMoreComplete();
                        }else {
                            mAdapter.loadMoreEnd();
                        }
                    // With no rows left, the empty layout is shown instead of refreshing the list.
                    if (mDatas.size() > 0) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.setEmptyView(R.layout.entry_empty, mRecyView);
                    }
                } else {
                    refreshLayout.finishRefresh();
                    Tools.ShowToast(base.msg);
                }
            } else {
                refreshLayout.finishRefresh();
                Tools.ShowToast("获取数据失败,请重试");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_materillas);
        // Extras are read before the list is built, so the filter is in place for the first page.
        if (getIntent() != null){
            checkStr = getIntent().getStringExtra("check");
            cpxs_info = getIntent().getStringExtra("cpxs_info");
        }
        initView();
        initData();
        initReceiver();
        setListener();
        getData();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("选择成品型号");
        mRecyView     = (RecyclerView) findViewById(R.id.choose_materillas_recy_data);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }

    private void initData() {
        base                   = new BaseResponse<>();
        getMaterillasBasicList = new GetProductBasicList();
        mDatas                 = new ArrayList<MaterillasBasicBase>();
        mAdapter               = new ChooseProducAdapter(R.layout.item_choose_materillas, mDatas);
        mRecyView.setAdapter(mAdapter);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(refreshCmd);
        ReceiverUtils.registerReceiverCompat(this, receiver, intentFilter);
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                isRefresh = true;
                getData();
            }
        });

        // Scrolling to the end asks for the next page; isRefresh false makes the handler append.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNumber++;
                isRefresh = false;
               getData();
            }
        },mRecyView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns the tapped model with result code 1 and closes the screen.
                MaterillasBasicBase data = (MaterillasBasicBase) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("data", data);
                setResult(1,intent);
                finish();
            }
        });
    }

    /**
     * Sends the page number as a string and routes the result to dataHandler. The call returns at
     * once, and the list changes only when the handler runs.
     */
    private void getData() {
        getMaterillasBasicList.currentPage = String.valueOf(pageNumber);
        getMaterillasBasicList.dataHandler = dataHandler;
        getMaterillasBasicList.RunDataAsync();
    }

    /**
     * A refresh broadcast restarts at page 1 as a refresh, so stale rows are cleared.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(refreshCmd)){
                pageNumber = 1;
                isRefresh  = true;
                getData();
            }
        }
    };

    /**
     * Unregisters the receiver that initReceiver registered during onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
