/*
 * Lists, page by page, the bidding items shown under the title 我已审批 and opens the workflow screen
 * for a tapped item. A single GetBiddingList object is reused for every fetch: getData fills it
 * from pageNumber and fixed filters and runs it asynchronously, and dataHander merges the reply
 * into mDatas. Pull-to-refresh and the refresh broadcast both set isRefresh and reload page 1,
 * while load-more advances pageNumber and appends. onCreate must run initView before initData,
 * which attaches the adapter to the RecyclerView found there, and initData before getData and
 * initListener, which use the request object and adapter it creates.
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

public class BiddingApprovalActivity extends BaseAppCompatActivity {
    private RecyclerView mRecyclerView;
    private BiddingListAdpater mAdapter;
    private List<BiddingListBase> mDatas;
    private RefreshLayout refreshLayout;
    private GetBiddingList getBiddingList;
    /**
     * Never changed in this class, so every fetch sends an empty type.
     */
    private String Tendering_type = "";
    /**
     * Broadcast action that makes this list reload from page 1; it is public so senders can use
     * the same string.
     */
    public static final String refreshCmdMywait = "RECIVER_CMD_BIDDINGMYWAIT_REFRESH";
    private final String TAG = getClass().getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_list_nosearch);
        initView();
        initReceiver();
        initData();
        getData();
        initListener();
    }

    private void initData() {
        mDatas = new ArrayList<>();
        getBiddingList =new GetBiddingList();
        mAdapter = new BiddingListAdpater(R.layout.item_bidding_main, mDatas);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setAdapter(mAdapter);
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.activity_bidding_recyno_data);
        refreshLayout= findViewById(R.id.activity_bidding_recyno_refresh);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
    }

    private void initListener() {
        SetAppTitle("我已审批");
        PrepareComponents();
        mAdapter .setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // isRefresh false makes the handler append the next page instead of clearing
                // mDatas.
                pageNumber++;
                isRefresh = false;
                getData();
            }

        },mRecyclerView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Paging for this request starts at 1, so refresh and the broadcast both reload
                // from the first page.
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
                BiddingListBase itemcurrent = mDatas.get(position);

                // The item's ids are passed as extras; app_workstatus 1 and l_type 2 match the
                // fixed filters that getData sends.
                BiddingListBase item = (BiddingListBase) adapter.getItem(position);
                Intent intent = new Intent(BiddingApprovalActivity.this, BiddingWorkflowActivity.class);
                intent.putExtra("id",item.id);
                intent.putExtra("Type",item.Tendering_type);
                intent.putExtra("app_workstatus","1");
                intent.putExtra("UserId",item.UserId);
                intent.putExtra("l_type","2");
                intent.putExtra("tcapsId",item.tcapsId);
                intent.putExtra("applicationId",item.applicationId);
                intent.putExtra("napplicationId",item.nappctionId);
                intent.putExtra("applicationIdxz",item.applicationIdxz);
                startActivity(intent);

            }
        });

    }



    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(refreshCmdMywait);
        ReceiverUtils.registerReceiverCompat(this,receiver,intentFilter);
    }

    private Handler dataHander = new Handler(){
        public void handleMessage(Message msg){
            // The progress dialog is closed on every reply before branching.
            closeProgressDialog();
            if(msg.arg1 ==0){
                // On a refresh the old rows are dropped before the new page is added; on load-more
                // they are kept and the page is appended.
                if(isRefresh){
                    refreshLayout.finishRefresh();
                    mDatas.clear();
                }
                ArrayList<BiddingListBase> giData = (ArrayList<BiddingListBase>)msg.obj;//处理好的数据表
                // A null list is treated as an empty page, so a reply without obj ends paging
                // instead of failing on size().
                if (giData==null){
                    giData = new ArrayList<BiddingListBase>();
                }
                mAdapter.setEmptyView(R.layout.entry_empty);
                // A page of exactly 20 rows counts as full, so more may follow: 20 rows leave
                // load-more on, while 13 or 0 rows end it.
                if (giData.size() == 20){
                    mAdapter .loadMoreComplete();
                }else {
                    mAdapter .loadMoreEnd();
                }
                mDatas.addAll(giData);
                mAdapter.notifyDataSetChanged();
            }else{
                // Any failed fetch, whether first load, refresh or load-more, closes the screen
                // after the toast.
                Tools.ShowToast("获取数据失败，请确认网络是否连接!");
                finish();
            }
        }
    };

    //收到刷新广播后重新加载第一页
    private BroadcastReceiver receiver = new BroadcastReceiver() {
       @Override
       public void onReceive(Context context, Intent intent) {
           String action = intent.getAction();
            if (action.equals(refreshCmdMywait)) {
                LogUtil.i(TAG,"onReceive: this is a log");
                isRefresh = true;
                pageNumber = 1;
                // Reloads page 1 just like pull-to-refresh, so the list updates while this screen
                // is open.
                getData();
             
            }
       }
    };

    private void getData() {
        // The shared request object is overwritten on each call, so its fields always match the
        // latest pageNumber; the user id comes from Const.gz_userinfo.
        getBiddingList.currentpage = String.valueOf(pageNumber);
        getBiddingList.UserID = Const.gz_userinfo.id;
        getBiddingList.Tendering_type = Tendering_type;
        getBiddingList.app_workstatus = "1";
        getBiddingList.type = "2";
        getBiddingList.dataHandler = dataHander;
        getBiddingList.RunDataAsync();
    }
@Override
   protected void onDestroy(){
        super.onDestroy();
        // Pairs with the registration in initReceiver, so the receiver does not outlive the
        // activity.
        unregisterReceiver(receiver);
    }
}
