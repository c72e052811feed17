/*
 * Shows a paged list of entries for one query type passed as the "data" argument, fetched through
 * GetEntryList. getData sends pageNumber and select to the loader, and dataHandler receives each
 * page. Whether a page replaces the list (first load, pull-to-refresh) or is appended (load more)
 * depends on isRefresh, which the listeners set before calling getData. Page size drives the
 * adapter's load-more state. A tapped entry opens in EntryWebActivity.
 */
package com.renvora.sdny.citiao.ui.fragment;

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
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.adapter.EntryAdapter;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.sdny.citiao.dataopt.GetEntryList;
import com.renvora.sdny.citiao.model.EntryBase;
import com.renvora.sdny.citiao.ui.activity.EntryWebActivity;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 按查询类型获取词条列表的碎片*/
public class EntryFragment extends BaseFragment {



    /**
     * Starts true so the first page replaces the list; load-more sets it false and refresh sets it
     * back to true.
     */
    private boolean isRefresh  = true;

    private GetEntryList getEntryList;
    private List<EntryBase> mDatas;
    private EntryAdapter mAdapter;
    private RecyclerView mRecyView;
    private SmartRefreshLayout refreshLayout;
    //表示当前查询类型
    private int select;

    /**
     * arg1 of 0 is success with the page in obj, and a null page is treated as empty. Any other
     * arg1 shows a toast and finishes the host activity.
     */
    private Handler dataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            super.handleMessage(msg);
            if (msg.arg1==0){
                List<EntryBase> list = (List<EntryBase>) msg.obj;
                if (list==null){
                    list  = new ArrayList<>();
                }

                // Clearing before the add is what turns a refresh into a replacement;
                // finishRefresh stops the header animation.
                if (isRefresh){
                    mDatas.clear();
                    refreshLayout.finishRefresh();
                }
                mDatas.addAll(list);
                //如果返回的数据为20那么就证明还有可能继续加载
                if (list.size()==20){
                    // For example, a page of 20 rows calls loadMoreComplete, so scrolling to the
                    // end requests the next page; a page of 7 calls loadMoreEnd and stops further
                    // requests.
                    mAdapter.loadMoreComplete();
                }else {
                    mAdapter.loadMoreEnd();
                }
                // The empty layout is set only when the whole list has no rows, such as a refresh
                // returning nothing, not when a later page is short.
                if (mDatas.size()==0){
                    mAdapter.setEmptyView(R.layout.entry_empty);
                }
                mAdapter.notifyDataSetChanged();

            }else {
                Tools.ShowToast("获取数据失败,请重试！");
                getActivity().finish();
            }
        }

    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getInstance stores an autoboxed Integer with putSerializable, which getInt reads back; 0
        // is used when the argument is absent.
        select = getArguments().getInt("data",0);
        // Order matters: initView must run before initData, which needs mRecyView, and initData
        // before setListener, which needs mAdapter and refreshLayout.
        View view = getLayoutInflater().inflate(R.layout.fragment_entry_my,container,false);
        //初始化view
        initView(view);
        //初始化数据
        initData();
        //设置监听事件
        setListener();
        getData();
        return view;
    }

    private void initView(View view){
        mRecyView = view.findViewById(R.id.fragment_entry_my_data);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        //放置顶部刷新的view
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
    }

    private void initData(){
        mDatas  = new ArrayList<>();
        getEntryList = new GetEntryList();
        mAdapter = new EntryAdapter(R.layout.item_entry_my, mDatas);
        mRecyView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyView.setAdapter(mAdapter);
    }

    private void setListener(){
        /**为页面添加上拉刷新来加载数据*/
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load more advances pageNumber and clears isRefresh, so the handler appends the
                // next page.
                pageNumber++;
                isRefresh = false;
                getData();
            }
        },mRecyView);

        /**设置下拉刷新的刷新事件*/
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //设置页码为1
                pageNumber =1;
                // Refresh returns to page 1 and sets isRefresh, so the handler clears the old rows
                // first.
                isRefresh = true;
                getData();

            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mDatas directly because the adapter was built on that same
                // list. The detail address combines the entry id with the signed-in user's id from
                // Const.gz_userinfo.
                Intent intent = new Intent(getContext(),EntryWebActivity.class);
                intent.putExtra("TITLE",mDatas.get(position).title);
                intent.putExtra("ID",mDatas.get(position).id);
                intent.putExtra("URL","https://app-host.example/citiao/citiao_detailphone.html?detailid="+mDatas.get(position).id+"&uid="+ Const.gz_userinfo.id);
                startActivity(intent);
            }
        });
    }


    /**
     * 通过静态方法创建实例
     * */
    public static EntryFragment getInstance(int i){
        EntryFragment entryFragment = new EntryFragment();
        Bundle bundle = new Bundle();
        //传递数据
        bundle.putSerializable("data",i);
        //调用传递信息
        entryFragment.setArguments(bundle);
        return  entryFragment;

    }

    private void getData(){
        showProgressDialog("获取中");
        // Page and query type are passed as strings and set on the shared loader before each
        // request.
        getEntryList.currentPage = String.valueOf(pageNumber);
        getEntryList.querytype = String.valueOf(select);
        getEntryList.dataHandler = dataHandler;
        getEntryList.RunDataAsync();
    }

}
