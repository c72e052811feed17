/*
 * Lists choices returned by GetBuyManufactureList and returns the tapped one to the caller.
 * onCreate sets up the views and adapter, attaches the click listener, then starts one
 * asynchronous fetch whose result arrives in dataHandler. Tapping a row puts that ManuFactureBase
 * in the result Intent under "data" with result code 1 and closes the screen. A failed fetch also
 * closes the screen.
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
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhinengcangku.adapter.ChooseBuyManufactureAdapter;
import com.renvora.sdny.zhinengcangku.dataopt.GetBuyManufactureList;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.ManuFactureBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ChooseBuyManufacturerActivity extends BaseAppCompatActivity {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyView;
    private ChooseBuyManufactureAdapter mAdapter;
    /**
     * The adapter holds this same list, so adding to it and notifying the adapter updates the
     * display.
     */
    private List<ManuFactureBase> mDatas;
    private GetBuyManufactureList getManuFactureList;

    /**
     * Results arrive on the UI thread because the handler is created with the activity. The
     * progress dialog is closed on every outcome.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            // An arg1 of 0 means a response was received. Anything else means the fetch itself
            // failed.
            if (msg.arg1 == 0) {
                BaseResponse<List<ManuFactureBase>> base = (BaseResponse<List<ManuFactureBase>>) msg.obj;
                // Only an id of "1" loads rows. Other ids just show the server's msg.
                if (base.id.equals("1")) {
                    //如果是刷新
                    if (isRefresh) {
                        mDatas.clear();
                        refreshLayout.finishRefresh();
                    }
                    mDatas.addAll(base.data);
                    // A full page of 20 keeps load-more available. Any other size, such as 12,
                    // ends it.
                    if (base.data.size() == 20) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    Tools.ShowToast(base.msg);
                }
            } else {
                // A failed fetch closes the activity, so the caller receives no result.
                Tools.ShowToast("获取数据失败,请重试!");
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_manufacturer);
        initView();
        initData();
        setListener();
        getData();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("选择销售订单");
        mRecyView = findViewById(R.id.choose_manufacturer_recy_data);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        getManuFactureList = new GetBuyManufactureList();
        mAdapter = new ChooseBuyManufactureAdapter(R.layout.item_choose_manufacture, mDatas);
        mRecyView.setAdapter(mAdapter);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The handler is assigned before RunDataAsync, because the loader reports its result through
     * it. No page number is set here.
     */
    private void getData() {
        showProgressDialog("请稍后");
        getManuFactureList.dataHandler = dataHandler;
        getManuFactureList.RunDataAsync();
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("data", (ManuFactureBase) adapter.getItem(position));
                setResult(1, intent);
                finish();
            }
        });
    }
}
