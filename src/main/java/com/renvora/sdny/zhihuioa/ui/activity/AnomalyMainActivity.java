/*
 * Shows a paged, pull-to-refresh list of anomaly records. The list is filtered by the "type"
 * intent extra and by an optional second-level group picked from a header row. Every reload goes
 * through getData, which copies mType, mGroupID and the inherited pageNumber onto one reused
 * GetAnomalyList request and runs it asynchronously, after which dataHandler merges the page into
 * mDatas. Pull-to-refresh, a group choice and the refreshDataList broadcast all reset to page 1
 * with isRefresh set, while load-more advances the page and appends. The receiver is registered in
 * onCreate and unregistered in onDestroy, so the two calls must stay paired.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhihuioa.adapter.AnomalyAdapter;
import com.renvora.sdny.zhihuioa.constant.AnomalyGlobalConstant;
import com.renvora.sdny.zhihuioa.dataopt.GetAnomalyGroup;
import com.renvora.sdny.zhihuioa.dataopt.GetAnomalyList;
import com.renvora.sdny.zhihuioa.model.AnomalyBase;
import com.renvora.sdny.zhihuioa.model.AnomalyGroupBase;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：异常查看
 */
public class AnomalyMainActivity extends BaseAppCompatActivity {

    private final String TAG = getClass().getSimpleName();
    private RecyclerView mRecyView;
    private SmartRefreshLayout refreshLayout;
    private List<AnomalyBase> mDatas;
    private List<AnomalyGroupBase> groupBases;
    private AnomalyAdapter mAdapter;
    private GetAnomalyList getAnomalyList;
    private View headView;
    private RelativeLayout rltChoose;
    private TextView tvChoose;

    /**
     * Default list type; onCreate replaces it with the "type" extra whenever the launching intent
     * is present.
     */
    private String mType = "2";

    /**
     * 二级分组
     */
    private String mGroupID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anomaly_main);
        if (getIntent() != null) {
            mType = getIntent().getStringExtra("type");
        }
        LogUtil.i(TAG, "onCreate: " + mType);
        // initView must run first because initData and setListener use the views it finds, and the
        // adapter and request object made in initData must exist before setListener and getData
        // use them.
        initView();
        initData();
        initReceiver();
        setListener();
        getData();
    }

    private void initView() {
        mRecyView = findViewById(R.id.anomaly_main_data);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));

        // Inflated without a parent because initData attaches it as the adapter's header, so the
        // group chooser scrolls with the list.
        headView = LayoutInflater.from(this).inflate(R.layout.head_anomaly_main, null, false);
        rltChoose = headView.findViewById(R.id.head_anomaly_main_rlt_choose);
        tvChoose = headView.findViewById(R.id.head_anomaly_main_tv_choose);
    }

    private void initData() {

        PrepareComponents();
        SetAppTitle("异常查看");

        mDatas = new ArrayList<>();
        groupBases = new ArrayList<>();
        // The adapter holds mDatas itself, so the handlers change this list in place and then
        // notify the adapter instead of handing it a new list.
        mAdapter = new AnomalyAdapter(R.layout.item_anomaly, mDatas);

        getAnomalyList = new GetAnomalyList();

        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);

        mAdapter.addHeaderView(headView);
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AnomalyGlobalConstant.refreshDataList);
        ReceiverUtils.registerReceiverCompat(this, receiver, intentFilter);
    }

    private void getData() {
        // The same request object serves every load, and all of its fields are rewritten before
        // each run, so a load-more keeps the current type and group.
        getAnomalyList.setType(mType);
        getAnomalyList.classes = mGroupID;
        getAnomalyList.currentPage = String.valueOf(pageNumber);
        getAnomalyList.dataHandler = dataHandler;
        getAnomalyList.RunDataAsync();
    }

    private void setListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves to the next page and clears isRefresh so that dataHandler appends the
                // reply instead of replacing the list.
                AnomalyMainActivity.this.pageNumber++;
                AnomalyMainActivity.this.isRefresh = false;
                AnomalyMainActivity.this.getData();
            }
        }, mRecyView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts at page 1 with isRefresh set, so dataHandler clears the old rows and
                // stops the refresh header when the reply arrives.
                pageNumber = 1;
                isRefresh = true;
                AnomalyMainActivity.this.getData();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
                AnomalyBase base = (AnomalyBase) adapter.getItem(position);
                Intent intent = new Intent(AnomalyMainActivity.this, AnomalyDetailActivity.class);
                intent.putExtra("id", base.id);
                intent.putExtra("isshangji", "2");
                startActivity(intent);
            }
        });

        rltChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group list is fetched again on each tap, and typeHandler closes this
                // progress dialog before doing anything else.
                showProgressDialog("");
                GetAnomalyGroup getAnomalyGroup = new GetAnomalyGroup();
                getAnomalyGroup.dataHandler = typeHandler;
                getAnomalyGroup.RunDataAsync();
            }
        });
    }

    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 of 0 marks success, with the page list in obj; a null list is treated as an
            // empty page.
            if (msg.arg1 == 0) {
                List<AnomalyBase> anomalyBaseList = (List<AnomalyBase>) msg.obj;
                if (anomalyBaseList == null)
                    anomalyBaseList = new ArrayList<>();
                // Only a refresh drops the old rows, so a load-more page is added after the rows
                // already shown.
                if (isRefresh) {
                    mDatas.clear();
                    refreshLayout.finishRefresh();
                }
                mDatas.addAll(anomalyBaseList);
                // A full page of 20 rows means more may exist, so load-more stays enabled; a
                // shorter page, for example 13 rows or none, ends paging until the next refresh.
                if (anomalyBaseList.size() == 20) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // Any failed load, whether the first page or a later one, shows a toast and closes
                // the screen.
                Tools.ShowToast("获取数据失败,请重试!");
                finish();
            }
        }
    };

    /**
     * 异常二级分组Handler
     */
    private Handler typeHandler = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                // The previous groups are cleared first, so dialog positions line up with the
                // freshly loaded list.
                groupBases.clear();
                List<AnomalyGroupBase> resList = (List<AnomalyGroupBase>) msg.obj;
                if (resList == null) {
                    Tools.ShowToast("异常类型获取失败!");
                    return;
                }
                groupBases.addAll(resList);
                // Labels are built in the same order as groupBases, so the chosen index which maps
                // straight back to the group whose id becomes mGroupID.
                String[] typeArray = new String[groupBases.size()];
                for (int i = 0; i < groupBases.size(); i++) {
                    typeArray[i] = groupBases.get(i).type;
                }
                QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(AnomalyMainActivity.this);
                builder.addItems(typeArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mGroupID = groupBases.get(which).id;
                        tvChoose.setText(groupBases.get(which).type);
                        // a new group starts again from the first page
                        pageNumber = 1;
                        isRefresh = true;
                        getData();
                    }
                });
                builder.show();
            } else {
                Tools.ShowToast("异常类型获取失败!");
            }
        }
    };

    /**
     * Another screen can broadcast refreshDataList to make this list reload from page 1 under the
     * current type and group.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(AnomalyGlobalConstant.refreshDataList)) {
                AnomalyMainActivity.this.pageNumber = 1;
                AnomalyMainActivity.this.isRefresh = true;
                AnomalyMainActivity.this.getData();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
