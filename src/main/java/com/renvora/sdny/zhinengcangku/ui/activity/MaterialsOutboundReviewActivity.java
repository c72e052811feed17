/*
 * Shows a paged list of material requisition records for review, with pull-to-refresh, load-more,
 * and a tap that opens a detail screen keyed by ckid. Every load goes through getData, which sends
 * the current pageNumber to GetMaterialOutboundReviewList. dataHandler then either replaces the
 * contents of mDatas (when isRefresh is set) or appends to it, and the adapter displays that same
 * list. A broadcast carrying refreshCmd reloads page 1, so other screens can trigger a refresh;
 * the receiver is registered in onCreate and unregistered in onDestroy.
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
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhinengcangku.adapter.MaterialsOutboundReviewAdapter;
import com.renvora.sdny.zhinengcangku.dataopt.GetMaterialOutboundReviewList;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.OutBoundReviewBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *          领料单审核
 *
 */

public class MaterialsOutboundReviewActivity extends BaseAppCompatActivity {

    /**
     * Action string that other screens broadcast to make this list reload from page 1.
     */
    public static final String refreshCmd = "MATERIALSOUTBOUNDREVIEW_REFRESH";//刷新
    //receiver
    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same reset as pull-to-refresh: page 1 with isRefresh set, so the handler clears old
            // rows before adding the new ones.
            if(intent.getAction().equals(refreshCmd)){
                isRefresh=true;
                pageNumber=1;
                getData();
            }
        }
    };

    //接口请求

    private GetMaterialOutboundReviewList getMaterialOutboundReviewList;

    //List
    private List<OutBoundReviewBase> mDatas;
    private MaterialsOutboundReviewAdapter mAdapter;

    //自定义
    private RecyclerView recyView;
    private SmartRefreshLayout refreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materilas_outbound_review);

        initView();
        initData();
        initReceiver();
        setListener();
        getData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        PrepareComponents();
        SetAppTitle("领料审核");

        recyView=(RecyclerView)findViewById(R.id.recyview);
        refreshLayout=(SmartRefreshLayout)findViewById(R.id.refreshLayout);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        mDatas=new ArrayList<>();
        getMaterialOutboundReviewList=new GetMaterialOutboundReviewList();

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // The adapter holds mDatas itself, so the handler changes mDatas in place and calls
        // notifyDataSetChanged instead of handing over a new list.
        mAdapter=new MaterialsOutboundReviewAdapter(R.layout.item_materials_outbound_review,mDatas);

        recyView.setLayoutManager(new LinearLayoutManager(this));
        recyView.setAdapter(mAdapter);
    }

    /**
     * 初始化广播
     */
    private void initReceiver() {
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(refreshCmd);

        ReceiverUtils.registerReceiverCompat(this ,receiver,intentFilter);
    }

    /**
     * 获取数据
     */
    private void getData(){
        showProgressDialog();
        // pageNumber is sent as a string; refresh sets it to 1 and load-more increments it before
        // this call.
        getMaterialOutboundReviewList.currentPage=String.valueOf(pageNumber);
        getMaterialOutboundReviewList.dataHandler=dataHandler;
        getMaterialOutboundReviewList.RunDataAsync();
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                pageNumber=1;
                getData();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With isRefresh false, the handler appends the next page instead of clearing the
                // list.
                pageNumber++;
                isRefresh=false;
                getData();
            }
        },recyView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(MaterialsOutboundReviewActivity.this,
                        MaterialsOutboundReviewDetailActivity.class);
                // position indexes mDatas directly, since the adapter displays that same list.
                intent.putExtra("ckid",mDatas.get(position).ckid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver.
        unregisterReceiver(receiver);
    }

    /**
     * 处理数据
     */
    private Handler dataHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1==0) {
                BaseResponse obj= (BaseResponse) msg.obj;
                if(obj.id.equals("1")){
                    // A refresh clears old rows only once a successful response arrives, so a
                    // failed refresh keeps the existing list.
                    if(isRefresh){
                        refreshLayout.finishRefresh();
                        mDatas.clear();
                    }
                    // A full page of 20 rows means more may exist, so load-more stays enabled; a
                    // shorter page, e.g. 7 rows, ends paging. Exactly 20 rows in total causes one
                    // more request, which returns an empty page and then ends paging.
                    if(((List)obj.data).size()==20){
                        mAdapter.loadMoreComplete();
                    }else {
                        mAdapter.loadMoreEnd();
                    }
                    mDatas.addAll((List<OutBoundReviewBase>)obj.data);
                    // Set only when the combined list is empty, e.g. after a refresh that returns
                    // zero rows.
                    if(mDatas.size()==0){
                        mAdapter.setEmptyView(R.layout.entry_empty,recyView);
                    }
                    mAdapter.notifyDataSetChanged();
                }else {
                    if(isRefresh){
                        refreshLayout.finishRefresh();
                    }else if(pageNumber>1){
                        mAdapter.loadMoreFail();
                        // Undoes the increment from onLoadMoreRequested so a retry asks for the
                        // same page: a failed page 3 sets pageNumber back to 2, and the next
                        // load-more requests page 3 again.
                        pageNumber--;
                    }
                    Tools.ShowToast(obj.msg);
                }
            }else {
                Tools.ShowToast("获取数据失败,请重试");
                // A failed request shows the toast and then closes the screen, whether it was a
                // refresh or a load-more.
                finish();
            }
        }
    };
}
