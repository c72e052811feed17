/*
 * Shows a paged, pull-to-refresh list of material inventory records fetched by
 * GetMatrerilasInventoryList and returns the tapped record to the caller with result code 1 under
 * the "data" extra. onCreate binds the views, builds the list and adapter, installs the refresh
 * and load-more listeners, then requests the current page. Each request runs asynchronously and
 * reports to dataHandler, which clears the list on a refresh and appends on a load-more. The
 * inherited pageNumber and isRefresh fields link the listeners to the handler, so both are set
 * before getData runs.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhinengcangku.dataopt.GetMatrerilasInventoryList;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.MaterialsInventoryBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseMaterilasInventoryActivity extends BaseAppCompatActivity {

    private RecyclerView                         recyView;
    private ChooseMaterialsInventoryAdapter      mAdapter;
    private List<MaterialsInventoryBase>         mDatas;
    private GetMatrerilasInventoryList           getMatrerilasInventoryList;
    private SmartRefreshLayout                   refreshLayout;
    private String yclck_info ="";
    private String mc;
    private EditText_Del edSearch;
    /**
     * Receives the async result: an arg1 of 0 carries a BaseResponse in obj, and any other arg1
     * means the request failed. The progress dialog is closed first so it goes away on every path.
     */
    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                BaseResponse<List<MaterialsInventoryBase>> base = (BaseResponse<List<MaterialsInventoryBase>>) msg.obj;
                // A response id of "1" marks success; otherwise the server's msg is shown as a
                // toast.
                if (base.id.equals("1")) {
                    // A refresh replaces the shown rows with the new page, while a load-more keeps
                    // them and appends.
                    if (isRefresh) {
                        mDatas.clear();
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                    // Load-more is marked ended after every successful page, whatever its size.
                    mAdapter.loadMoreEnd();
                    mDatas.addAll(base.data);
                    // The empty layout appears only when no rows are held after merging, e.g. a
                    // refresh that returns zero items.
                    if (mDatas.size() == 0) {
                        mAdapter.setEmptyView(R.layout.entry_empty, recyView);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    refreshLayout.finishRefresh();
                    Tools.ShowToast(base.msg);
                }
            } else {
                refreshLayout.finishRefresh();
                Tools.ShowToast("获取数据失败,请重试");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_materilas_inventory);
        initView();
        initData();
        setListener();
        getData();
    }

    private void initView() {
        recyView = (RecyclerView) findViewById(R.id.recyview);
        edSearch = (EditText_Del) findViewById(R.id.ed_search);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
    }

    private void initData() {
        mDatas                     = new ArrayList<MaterialsInventoryBase>();
        getMatrerilasInventoryList = new GetMatrerilasInventoryList();
        mAdapter                   = new ChooseMaterialsInventoryAdapter(R.layout.item_materials_inventory, mDatas);
        recyView.setLayoutManager(new LinearLayoutManager(this));
        recyView.setAdapter(mAdapter);

        // Pulling down restarts at page 1 and flags a refresh so the handler clears the old rows.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advances to the next page; isRefresh false makes the handler append instead of
                // replace.
                pageNumber++;
                isRefresh = false;
                getData();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MaterialsInventoryBase product = mAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("data", (Serializable) product);
                setResult(1, intent);
                finish();
            }
        });
    }

    /**
     * Shows the progress dialog, points the request at dataHandler and sends the page number as a
     * string; the result arrives later through dataHandler.
     */
    private void getData() {
        showProgressDialog();
        getMatrerilasInventoryList.dataHandler     = dataHandler;
        getMatrerilasInventoryList.currentPage     = String.valueOf(pageNumber);
        getMatrerilasInventoryList.RunDataAsync();
    }

    private void setListener() {

    }
}
