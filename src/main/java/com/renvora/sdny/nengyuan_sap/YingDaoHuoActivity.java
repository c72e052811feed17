/*
 * Shows a paged, pull-to-refresh list of order rows, with a header of three counts. getData hands
 * dataHandler and the current page to a GetWeiDaoHuoList request and runs it asynchronously; the
 * reply comes back on dataHandler as a WeiDaoHuoBasicData. Pull-to-refresh resets to page 1 and
 * replaces the rows, while load-more moves to the next page and appends. pageNumber and isRefresh
 * are shared between the listeners and the handler. Tapping a row opens a web page for that row's
 * orderid, and any failed reply closes the screen.
 */
package com.renvora.sdny.nengyuan_sap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhihuioa.ui.activity.WebShowActivity;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class YingDaoHuoActivity extends BaseAppCompatActivity {

    private RecyclerView recyView;
    private SmartRefreshLayout refreshLayout;
    private YingDaoHuoAdapter mAdapter;
    private GetWeiDaoHuoList getWeiDaoHuoList;
    private List<YingDaoHuoData> mDatas;
    private TextView tvAll,tvToday,tvWeiDaoHuo;
    private WeiDaoHuoBasicData data;
    private View headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_weidaohuo);
        // PrepareComponents runs right after setContentView, so the layout is inflated before
        // anything else is set up.
        PrepareComponents();

        SetAppTitle("昨日应到货情况");

        // The order matters: initView finds the views that initData attaches to, and initData
        // creates the adapter that setListener hooks into.
        initView();
        initData();
        getData();
        setListener();
    }

    private void initView() {

        // The header is inflated without a parent; the adapter shows it above the rows, and the
        // three count views are looked up inside it.
        headView = LayoutInflater.from(this).inflate(R.layout.head_yingdaohuo, null, false);
        recyView = findViewById(R.id.weidaohuo_recy_data);
        tvAll = headView.findViewById(R.id.head_yingdaohuo_tv_all);
        tvToday = headView.findViewById(R.id.head_yingdaohuo_tv_today);
        tvWeiDaoHuo = headView.findViewById(R.id.head_yingdaohuo_tv_weidaohuo);
        //获取刷新控件对象
        refreshLayout = findViewById(R.id.refreshLayout);
        //设置刷新头部为经典头部
        ClassicsHeader header = new ClassicsHeader(this);
        refreshLayout.setRefreshHeader(header);

    }

    private void initData() {

        // One request object is reused for every page; getData only changes its handler and page
        // before each run.
        getWeiDaoHuoList = new GetWeiDaoHuoList();

        mDatas = new ArrayList<>();
        // The adapter is built over mDatas, which later replies clear or append to.
        mAdapter = new YingDaoHuoAdapter(R.layout.item_yingdaohuo, mDatas);

        recyView.setLayoutManager(new LinearLayoutManager(this));
        recyView.setAdapter(mAdapter);

        // headView must be filled by initView before this point.
        mAdapter.addHeaderView(headView);

    }

    private void setListener() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, and isRefresh makes the handler clear the old rows
                // before adding the new ones.
                pageNumber = 1;
                isRefresh = true;
                getData();
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more moves to the next page; with isRefresh false, the handler appends
                // instead of clearing.
                pageNumber++;
                isRefresh = false;
                getData();
            }
        }, recyView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(YingDaoHuoActivity.this, WebShowActivity.class);
                intent.putExtra("title", "订单应到货详情");
                // The row is looked up in mDatas by the clicked position, and its numeric orderid
                // is added to the detail URL as a query parameter.
                intent.putExtra("url", "https://app.example/report_caigou/order_jishi_daohuodetail.html?orderid=" + mDatas.get(position).orderid);
                startActivity(intent);
            }
        });

    }

    private void getData() {

        showProgressDialog("请等待");
        // The handler is set again on every call, so the reply always comes back here.
        getWeiDaoHuoList.dataHandler = dataHandler;
        // The page travels as a string, for example pageNumber 3 becomes "3".
        getWeiDaoHuoList.currentPage = String.valueOf(pageNumber);
        getWeiDaoHuoList.RunDataAsync();
    }

    private android.os.Handler dataHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog is closed first, so it goes away on both success and failure.
            closeProgressDialog();
            // Only what == 0 with arg1 0 counts as success (a failed request comes back with arg1
            // 1 and the reply text). Anything else shows a toast and closes the screen.
            if (msg.what == 0 && msg.arg1 == 0) {

                // On a refresh reply the spinner stops and old rows are removed, so the new page
                // replaces them rather than stacking under them.
                if (isRefresh)
                {
                    refreshLayout.finishRefresh();
                    mDatas.clear();
                }

                // msg.obj is expected to be a WeiDaoHuoBasicData on success.
                data = (WeiDaoHuoBasicData) msg.obj;

                if (data != null) {
                    if (data.mDatas != null)
                        mDatas.addAll(data.mDatas);

                    // A page of exactly 20 rows means more may follow and load-more stays on; any
                    // other size ends it. For example, 20 rows keeps paging, while 13 rows or a
                    // null list stops it.
                    if (data.mDatas != null && data.mDatas.size() == 20)
                        mAdapter.loadMoreComplete();
                    else
                        mAdapter.loadMoreEnd();

                    // The counts are overwritten on every reply, including load-more pages.
                    tvAll.setText(String.valueOf(data.total_count));
                    tvToday.setText(String.valueOf(data.daohuo_count));
                    tvWeiDaoHuo.setText(String.valueOf(data.weidao_count));

                    mAdapter.notifyDataSetChanged();

                } else {
                    // A successful reply with no data object is treated as a failure and closes
                    // the screen.
                    Tools.ShowToast("获取数据失败,请重试!");
                    finish();
                }

            } else {
                Tools.ShowToast("获取数据失败,请重试!");
                finish();
            }
        }
    };

}
