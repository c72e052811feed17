/*
 * A paged list of the items the user launched, using the same adapter and response handling as the
 * main list but with request type "1", no search and no filter. Pull-to-refresh, load more and the
 * refresh broadcast set pageNumber and isRefresh and call getData. getData reuses one
 * GetBiddingList object, overwriting its fields before each RunDataAsync, and every response goes
 * straight to dataHander. Tapping a row opens the workflow screen with l_type "1".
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
import com.renvora.plat.util.LogUtil;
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

public class BiddingMylaunchActivity extends BaseAppCompatActivity {


    private final String TAG = this.getClass().getSimpleName();
    /**
     * Broadcast action; an intent carrying it reloads this list from page 1.
     */
    public static final String refreshCmdMylaunch = "RECIVER_CMD_BIDDINGMYLAUNCH_REFERSH";
    private RecyclerView recyclerView;
    private BiddingListAdpater mAdapter;
    private List<BiddingListBase> mDatas;
    private RefreshLayout relativeLayout;
    /**
     * One request object, created in initData and reused by every getData call.
     */
    private GetBiddingList getBiddingList;
    /**
     * Passed to the workflow screen as the int extra "type".
     */
    private int type = 1;
    /**
     * Never changed here, so every request goes out without a filter.
     */
    private String Tendering_type = "";
    private Handler dataHander = new Handler() {
        public void handleMessage(Message msg) {
            //隐藏加载框
            closeProgressDialog();
            if (msg.arg1 == 0) {
                // On refresh the rows are replaced; otherwise the new page is appended.
                if (isRefresh) {
                    relativeLayout.finishRefresh();
                    mDatas.clear();
                }
                ArrayList list = (ArrayList) msg.obj;
                if (list == null) {
                    list = new ArrayList();
                }
                mAdapter.setEmptyView(R.layout.entry_empty);
                // Same 20-row page rule: a full page keeps load more enabled, a shorter one ends
                // it.
                if (list.size() == 20) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
                mDatas.addAll(list);
                mAdapter.notifyDataSetChanged();
            } else {
                // Any non-zero arg1 shows a toast and closes the screen.
                Tools.ShowToast("获取数据失败，请确认网络是否连接!");
                finish();
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_list_nosearch);
        initView();
        initReceiver();
        // initData must run before getData because it creates getBiddingList.
        initData();
        getData();
        initListener();
    }

    private void initData() {
        mDatas = new ArrayList<>();
        getBiddingList = new GetBiddingList();

        mAdapter = new BiddingListAdpater(R.layout.item_bidding_main, mDatas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    private void initView() {
        recyclerView = findViewById(R.id.activity_bidding_recyno_data);
        relativeLayout = findViewById(R.id.activity_bidding_recyno_refresh);
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        relativeLayout.setRefreshHeader(classicsHeader);
    }

    private void initListener() {
        SetAppTitle("我发起的");
        PrepareComponents();

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing isRefresh makes dataHander append this page instead of replacing the
                // rows.
                pageNumber++;
                isRefresh = false;
                getData();
            }
        }, recyclerView);
        relativeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                pageNumber = 1;
                getData();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BiddingListBase data = (BiddingListBase) adapter.getItem(position);
                Intent intent = new Intent(BiddingMylaunchActivity.this, BiddingWorkflowActivity.class);
                intent.putExtra("id", data.id);
                intent.putExtra("Type", data.Tendering_type);
                intent.putExtra("UserId", data.UserId);
                // "type" (int 1) and "Type" (the item's tendering type) are separate extras
                // because keys are case-sensitive.
                intent.putExtra("type", type);
                intent.putExtra("l_type", "1");
                intent.putExtra("tcapsId", data.tcapsId);
                intent.putExtra("applicationId", data.applicationId);
                BiddingMylaunchActivity.this.startActivity(intent);
            }
        });
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(refreshCmdMylaunch)) {
                LogUtil.i(TAG, "onReceive: this is a log");
                isRefresh = true;
                pageNumber = 1;
                getData();
            }
        }
    };

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(refreshCmdMylaunch);
        ReceiverUtils.registerReceiverCompat(this, receiver, filter);
    }

    private void getData() {
        // Only these fields are written on each call; Tendering_title is never set here and keeps
        // whatever value the object has.
        getBiddingList.currentpage = String.valueOf(pageNumber);
        getBiddingList.UserID = Const.gz_userinfo.id;
        getBiddingList.uid = Const.gz_userinfo.id;
        getBiddingList.Tendering_type = this.Tendering_type;
        getBiddingList.type = "1";
        // Every request shares dataHander directly, with no sequence check as in the main list.
        getBiddingList.dataHandler = dataHander;
        getBiddingList.RunDataAsync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initReceiver.
        unregisterReceiver(receiver);

    }
}
