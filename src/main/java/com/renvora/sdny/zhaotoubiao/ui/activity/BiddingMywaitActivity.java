/*
 * Shows the bidding items waiting for the current user's approval as a paged list with
 * pull-to-refresh and load-more. getData fills the shared GetBiddingList request from pageNumber,
 * the user id and fixed status "2", then runs it asynchronously; the result comes back in
 * dataHander, which replaces or extends mDatas depending on isRefresh. A broadcast with action
 * refreshCmdMywait reloads from page 1; the receiver is registered in onCreate and removed in
 * onDestroy. Tapping a row opens BiddingWorkflowActivity with that row's identifiers.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhaotoubiao.adapter.BiddingListAdpater;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingList;
import com.renvora.sdny.zhaotoubiao.model.BiddingListBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 *招采-待我审批
 */
public class BiddingMywaitActivity extends BaseAppCompatActivity {
    private RecyclerView mRecyclerView;
    private List<BiddingListBase> mDatas;
    private BiddingListAdpater mAdapter;
    private RefreshLayout refreshLayout;
    private GetBiddingList getBiddingList;
    private int type = 2;
    private String Tendering_type = "";
    private String nappctionId = "";
    /**
     * Receives each page from GetBiddingList: arg1 0 means success and obj holds the rows,
     * anything else is a failure.
     */
    private Handler dataHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                // On a refresh the old rows are dropped before the new page is added, so page 1
                // replaces the list; on load-more the rows are appended.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    mDatas.clear();
                }
                List<BiddingListBase> bases = (ArrayList<BiddingListBase>) msg.obj;
                // A null result counts as an empty page, so it ends load-more instead of failing
                // on addAll.
                if (bases == null) {
                    bases = new ArrayList<>();
                }
                mAdapter.setEmptyView(R.layout.entry_empty);
                // 一页满 20 条时还可能有下一页
                if (bases.size() == 20) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
                mDatas.addAll(bases);
                mAdapter.notifyDataSetChanged();

            } else {
                // Any failure, including one during load-more, closes the screen after the toast.
                Tools.ShowToast("获取数据失败，请确认网络是否连接!");
                finish();
            }

        }
    };
    public static final String refreshCmdMywait = "RECIVER_CMD_BIDDINGMYWAIT_REFRESH";
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Lets other screens force this list back to page 1, for example after an approval has
            // been handled.
            if (intent.getAction().equals(refreshCmdMywait)) {
                isRefresh = true;
                pageNumber = 1;
                getData();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_list_nosearch);
        // initView must run before initData, because initData attaches the adapter to
        // mRecyclerView; initData must run before getData, whose handler uses mAdapter and mDatas.
        initView();
        initReceiver();
        initData();
        getData();
        setListener();

    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("待我审批");
        mRecyclerView = findViewById(R.id.activity_bidding_recyno_data);
        refreshLayout = findViewById(R.id.activity_bidding_recyno_refresh);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
    }

    private void initData() {
        mDatas = new ArrayList<>();
        getBiddingList = new GetBiddingList();
        mAdapter = new BiddingListAdpater(R.layout.item_bidding_main, mDatas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // isRefresh is cleared so the handler appends this page instead of clearing the
                // list.
                pageNumber++;
                isRefresh = false;
                getData();
            }
        }, mRecyclerView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 with isRefresh set makes the handler replace all rows.
                isRefresh = true;
                pageNumber = 1;
                getData();
            }
        });


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mAdapter.isHeaderViewAsFlow()) {
                    return;
                }
                Intent intent = new Intent(BiddingMywaitActivity.this, BiddingWorkflowActivity.class);
                BiddingListBase temp = mDatas.get(position);
                temp = (BiddingListBase) adapter.getItem(position);
                 intent.putExtra("id", temp.id);
                intent.putExtra("Type", temp.Tendering_type);
                // The user id comes from the logged-in user, not from the row.
                intent.putExtra("UserId", Const.gz_userinfo.id);
                intent.putExtra("l_type", "2");
                intent.putExtra("tcapsId", temp.tcapsId);
                intent.putExtra("tcaps_xiezhu", temp.tcaps_xiezhu);
                intent.putExtra("app_workstatus", "2");
                intent.putExtra("applicationId", temp.applicationId);
                intent.putExtra("napplicationId", temp.nappctionId);
                intent.putExtra("applicationIdxz", temp.applicationIdxz);
                startActivity(intent);
            }
        });
    }

    private void initReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(refreshCmdMywait);
        //注册广播
        ReceiverUtils.registerReceiverCompat(this, receiver, myIntentFilter);
    }

    private void getData() {
        // Every call overwrites the fields of the one reused request object, so the latest
        // pageNumber and handler are what RunDataAsync sends; Tendering_type stays empty because
        // nothing in this class assigns it.
        getBiddingList.currentpage = String.valueOf(pageNumber);
        getBiddingList.UserID = Const.gz_userinfo.id;
        getBiddingList.Tendering_type = Tendering_type;
        getBiddingList.app_workstatus = "2";
        getBiddingList.type = String.valueOf(type);
        getBiddingList.dataHandler = dataHander;
        getBiddingList.RunDataAsync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver so the receiver does not outlive the
        // activity.
        unregisterReceiver(receiver);

    }
}
