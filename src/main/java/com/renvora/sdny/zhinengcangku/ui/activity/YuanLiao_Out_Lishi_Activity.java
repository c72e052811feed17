/*
 * Shows a paged list of raw-material outbound history records from GetYuanLiaoInLishiList, with
 * pull-to-refresh and load-more. onCreate sets up the views, builds the adapter over mDatas,
 * registers listeners, then asks for the first page. Each request copies the inherited pageNumber
 * into currentPage and hands dataHandler to the async loader, which answers on that handler. The
 * handler replaces the list (refresh) or appends to it (load-more), can skip ids found in
 * checkStr, and tells the adapter whether more pages may follow. pageNumber and isRefresh are
 * shared by the listeners, the handler and onLoadFailed.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhinengcangku.adapter.YuanLiao_In_Lishi_Adapter;
import com.renvora.sdny.zhinengcangku.dataopt.GetYuanLiaoInLishiList;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.MaterillasBasicBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 原料历史出库
 */
public class YuanLiao_Out_Lishi_Activity extends BaseAppCompatActivity {


    public static final String refreshCmd = "CHOOSE_MATERILLAS_BASIC_REFRESH_CMD";
    private RecyclerView mRecyView;
    private SmartRefreshLayout refreshLayout;

    /**
     * The adapter holds this same list instance, so the handler edits it in place and then
     * notifies instead of replacing it.
     */
    private List<MaterillasBasicBase> mDatas;
    private BaseResponse<List<MaterillasBasicBase>> base;
    private YuanLiao_In_Lishi_Adapter mAdapter;
    private GetYuanLiaoInLishiList getMaterillasBasicList;
    /**
     * While non-empty, any record whose id occurs as a substring of this text is left out; while
     * empty, every record of a page is added.
     */
    private String checkStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_materillas);
        // initView must run first, because initData attaches the adapter to mRecyView and
        // setListener registers on mAdapter.
        initView();
        initData();
        setListener();
        getData();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("原料历史出库");

        refreshLayout = getView(R.id.refreshLayout);
        mRecyView = getView(R.id.choose_materillas_recy_data);

    }

    private void initData() {
        base = new BaseResponse<>();
        getMaterillasBasicList = new GetYuanLiaoInLishiList();

        mDatas = new ArrayList<>();
        mAdapter = new YuanLiao_In_Lishi_Adapter(R.layout.item_yuanliaoin_lishi_view, mDatas);
        mRecyView.setAdapter(mAdapter);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page one and marks the next response to clear the list
                // before filling it.
                pageNumber = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more advances the page before requesting; onLoadFailed steps it back if
                // that page fails.
                pageNumber++;
                isRefresh = false;
                getData();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    //获取原料历史数据
    private void getData() {
        showProgressDialog("");
        // The loader takes the page as text, e.g. pageNumber 3 is sent as "3".
        getMaterillasBasicList.currentPage = String.valueOf(pageNumber);
        getMaterillasBasicList.dataHandler = dataHandler;
        getMaterillasBasicList.RunDataAsync();
    }

    //获取原料历史数据handler
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            // Runs on every response, success or failure, so the load-more footer always stops
            // spinning.
            refreshLayout.finishLoadmore();
            super.handleMessage(msg);
            // arg1 of 0 means the request completed; any other value is reported with the generic
            // retry toast.
            if (msg.arg1 == 0) {
                base = (BaseResponse) msg.obj;
                // The server signals success with id "1"; otherwise its msg is shown and the page
                // is rolled back.
                if (base.id.equals("1")) {
                    if (isRefresh) {
                        // Clearing happens only once a refresh succeeds, so a failed refresh keeps
                        // the rows already shown.
                        mDatas.clear();
                        refreshLayout.finishRefresh();
                    }
                    if (!TextUtils.isEmpty(checkStr)) {
                        for (int i = 0; i < base.data.size(); i++) {
                            if (!checkStr.contains(base.data.get(i).id)) {
                                mDatas.add(base.data.get(i));
                            }
                        }
                    } else {
                        mDatas.addAll(base.data);
                    }

                    // A full page of 20 rows means another page may exist: 20 rows keeps load-more
                    // active, 13 rows ends it.
                    if (base.data.size() == 20) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    if (mDatas.size() > 0) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // With no rows at all, the empty layout is shown in place of the list.
                        mAdapter.setEmptyView(R.layout.entry_empty, mRecyView);
                    }
                } else {
                    Tools.ShowToast(base.msg);
                    onLoadFailed();
                }
            } else {
                Tools.ShowToast("获取数据失败,请重试");
                onLoadFailed();
            }
        }
    };

    private void onLoadFailed() {
        // A failed refresh only stops the header spinner; a failed load-more undoes the increment
        // so a retry asks for the same page, e.g. page 3 fails and pageNumber goes back to 2,
        // never below 1.
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else if (pageNumber > 1) {
            pageNumber--;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
