/*
 * Shows a second paged, pull-to-refresh history list, fetched through the same
 * GetYuanLiaoInLishiList loader and YuanLiao_In_Lishi_Adapter. The gesture listeners set the
 * inherited pageNumber and isRefresh, then getData passes the page to the loader. dataHandler uses
 * those fields to replace or append rows. Unlike a plain transport failure, a server rejection
 * here also rolls the page back, so a load-more that fails either way retries the same page.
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
import java.util.List;

public class ChengPin_Out_Lishi_Activity extends BaseAppCompatActivity {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyView;
    private YuanLiao_In_Lishi_Adapter mAdapter;
    /**
     * This list is shared with the adapter and mutated in place, so adapter notifications reflect
     * each change.
     */
    private List<MaterillasBasicBase> mDatas;
    private String checkStr;
    private GetYuanLiaoInLishiList getMaterillasBasicList;
    /**
     * Keeps the last accepted or rejected response parsed from a successful message.
     */
    private BaseResponse<List<MaterillasBasicBase>> base;
    public final static String refreshCmd = "CHOOSE_MATERILLAS_BASIC_REFRESH_CMD";

    /**
     * The handler is bound to the main thread through the activity that creates it. It stops both
     * spinners before inspecting the result, so neither is left running.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                //成功
                base = (BaseResponse<List<MaterillasBasicBase>>) msg.obj;
                // An id of "1" means the server accepted the request. Otherwise the else branch
                // handles the rejection.
                if (base.id.equals("1")) {
                    //如果是刷新
                    if (isRefresh) {
                        // The old rows must be dropped before the new page is appended, otherwise
                        // refreshed data would be duplicated.
                        mDatas.clear();
                        refreshLayout.finishRefresh();
                    }
                    // Substring matching against checkStr filters rows. For example, with checkStr
                    // "x7", a row whose id is "7" is excluded.
                    if (!TextUtils.isEmpty(checkStr)) {
                        for (int i = 0; i < base.data.size(); i++) {
                            if (!checkStr.contains(base.data.get(i).id)) {
                                mDatas.add(base.data.get(i));
                            }
                        }
                    } else {
                        mDatas.addAll(base.data);
                    }
                    // The check uses the page as received, before filtering. Exactly 20 rows lets
                    // load-more continue, and 19 or fewer ends it.
                    if (base.data.size() == 20) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }

                    // An empty result after a refresh switches the view to the empty layout.
                    if (mDatas.size() > 0) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.setEmptyView(R.layout.entry_empty, mRecyView);
                    }
                } else {
                    // A rejected load-more steps the page back, for example from 3 to 2. This
                    // check has no lower bound, unlike the failure branch's guard in the similar
                    // activity.
                    if (!isRefresh) pageNumber--;
                    Tools.ShowToast(base.msg);
                }
            } else {
                // A failed request rolls back only load-more increments. Refreshes keep page 1.
                if (!isRefresh) pageNumber--;
                Tools.ShowToast("获取数据失败,请重试");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_materillas);
        initView();
        initData();
        setListener();
        getData();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("成品历史出库");
        refreshLayout = (SmartRefreshLayout) getView(R.id.refreshLayout);
        mRecyView = (RecyclerView) getView(R.id.choose_materillas_recy_data);
    }

    private void initData() {
        base = new BaseResponse<List<MaterillasBasicBase>>();
        getMaterillasBasicList = new GetYuanLiaoInLishiList();
        mDatas = new ArrayList<>();
        mAdapter = new YuanLiao_In_Lishi_Adapter(R.layout.item_yuanliaoin_lishi_view, mDatas);
        mRecyView.setAdapter(mAdapter);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // This resets paging so the handler clears the list before adding page one.
                pageNumber = 1;
                isRefresh = true;
                getData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The increment happens before the request, and both handler failure branches undo
                // it.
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

    /**
     * The loader needs the current page and this handler assigned before RunDataAsync runs, since
     * the results come back through that handler.
     */
    private void getData() {
        showProgressDialog("");
        getMaterillasBasicList.currentPage = String.valueOf(pageNumber);
        getMaterillasBasicList.dataHandler = dataHandler;
        getMaterillasBasicList.RunDataAsync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
