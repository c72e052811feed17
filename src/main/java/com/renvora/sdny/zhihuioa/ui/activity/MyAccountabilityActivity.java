package com.renvora.sdny.zhihuioa.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhihuioa.adapter.AnomalyAdapter;
import com.renvora.sdny.zhihuioa.dataopt.GetMyAccountAbily;
import com.renvora.sdny.zhihuioa.model.AnomalyBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the current user's follow-up items, with pull-to-refresh and paged load-more.
 */
public class MyAccountabilityActivity extends BaseAppCompatActivity {

    private AnomalyAdapter mAdapter;
    private RecyclerView mRecyView;
    private SmartRefreshLayout refreshLayout;

    private List<AnomalyBase> mDatas;
    private GetMyAccountAbily getAnomalyList;

    /**
     * Handles one page of the list. A null list is treated as empty, so a refresh still clears the
     * old rows and load-more still ends.
     */
    private Handler dataHandler = new Handler(){
        public void handleMessage(Message message){
            super.handleMessage(message);
            if (message.arg1 == 0) {
                List<AnomalyBase> subs = (List<AnomalyBase>) message.obj;
                if(subs == null){
                    subs = new ArrayList<>();
                }
                // On refresh the old rows are cleared before the page is appended. Load-more
                // leaves isRefresh false, so its rows are added after the existing ones.
                if(isRefresh){
                    mDatas.clear();
                    refreshLayout.finishRefresh();
                }
                mDatas.addAll(subs);
                // Pages hold 20 items. A page of exactly 20 allows another load, and anything
                // shorter ends paging.
                if(subs.size() == 20){
                    mAdapter.loadMoreComplete();
                }else {
                    mAdapter.loadMoreEnd();
                }
                mAdapter.notifyDataSetChanged();
            }else {
                Tools.ShowToast("获取数据失败,请重试!");
                MyAccountabilityActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccountability);

        initView();
        initData();
        setListener();
        getData();
    }

    private void initView(){
        PrepareComponents();
        SetAppTitle("我的追问");

        mRecyView = (RecyclerView)findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
    }

    private void initData(){
        mDatas = new ArrayList<>();
        getAnomalyList = new GetMyAccountAbily();

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));    //设置刷新头

        mAdapter = new AnomalyAdapter(R.layout.item_anomaly,mDatas);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
    }

    /**
     * No progress dialog is shown here. Only the refresh header or the load-more footer shows
     * activity.
     */
    private void getData(){
        getAnomalyList.currentPage = String.valueOf(pageNumber);
        getAnomalyList.dataHandler = dataHandler;
        getAnomalyList.RunDataAsync();
    }

    private void setListener(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                pageNumber = 1;
                getData();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page and turns refresh off so the handler appends instead of
                // replacing.
                pageNumber++;
                isRefresh = false;
                getData();
            }
        },mRecyView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyAccountabilityActivity.this, AnomalyDetailActivity.class);
                // The adapter has no header view, so the click position maps directly onto mDatas.
                intent.putExtra("id",mDatas.get(position).id);
                intent.putExtra("isshangji","2");
                startActivity(intent);
            }
        });
    }
}
