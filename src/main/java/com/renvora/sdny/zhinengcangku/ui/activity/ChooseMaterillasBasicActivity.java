/*
 * Lists raw-material or semi-finished models page by page and returns the tapped model to the
 * caller with result code 1 under "data". The "isbcp" extra selects semi-finished mode, which
 * changes the title and the request, and the "check" extra holds comma-ended ids to hide. Pages
 * come from GetMaterillasBasicList through dataHandler, with refresh from the SmartRefreshLayout
 * header and paging from the adapter's load-more. A broadcast carrying refreshCmd reloads page 1,
 * so another screen can ask this list to refresh; the receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhinengcangku.adapter.ChooseMaterillasAdapter;
import com.renvora.sdny.zhinengcangku.dataopt.GetMaterillasBasicList;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.MaterillasBasicBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseMaterillasBasicActivity extends BaseAppCompatActivity {

    /**
     * Holds the latest response; the handler overwrites it on each delivery.
     */
    private BaseResponse<List<MaterillasBasicBase>> base;

    private RecyclerView                            mRecyView;
    private ChooseMaterillasAdapter                 mAdapter;
    private List<MaterillasBasicBase>               mDatas;
    private GetMaterillasBasicList                  getMaterillasBasicList;
    /**
     * Action string the receiver listens for; a broadcast with it reloads the first page.
     */
    public static final String                      refreshCmd = "CHOOSE_MATERILLAS_BASIC_REFRESH_CMD";
    private SmartRefreshLayout                      refreshLayout;
    private boolean isbap;         // 是否获取半成品

    /**
     * Ids to hide, each followed by a comma, e.g. "3,7,"; null or empty hides nothing.
     */
    private String checkStr;

    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                base = (BaseResponse<List<MaterillasBasicBase>>) msg.obj;
                if (base.id.equals("1")) {
                    if (isRefresh) {
                        mDatas.clear();
                        refreshLayout.finishRefresh();
                    }
                    // An item is left out when its id is one of the comma-ended ids in checkStr.
                    // With no check string, every item is kept.
                    if (!TextUtils.isEmpty(checkStr)){
                        for (int i = 0; i < base.data.size(); i++) {
                            // Prefixing a comma lets the first id match too. With checkStr "3,7,"
                            // the text ",3,7," contains ",3," and ",7,", so items 3 and 7 are
                            // dropped, while id 37 is kept because ",37," is absent. A final id
                            // without a trailing comma does not match.
                            if (!("," + checkStr).contains("," + base.data.get(i).id + ",")){
                                mDatas.add(base.data.get(i));
                            }
                        }
                    }else {
                        mDatas.addAll(base.data);
                    }
                    // Paging is judged on the raw page size before filtering, so hidden items do
                    // not end paging early: exactly 20 rows means another page may follow, and
                    // fewer means the last page was reached.
                    if (base.data.size()==20){
                        mAdapter.loadMoreComplete();
                    }else {
                        mAdapter.loadMoreEnd();
                    }
                    // When the server or the filter leaves no rows at all, the empty layout
                    // replaces the list.
                    if (mDatas.size() > 0) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.setEmptyView(R.layout.entry_empty, mRecyView);
                    }
                } else {
                    // On a failed response or request, only the refresh animation is stopped; a
                    // load-more keeps the rows already shown.
                    Tools.ShowToast(base.msg);
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    }
                }
            } else {
                Tools.ShowToast("获取数据失败,请重试");
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_materillas);
        // Extras are read before initView because both the title and the request depend on isbap.
        if (getIntent() != null){
            checkStr = getIntent().getStringExtra("check");
            isbap = getIntent().getBooleanExtra("isbcp",false);
        }
        initView();
        initData();
        initReceiver();
        setListener();
        getData();
    }

    private void initView() {
        PrepareComponents();
        if (isbap){
            SetAppTitle("选择半成品型号");
        }else {
            SetAppTitle("选择原材料型号");
        }
        mRecyView = (RecyclerView) findViewById(R.id.choose_materillas_recy_data);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // The add button gets its label but is hidden; its click handler is set in setListener.
        right_btn.setText("添加");
        right_btn.setVisibility(View.GONE);
    }

    private void initData() {
        base                   = new BaseResponse<>();
        getMaterillasBasicList = new GetMaterillasBasicList();
        mDatas                 = new ArrayList<MaterillasBasicBase>();
        mAdapter               = new ChooseMaterillasAdapter(R.layout.item_choose_materillas, mDatas);
        mRecyView.setAdapter(mAdapter);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(refreshCmd);
        ReceiverUtils.registerReceiverCompat(this, receiver, intentFilter);
    }

    private void setListener() {
        // Opens the create screen and forwards semi-finished mode so the new model is of the same
        // kind.
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseMaterillasBasicActivity.this, CreateMaterillasBasicActivity.class);
                if (isbap){
                    intent.putExtra("isbcp",true);
                }
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                isRefresh = true;
                getData();
            }
        });

        // The adapter triggers load-more when the list scrolls to its end; this advances the page
        // and appends.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNumber++;
                isRefresh = false;
               getData();
            }
        },mRecyView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MaterillasBasicBase data = (MaterillasBasicBase) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("data", data);
                setResult(1,intent);
                finish();
            }
        });
    }

    /**
     * The isbcp flag is set only in semi-finished mode and stays on the reused request object for
     * later pages.
     */
    private void getData() {
        showProgressDialog("");
        getMaterillasBasicList.currentPage = String.valueOf(pageNumber);
        getMaterillasBasicList.dataHandler = dataHandler;
        if (isbap) {
            getMaterillasBasicList.isbcp = "1";
        }
        getMaterillasBasicList.RunDataAsync();
    }

    /**
     * Reloads from page 1 as a refresh, so the handler clears existing rows before adding the new
     * page.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(refreshCmd)){
                pageNumber = 1;
                isRefresh  = true;
                getData();
            }
        }
    };

    /**
     * Unregisters the receiver from initReceiver so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
