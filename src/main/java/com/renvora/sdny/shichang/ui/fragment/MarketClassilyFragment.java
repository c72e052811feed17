/*
 * Category browser: a left ListView of categories (only entries whose type is "1") from
 * GetXZwuzifenleiData, and a three-column grid of WuZiBase items. The grid is filled from two
 * sources that share suppliesHandler: GetSuppliesList for a chosen category ("" for all, used at
 * creation), and the subscription list from do_get_changcimingxi_dingyuelist filtered by the
 * car-number text ccdtStr. Every trigger sets curPage, typeStr, ccdtStr and isLoadMore before it
 * requests, and the handler uses isLoadMore to replace or append rows and then resets it. A
 * response with exactly 20 items is treated as a full page that may have more after it.
 */
package com.renvora.sdny.shichang.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.model.EntryTypeBase;
import com.renvora.sdny.shichang.adapter.ClassilyWuZiAdapter;
import com.renvora.sdny.shichang.adapter.MarketClassilyTypeAdapter;
import com.renvora.sdny.shichang.dataopt.GetMarketType;
import com.renvora.sdny.shichang.dataopt.GetSuppliesList;
import com.renvora.sdny.shichang.dataopt.GetXZwuzifenleiData;
import com.renvora.sdny.shichang.dataopt.do_get_changcimingxi_dingyuelist;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.ui.activity.IdleMarketActivity;
import com.renvora.sdny.shichang.ui.activity.MarketDetailActivity;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 类目浏览的碎片页面
 */
