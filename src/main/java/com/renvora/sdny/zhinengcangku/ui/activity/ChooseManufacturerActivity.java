/*
 * Presents a list fetched by GetManuFactureList and hands the tapped entry back to the caller.
 * onCreate finds the views, binds the adapter to mDatas, installs the click listener, then
 * triggers a single asynchronous load. The load result comes back through dataHandler, which fills
 * the list on success and closes the screen if the request fails. A selection is returned with
 * result code 1 under the extra "data".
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
import com.renvora.sdny.zhinengcangku.adapter.ChooseManufactureAdapter;
import com.renvora.sdny.zhinengcangku.dataopt.GetManuFactureList;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.ManuFactureBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ChooseManufacturerActivity extends BaseAppCompatActivity {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyView;
    private ChooseManufactureAdapter mAdapter;
    /**
     * This list is passed into the adapter and then mutated in place, so notifyDataSetChanged is
     * enough to redraw.
     */
    private List<ManuFactureBase> mDatas;
    private GetManuFactureList getManuFactureList;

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
        SetAppTitle("选择供应商");
        mRecyView = findViewById(R.id.choose_manufacturer_recy_data);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    /**
     * The adapter must exist here before setListener runs, because setListener attaches the click
     * listener to it.
     */
    private void initData() {
        mDatas = new ArrayList<>();
        getManuFactureList = new GetManuFactureList();
        mAdapter = new ChooseManufactureAdapter(R.layout.item_choose_manufacture,mDatas);
        mRecyView.setAdapter(mAdapter);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * dataHandler is declared below, but as a field initializer it is built before onCreate runs,
     * so it is already set when this method passes it to the loader.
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


    /**
     * The handler is created on the main thread with the activity, so the data load's message is
     * processed on the UI thread. The progress dialog is closed first on every path.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            // arg1 equals 0 only when a response object is attached to the message.
            if (msg.arg1 == 0) {
                BaseResponse<List<ManuFactureBase>> base = (BaseResponse<List<ManuFactureBase>>) msg.obj;
                // Rows are taken only when the response id is "1". Other ids show the server's msg
                // and leave the list as it was.
                if (base.id.equals("1")) {
                    //如果是刷新
                    if (isRefresh) {
                        mDatas.clear();
                        refreshLayout.finishRefresh();
                    }
                    mDatas.addAll(base.data);
                    // Receiving exactly 20 rows signals more may exist. For example, 8 rows ends
                    // load-more.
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
                // A failed request closes the screen without setting a result.
                Tools.ShowToast("获取数据失败,请重试!");
                finish();
            }
        }
    };
}
