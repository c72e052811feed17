/*
 * Shows a paged history of raw-material entries, loaded through GetYuanLiaoInLishiList into a
 * SmartRefreshLayout list. Pull-to-refresh resets pageNumber to 1 and sets isRefresh, and
 * load-more raises pageNumber and clears it. getData then sends the current page, and dataHandler
 * either replaces or appends the rows depending on isRefresh. When a request fails, onLoadFailed
 * stops the refresh spinner or moves pageNumber back so the same page is asked for again.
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

public class YuanLiao_In_Lishi_Activity extends BaseAppCompatActivity {
    private RecyclerView mRecyView;
    private YuanLiao_In_Lishi_Adapter mAdapter;
    private List<MaterillasBasicBase> mDatas;
    public static final String refreshCmd = "CHOOSE_MATERILLAS_BASIC_REFRESH_CMD";
    private BaseResponse<List<MaterillasBasicBase>> base;
    private GetYuanLiaoInLishiList getMaterillasBasicList;
    /**
     * When this is not empty, dataHandler leaves out any row whose id text appears in it.
     */
    private String checkStr;
    private SmartRefreshLayout refreshLayout;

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
        refreshLayout = (SmartRefreshLayout) getView(R.id.refreshLayout);
        mRecyView = (RecyclerView) getView(R.id.choose_materillas_recy_data);
        SetAppTitle("原料历史入库");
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
                // The list is cleared in dataHandler only after a successful reply, so a failed
                // refresh keeps the old rows on screen.
                pageNumber = 1;
                isRefresh = true;
                getData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request; onLoadFailed lowers it again if the
                // request fails.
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

    private void getData() {
        showProgressDialog("");
        getMaterillasBasicList.currentPage = String.valueOf(pageNumber);
        getMaterillasBasicList.dataHandler = dataHandler;
        getMaterillasBasicList.RunDataAsync();
    }

    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            // The load-more footer is stopped on every reply, success or failure, while
            // finishRefresh is called only on refresh paths.
            refreshLayout.finishLoadmore();
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                base = (BaseResponse<List<MaterillasBasicBase>>) msg.obj;
                if (base.id.equals("1")) {
                    if (isRefresh) {
                        mDatas.clear();
                        refreshLayout.finishRefresh();
                    }
                    // 剔除掉已选择过的
                    if (!TextUtils.isEmpty(checkStr)) {
                        // The test uses String.contains on the whole checkStr, so a row is dropped
                        // whenever its id text occurs anywhere in that string.
                        for (int i = 0; i < base.data.size(); i++) {
                            if (!checkStr.contains(base.data.get(i).id)) {
                                mDatas.add(base.data.get(i));
                            }
                        }
                    } else {
                        mDatas.addAll(base.data);
                    }

                    // A full page of 20 rows means more may follow; a shorter page, for example 13
                    // rows, ends load-more.
                    if (base.data.size() == 20) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    // If nothing is left after filtering, the empty layout is shown instead of a
                    // redraw.
                    if (mDatas.size() > 0) {
                        mAdapter.notifyDataSetChanged();
                    } else {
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

    /**
     * Page 1 is never lowered; for example, a failed load of page 3 sets pageNumber back to 2, so
     * the next load-more asks for page 3 again.
     */
    private void onLoadFailed() {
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
