/*
 * Lists anomaly records of type "0" with pull-to-refresh and load-more. A tap opens
 * AnomalyDetailActivity with isshangji set to "1". It uses the same layout, adapter and request
 * class as OneSelfAnomalyFragment and differs only in those two values. getData sends mType and
 * the inherited pageNumber through GetAnomalyList, and dataHandler applies the reply. The
 * inherited isRefresh flag, set just before each request, decides whether rows are replaced or
 * appended.
 */
package com.renvora.sdny.zhihuioa.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.sdny.zhihuioa.adapter.AnomalyAdapter;
import com.renvora.sdny.zhihuioa.dataopt.GetAnomalyList;
import com.renvora.sdny.zhihuioa.model.AnomalyBase;
import com.renvora.sdny.zhihuioa.ui.activity.AnomalyDetailActivity;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 上级异动
 */
public class SuperiorAccountAbilityFragment extends BaseFragment {

    private RecyclerView mRecyView;
    private AnomalyAdapter mAdapter;
    private List<AnomalyBase> mDatas;
    private GetAnomalyList getAnomalyList;
    private SmartRefreshLayout refreshLayout;
    private String mType = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_oneselfanomaly, container, false);
        initView(rootView);
        // initView must come first because initData installs the adapter on the RecyclerView it
        // finds. setListener then needs that adapter.
        initData();
        setListener();
        getData();
        return rootView;
    }

    private void initView(View view) {
        mRecyView = view.findViewById(R.id.fragment_oneselfanomaly_recy);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    private void initData() {
        getAnomalyList = new GetAnomalyList();
        mDatas = new ArrayList<>();
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mAdapter = new AnomalyAdapter(R.layout.item_anomaly, mDatas);
        getAnomalyList = new GetAnomalyList();
        mRecyView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyView.setAdapter(mAdapter);
    }

    private void getData() {
        showProgressDialog("请等待");
        // The same type goes with every page, so refresh and load-more never mix record kinds.
        getAnomalyList.setType(mType);
        getAnomalyList.currentPage = String.valueOf(pageNumber);
        getAnomalyList.dataHandler = dataHandler;
        getAnomalyList.RunDataAsync();
    }

    private void setListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNumber++;
                isRefresh = false;
                getData();
            }
        }, mRecyView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNumber = 1;
                isRefresh = true;
                getData();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AnomalyBase base = (AnomalyBase) adapter.getItem(position);
                Intent intent = new Intent(getContext(), AnomalyDetailActivity.class);
                intent.putExtra("id", base.id);
                intent.putExtra("isshangji", "1");
                startActivity(intent);
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the creating thread.
     * arg1 == 0 signals success with a list in obj; other values take the failure path.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                List<AnomalyBase> listData = (List<AnomalyBase>) msg.obj;
                if (listData == null) {
                    listData = new ArrayList<>();
                }
                // On a refresh the old rows are cleared before the new page is added. A load-more
                // skips this and appends.
                if (isRefresh) {
                    mDatas.clear();
                    refreshLayout.finishRefresh();
                }
                mDatas.addAll(listData);
                // Tested after appending, so an empty later page leaves existing rows visible;
                // only a list that ends up with no rows at all shows the empty layout.
                if (mDatas.size() == 0) {
                    mAdapter.setEmptyView(R.layout.entry_empty);
                }
                // A page of exactly 20 suggests more data, so load-more is re-armed. Any shorter
                // page, such as 5 items or none, marks the end.
                if (listData.size() == 20) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
                mAdapter.notifyDataSetChanged();
            } else {
                Tools.ShowToast("获取数据失败,请重试!");
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    // Reverses the increment made when load-more began, so after a failed page 2
                    // pageNumber is 1 and the next attempt asks for page 2 again.
                    pageNumber--;
                    mAdapter.loadMoreFail();
                }
            }
        }
    };
}
