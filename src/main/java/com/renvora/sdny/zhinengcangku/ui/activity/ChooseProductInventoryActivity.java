/*
 * Shows a paged, searchable list of product inventory records and returns the tapped one to the
 * calling activity. Each load goes through getData, which sets the search text and page on the
 * shared GetProdcutsInventoryList request and runs it asynchronously. The result arrives in
 * dataHandler. pageNumber and isRefresh are inherited state: refresh and each search edit restart
 * at page 1 and replace the list, while load-more advances one page and appends.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhinengcangku.adapter.ChooseProductInventoryAdapter;
import com.renvora.sdny.zhinengcangku.dataopt.GetProdcutsInventoryList;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.ProductInventoryBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

//    产品选择
public class ChooseProductInventoryActivity extends BaseAppCompatActivity {

    private List<ProductInventoryBase> mDatas;

    private RecyclerView recyView;
    private EditText_Del edSearch;
    private SmartRefreshLayout refreshLayout;

    private GetProdcutsInventoryList getProdcutsInventoryList;
    private ChooseProductInventoryAdapter mAdapter;

    private String mc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_materilas_inventory);

        // Order matters: initData needs the views from initView, setListener needs mAdapter, and
        // getData needs the request object, so the first page loads only after all are set up.
        initView();
        initData();
        setListener();
        getData();
    }

    private void initView(){
        recyView = (RecyclerView) findViewById(R.id.recyview);

        edSearch = (EditText_Del) findViewById(R.id.ed_search);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
    }

    private void initData(){
        mDatas = new ArrayList<>();

        getProdcutsInventoryList = new GetProdcutsInventoryList();

        mAdapter = new ChooseProductInventoryAdapter(R.layout.item_materials_inventory, mDatas);
        recyView.setLayoutManager(new LinearLayoutManager(this));
        recyView.setAdapter(mAdapter);
    }

    private void setListener(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts from page 1 with isRefresh set, so the handler clears the old rows
                // before adding new ones.
                pageNumber = 1;
                isRefresh = true;
                getData();
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // The page is advanced before requesting; onLoadFailed steps it back if the load
                // fails.
                pageNumber ++;
                isRefresh = false;
                getData();
            }
        }, recyView);

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each keystroke starts a new page-1 request with the full current text, which
                // replaces the list when it answers.
                mc = s.toString();
                isRefresh = true;
                pageNumber = 1;
                getData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns the tapped row as the Serializable extra "data" with result code 1, then
                // closes.
                Intent itn = new Intent();
                itn.putExtra("data",(Serializable) mAdapter.getItem(position));
                setResult(1,itn);
                finish();

            }
        });

    }

    private void getData(){
        showProgressDialog();

        // The single request object is reused, so each call overwrites the previous filter,
        // handler and page before starting.
        getProdcutsInventoryList.mc = mc;
        getProdcutsInventoryList.dataHandler = dataHandler;
        getProdcutsInventoryList.currentPage = String.valueOf(pageNumber);
        getProdcutsInventoryList.RunDataAsync();
    }

    private Handler dataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            super.handleMessage(msg);
            // arg1 of 0 means the request came back. A response id of "1" means the server
            // accepted it; any other id shows the server's msg.
            if(msg.arg1 == 0){
                BaseResponse<List<ProductInventoryBase>> mapBase = (BaseResponse<List<ProductInventoryBase>>) msg.obj;
                if(mapBase.id.equals("1")) {
                    if(isRefresh) {
                        mDatas.clear();
                        refreshLayout.finishRefresh();
                    }
                    // A full page of 20 rows means more may follow, so load-more stays enabled,
                    // while a short page ends it. For example, 45 matches arrive as 20, 20 and 5,
                    // and the 5-row page calls loadMoreEnd.
                    if(mapBase.data.size() == 20){
                        mAdapter.loadMoreComplete();
                    }else{
                        mAdapter.loadMoreEnd();
                    }

                    mDatas.addAll(mapBase.data);

                    // The empty view is set only when the whole list is still empty after
                    // appending, such as a search with no matches.
                    if(mDatas.size()==0){
                        mAdapter.setEmptyView(R.layout.entry_empty,recyView);
                    }

                    mAdapter.notifyDataSetChanged();

                }else{
                    Tools.ShowToast(mapBase.msg);
                    onLoadFailed();
                }
            }else{
                Tools.ShowToast("获取数据失败,请重试");
                onLoadFailed();
            }
        }
    };

    /**
     * If a refresh fails, only the header is stopped and the old rows stay. If a load-more fails,
     * the page is rolled back: page 3 failing leaves pageNumber at 2, so the next load-more asks
     * for 3 again.
     */
    private void onLoadFailed(){
        if(isRefresh){
            refreshLayout.finishRefresh();
        }else{
            pageNumber --;
            mAdapter.loadMoreFail();
        }
    }



}