public class MarketClassilyFragment extends Fragment {
    /**
     * Simple class name, used as the log tag.
     */
    private final String TAG       = getClass().getSimpleName();
    private ListView mTypeListView;     // 类别ListView
    private RecyclerView mDataRecyView; //物资信息内容
    private EditText_Del eddClassilyBh; //车次编号输入
    private TextView tvChangciSearch; //点击查询车次
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Category rows shown by mTypeAdapter; only type "1" entries are added.
     */
    private List<EntryTypeBase> mTypeList;
    /**
     * Grid items shown by mWuZiAdapter; replaced on refresh, extended on load-more.
     */
    private List<WuZiBase> mDatas;
    private MarketClassilyTypeAdapter mTypeAdapter;
    private ClassilyWuZiAdapter mWuZiAdapter;
    private GetMarketType getMarketType;
    /**
     * One task instance reused for every category request; its fields are overwritten on each
     * call.
     */
    private GetSuppliesList getSuppliesList;
    /**
     * One-based page shared by the category and subscription requests.
     */
    private int curPage = 1;
    /**
     * Id of the selected category as a string; "" means no category is selected, and load-more
     * then pages the subscription list instead.
     */
    private String typeStr = "";
    /**
     * true only while a load-more request is pending. The handler resets it after each
     * response.
     */
    private boolean isLoadMore = false;
    /**
     * Car-number text sent as sp_ccbt for the subscription list; cleared by pull-down.
     */
    private String ccdtStr;
    /**
     * Makes the subscription list load only on the first time this tab becomes visible.
     */
    private boolean isStartFind=true;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views, adapters and listeners are set up before getCategory issues the first requests,
        // so the handlers find their adapters ready.
        View inflate = LayoutInflater.from( getContext() ).inflate( R.layout.fragment_market_classily, container, false );
        initView(inflate);
        initData();
        setListener();
        getCategory();
        return inflate;
    }

    @Override
    public void setUserVisibleHint (boolean isVisibleToUser) {
        super.setUserVisibleHint( isVisibleToUser );
        if(isVisibleToUser) {
            // tvAdd is a static view of the host activity; this tab shows it with its own label
            // whenever it becomes visible.
            IdleMarketActivity.tvAdd.setText("编辑订阅");
            IdleMarketActivity.tvAdd.setTextSize(14);
            IdleMarketActivity.tvAdd.setVisibility(View.VISIBLE);
            if (isStartFind) {
                isStartFind = false;
                getDingyueData();
            }
        }
    }

    //获取定阅列表数据
    private void getDingyueData() {
        // Uses the current curPage and ccdtStr. The reply goes to suppliesHandler, the same
        // handler as category items.
        do_get_changcimingxi_dingyuelist do_get_changcimingxi_dingyuelist = new do_get_changcimingxi_dingyuelist();
        do_get_changcimingxi_dingyuelist.currentPage = String.valueOf( curPage );
        do_get_changcimingxi_dingyuelist.sp_ccbt = this.ccdtStr;
        do_get_changcimingxi_dingyuelist.dataHandler = suppliesHandler;
        do_get_changcimingxi_dingyuelist.RunDataAsync();
    }

    private void initView (View view) {
        mTypeListView = view.findViewById( R.id.fragment_market_classily_type_list );
        mDataRecyView = view.findViewById( R.id.fragment_market_classily_data_list );
        mSmartRefreshLayout = view.findViewById( R.id.fragment_market_classily_data_list_srfl );

        tvChangciSearch = view.findViewById( R.id.tv_classily_search );
        eddClassilyBh = view.findViewById( R.id.edd_classily_bh );
    }

    private void initData () {
        ccdtStr = "";
        mTypeList = new ArrayList<>();
        mDatas = new ArrayList<>();
        getMarketType = new GetMarketType();
        getSuppliesList = new GetSuppliesList();
        mTypeAdapter = new MarketClassilyTypeAdapter( getContext(), R.layout.item_market_classily_type, mTypeList );
        mTypeListView.setAdapter( mTypeAdapter );

        mWuZiAdapter = new ClassilyWuZiAdapter( R.layout.item_market_classily_wuzi, mDatas );
        mSmartRefreshLayout.setRefreshHeader( new ClassicsHeader( getContext() )  );
        mDataRecyView.setAdapter( mWuZiAdapter );
        // Grid of three items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager( getContext(), 3 );
        mDataRecyView.setLayoutManager( gridLayoutManager );
    }

    //设置点击事件
    private void setListener () {
        mTypeListView.setOnItemClickListener( (adapterView, view, position, id) -> {
            // Clears the highlight on all rows, then styles the tapped row through its ViewHolder
            // tag.
            mTypeAdapter.clearStyle();
            MarketClassilyTypeAdapter.ViewHolder holder = (MarketClassilyTypeAdapter.ViewHolder) view.getTag();
            holder.tvName.setTextSize( 15 );
            holder.line.setVisibility( View.VISIBLE );
            holder.tvName.setTextColor( getResources().getColor( R.color.black ) );
            holder.linRoot.setBackgroundColor( Color.parseColor( "#ffffff" ) );
            // The category id becomes the request key, e.g. id 7 is sent as category_parentid "7",
            // starting again at page 1 in replace mode.
            String id1 = String.valueOf( mTypeList.get( position ).id );
            typeStr = id1;
            curPage = 1; //点击后重置页码为第一页
            isLoadMore = false;
            getSuppliesList(id1);
        } );

        mWuZiAdapter.setOnItemClickListener( (adapter, view, position) -> {
            Intent intent = new Intent( getContext(), MarketDetailActivity.class );
            // The detail screen receives the item's id and its relate_ccbt.
            intent.putExtra( "data", mDatas.get( position ).id );
            intent.putExtra("relate_ccbt",mDatas.get( position ).relate_ccbt);
            startActivity( intent );
        } );
        //设置下拉刷新事件
        mSmartRefreshLayout.setOnRefreshListener( refreshLayout -> {
            // Pull-down clears both the category and the search text and reloads page 1 of the
            // subscription list.
            ccdtStr = "";
            typeStr = "";
            eddClassilyBh.setText("");
            curPage = 1;
            isLoadMore = false;
            getDingyueData();
        } );
        //设置上拉加载更多事件
        mWuZiAdapter.setOnLoadMoreListener( () -> {
            // Load-more fetches the next page of the chosen category, or of the subscription list
            // when no category is chosen, appending to mDatas.
            curPage++;
            // The handler appends when isLoadMore is true; if the request fails, it takes curPage
            // back so the same page is asked for again.
            isLoadMore = true;
            if (typeStr.isEmpty()) {
                getDingyueData();
            } else {
                getSuppliesList(typeStr);
            }
        }, mDataRecyView );
        //设置查询车次点击事件
        tvChangciSearch.setOnClickListener( view -> {
           // The search text is sent untrimmed; clearing typeStr makes later load-more calls
           // continue the subscription list.
           this.ccdtStr = eddClassilyBh.getText().toString();
            this.curPage = 1;
            this.typeStr = "";
            this.isLoadMore = false;
            getDingyueData();
        } );
    }


    //获取分类数据
    private void getCategory () {
        // The category request and the all-items request below run independently, each with its
        // own handler.
        GetXZwuzifenleiData getXZwuzifenleiData = new GetXZwuzifenleiData();
        getXZwuzifenleiData.dataHandler = categoryHandler;
        getXZwuzifenleiData.RunDataAsync();
        //默认获取全部的物资咨询
        getSuppliesList( "" );
    }

    //获取物资咨询数据
    private void getSuppliesList (String category_parentid) {
        // An empty category_parentid requests items of all categories; baozhengjinStatus is fixed
        // at "1".
        getSuppliesList.category_parentid = category_parentid;
        LogUtil.i( "dl", category_parentid );
        getSuppliesList.baozhengjinStatus = "1";
        getSuppliesList.currentPage = String.valueOf( curPage );
        getSuppliesList.dataHandler = suppliesHandler;
        getSuppliesList.RunDataAsync();
    }

    //获取分类数据
    private Handler categoryHandler = new Handler() {
        @Override
        public void handleMessage (Message msg) {
            super.handleMessage( msg );
            // On success the category entries are appended, and clearStyle leaves no row
            // highlighted.
            if(msg.arg1 == 0) {
                List<EntryTypeBase> entryTypeBaseList = new ArrayList<>();
                entryTypeBaseList = (List<EntryTypeBase>) msg.obj;
                for(EntryTypeBase typeBase : entryTypeBaseList) {
                    //只保留type为1的类别
                    if(typeBase.type.equals( "1" )) {
                        mTypeList.add( typeBase );
                    }
                }
                mTypeAdapter.clearStyle();
                mTypeAdapter.notifyDataSetChanged();
            } else {
                Tools.ShowToast( "获取数据失败!" );
            }
        }
    };

    //获取物资咨询的数据
    private Handler suppliesHandler = new Handler() {
        @Override
        public void handleMessage (Message msg) {
            super.handleMessage( msg );
            if(msg.arg1 == 0) {
                List<WuZiBase> wuZiBaseList = (List<WuZiBase>) msg.obj;
                //记录接收数据
                LogUtil.i( TAG, "handleMessage: " + (wuZiBaseList == null ? 0 : wuZiBaseList.size()) );
                // A null result is handled as an empty page.
                if(wuZiBaseList == null)
                    wuZiBaseList = new ArrayList<>();
                // Replace mode clears the old items and also ends the pull-down animation.
                if(!isLoadMore) {//此处为刷新
                    mDatas.clear();
                    //结束刷新
                    mSmartRefreshLayout.finishRefresh();
                }
                mDatas.addAll( wuZiBaseList );
                mWuZiAdapter.notifyDataSetChanged();

                //加载完成
                if(wuZiBaseList.size() == 20) {
                    mWuZiAdapter.loadMoreComplete();
                } else {
                    //没有更多数据
                    mWuZiAdapter.loadMoreEnd( true );
                }
                //加载更多的状态值设置为false
                isLoadMore = false;
            } else {
                // In the refresh case only the spinner is stopped. In the load-more case the page
                // goes back, e.g. from 3 to 2, so the next load-more asks for page 3 again.
                Tools.ShowToast( "获取数据失败，请重试!" );
                if(!isLoadMore) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    curPage--;
                    mWuZiAdapter.loadMoreFail();
                }
                // Reset so that the next request replaces the rows unless its trigger sets
                // load-more again.
                isLoadMore = false;
            }
        }
    };

}
