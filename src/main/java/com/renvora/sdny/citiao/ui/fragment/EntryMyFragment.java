/*
 * Shows the user's own entries filtered by review status (AUDIT, THROUGH, NOTTHROUGH), fetched
 * through GetMyEntry with pull-to-refresh and paged load-more. selectItem holds the page to
 * request and isRefresh decides whether dataHandler replaces or appends; the listeners set both
 * before calling getData. A failed request keeps the screen open. A failed refresh stops the
 * header, and a failed load-more steps the page back. Tapping an entry only shows a message about
 * its status.
 */
package com.renvora.sdny.citiao.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.adapter.EntryAdapter;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.sdny.citiao.dataopt.GetMyEntry;
import com.renvora.sdny.citiao.model.EntryBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取我的词条的碎片*/
public class EntryMyFragment extends BaseFragment {

    /**
     * Status codes sent to GetMyEntry as checkstatus and compared in the item click handler.
     */
    public static final int AUDIT =0;
    public static final int THROUGH =1;
    public static final int NOTTHROUGH =2;

    //表示当前选中的状态
    private int select=AUDIT;
    private RecyclerView mRecyView;
    private SmartRefreshLayout smartRefreshLayout;
    //记录数据
    private List<EntryBase> mDatas;
    //获得我的词条的数据获取实体类
    private GetMyEntry getMyEntry;
    private EntryAdapter mAdapter;
    //如果刷新就需要更换一下加载方式
    private boolean isRefresh = true;
    /**
     * Page number of the next request: it starts at 1, refresh resets it to 1, and load-more
     * raises it.
     */
    private int selectItem =1;

    private final String TAG = getClass().getSimpleName();


    /**
     * arg1 of 0 is success with the page in obj, and a null page is treated as empty.
     */
    public Handler dataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1==0){
                //是刷新的话，需要把list清空，并且smartRefreshLayout刷新滚动结束
                if (isRefresh){
                    mDatas.clear();
                    smartRefreshLayout.finishRefresh();
                }
                List<EntryBase> list =(List<EntryBase>)msg.obj;
                if (list==null){
                    list = new ArrayList<>();
                    LogUtil.i(TAG, "handleMessage: 数据为空");
                }
                mDatas.addAll(list);
                if (mDatas.size()==0){
                    // The empty layout is inflated without a parent and set on the adapter when
                    // the combined list has no rows, such as a refresh that returns nothing.
                    View notView = LayoutInflater.from(getContext()).inflate(R.layout.entry_empty,null,false);
                    mAdapter.setEmptyView(notView);
                }
                // For example, 20 rows call loadMoreComplete so another page can be requested; 12
                // rows call loadMoreEnd and stop further requests.
                if (list.size()==20){
                    mAdapter.loadMoreComplete();
                }else {
                    mAdapter.loadMoreEnd();
                }
                mAdapter.notifyDataSetChanged();
            }else {
                Tools.ShowToast("获取数据失败,请重试!");
                if (isRefresh){
                    smartRefreshLayout.finishRefresh();
                }else {
                    // For example, load-more moved selectItem from 2 to 3. On failure it returns
                    // to 2, and loadMoreFail allows a retry that increments it to 3 again.
                    selectItem--;
                    mAdapter.loadMoreFail();
                }
            }
        }
    };

    /**
     * The "data" argument from getInstance selects the status tab, and a missing argument gives 0,
     * which is AUDIT.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       //在这里进行接收参数
        select = getArguments().getInt("data",0);
        View view = getLayoutInflater().inflate(R.layout.fragment_entry_my,container,false);
        //完成View的初始化
        initView(view);
        //完成数据初始化
        initData();
        //设置监听事件
        setListener();

        return view;
    }

    public void initView(View view){
        mRecyView = view.findViewById(R.id.fragment_entry_my_data);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        //放置顶部刷新的view
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
    }

    public void initData(){
        mDatas = new ArrayList<>();
        getMyEntry = new GetMyEntry();
        mAdapter = new EntryAdapter(R.layout.item_entry_my, mDatas);
        mRecyView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyView.setAdapter(mAdapter);
        // The first request is sent only after the adapter is attached, so the first response has
        // a list and adapter to fill. dataHandler also relies on smartRefreshLayout being set by
        // initView first.
        getData();
    }

    private void getData(){
        showProgressDialog("请等待");
        // checkstatus is passed as an int, while the page is passed as a string.
        getMyEntry.checkstatus = select;
        getMyEntry.currentPage = String.valueOf(selectItem);
        getMyEntry.dataHandler = dataHandler;
        getMyEntry.RunDataAsync();

    }

    private void setListener(){
        /**为页面添加上拉刷新来加载数据*/
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                selectItem++;
                isRefresh =false;
                getData();
            }
        },mRecyView);

        /**设置下拉刷新的刷新事件*/
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                isRefresh =true;
                selectItem =1;
                getData();
            }
        });

        /**
         * 设置item的点击事件*/
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The message depends only on select, the status shared by the whole tab; the
                // rejected case adds the tapped entry's checkmemo.
                if (select==AUDIT) {
                    Tools.ShowToast("您的词条正在审核中,系统会尽快处理");
                } else if (select==NOTTHROUGH){
                    Tools.ShowToast("很抱歉，您的词条因为"+mDatas.get(position).checkmemo+"被驳回，感谢您为示例词条做出的贡献");
                }else {
                    Tools.ShowToast("您的词条已被使用，感谢您为示例词条做出的贡献");
                }
            }
        });
    }


    /**
     * 通过静态方法创建实例
     * */
    public static EntryMyFragment getInstance(int i){
        // The int is autoboxed into the bundle and read back with getInt in onCreateView.
        EntryMyFragment entryMyFragment = new EntryMyFragment();
        Bundle bundle = new Bundle();
        //传递数据
        bundle.putSerializable("data",i);
        //调用传递信息
        entryMyFragment.setArguments(bundle);
        return  entryMyFragment;

    }




}
