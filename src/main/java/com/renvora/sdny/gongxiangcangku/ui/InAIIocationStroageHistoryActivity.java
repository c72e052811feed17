/*
 * Shows the transfer-in history as a paged list backed by GetInAIIocationStroageHistortList.
 * Pull-to-refresh resets to page 1 and sets isRefresh so the handler replaces the data, while
 * load-more increments pageNumber and appends. Both then call getData, which calls
 * showProgressDialog and starts the asynchronous query. dataHandler calls closeProgressDialog and
 * merges the results into mDatas, the list the adapter renders. Tapping a row opens
 * InAIIocationStroageHistoryDetailActivity with that row's zdbdh under the extra "data".
 */
package com.renvora.sdny.gongxiangcangku.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.gongxiangcangku.apt.InAIIocationStroageHistoryAdapter;
import com.renvora.sdny.gongxiangcangku.bean.InAIIocationStroageHistoryBase;
import com.renvora.sdny.gongxiangcangku.opt.GetInAIIocationStroageHistortList;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/*入库历史  调拨入库 的activity*/
public class InAIIocationStroageHistoryActivity extends BaseAppCompatActivity {

    private RecyclerView mRecyView;
    private SmartRefreshLayout refreshLayout;
    //总数据源
    private List<InAIIocationStroageHistoryBase> mDatas;
    //适配器
    private InAIIocationStroageHistoryAdapter mAdapter;
    //数据操作
    private GetInAIIocationStroageHistortList getList;
    /**
     * Read from the launching intent; only the value "1" is passed on to the query.
     */
    private String iscangku;

    /**
     * An arg1 of 0 is handled as success; any other value shows a toast and closes the screen.
     */
    private Handler dataHandler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if(msg.arg1==0){
                List<InAIIocationStroageHistoryBase> list = (List<InAIIocationStroageHistoryBase>) msg.obj;
                // A null result is treated as an empty page, so the append and the empty-view
                // check still run.
                if(list==null) list = new ArrayList<>();
                // isRefresh and pageNumber are inherited fields set by the refresh listeners. On
                // refresh the old rows are dropped before the new page is appended, so a pull
                // shows only page 1.
                if(isRefresh) {mDatas.clear();refreshLayout.finishRefresh();}

                mDatas.addAll(list);
                if(list.size() == 20) {
                    //如果还有数据加载更多
                    refreshLayout.finishLoadmore();
                }else{
                    //如果没有数据了 结束加载
                    refreshLayout.finishLoadmore();
                }
                // The empty view appears only when no loaded page has produced any rows.
                if(mDatas.size()==0) {
                    mAdapter.setEmptyView(R.layout.entry_empty,mRecyView);
                }

                mAdapter.notifyDataSetChanged();
            }else{
                Tools.ShowToast("获取数据失败，请重试!");
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inallocation_storage_history);
        initView();
        initData();
        setListener();
        getData();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("入库历史");
        mRecyView = findViewById(R.id.recyview);
        refreshLayout = findViewById(R.id.refreshLayout);
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        refreshLayout.setRefreshHeader(classicsHeader);
        iscangku = getIntent().getStringExtra("iscangku");
    }

    private void initData() {
        mDatas = new ArrayList<>();

        // One query object is reused for every page, so values set on it persist between calls.
        getList = new GetInAIIocationStroageHistortList();
        mAdapter = new InAIIocationStroageHistoryAdapter(R.layout.item_inaiiocation_stroage_history,mDatas);

        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            this.isRefresh = true;
            pageNumber = 1;
            getData();
        });
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            isRefresh = false;
            getData();
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            InAIIocationStroageHistoryBase base =  (InAIIocationStroageHistoryBase)adapter.getItem(position);
            Intent intent = new Intent(this,InAIIocationStroageHistoryDetailActivity.class);
            intent.putExtra("data",base.zdbdh);
            startActivity(intent);
        });
    }

    private void getData() {
        showProgressDialog();
        getList.dataHandler =dataHandler;
        // Because getList is reused, once iscangku is set to "1" it stays set for later pages.
        if("1".equals(iscangku)){
            getList.iscangku = iscangku;
        }
        getList.currentPage = String.valueOf(pageNumber);
        getList.RunDataAsync();
    }
}
