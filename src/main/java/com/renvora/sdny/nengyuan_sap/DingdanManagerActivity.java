/*
 * Shows a pull-to-refresh list of receipt records that GetSapShouHuoList fetches page by page and
 * hands back through shDataHandler. onCreate builds the view, then initData binds the adapter and
 * sends the first request, then setListener wires the gestures. A pull-down, a next-page request
 * and the "ACTION.REFRESH_SHOUHUO_LIST" broadcast all set strCurrentPage and isRefresh before
 * calling getShouHuoData. The handler reads isRefresh to decide whether to replace the list or
 * append to it. Tapping a row opens the receipt screen with flags taken from that row, and the
 * right button opens the history screen.
 */
package com.renvora.sdny.nengyuan_sap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.danhaoshouhuo.sap_dingdanhaoshouhuolist_activity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class DingdanManagerActivity extends AbstractCwdtActivity_toolbar {
    private final String TAG = getClass().getSimpleName();
    private PullToRefreshListView pullView;
    /**
     * Set before each request and read when the reply arrives; true makes the handler clear mDatas
     * first, so a reload replaces rows instead of appending them.
     */
    private boolean isRefresh = false;
    /**
     * The adapter is built on this same list instance in initData, so it is changed in place and
     * notifyDataSetChanged shows the change.
     */
    private List<ShouHuoData> mDatas;
    private ShouHuoAdapter mAdapter;
    /**
     * One request object is reused for every page; getShouHuoData overwrites its page and handler
     * before each run.
     */
    private GetSapShouHuoList shouHuoData;

    private Handler shDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 0 means success with the page's rows in obj; any other value shows a failure
            // toast and closes the activity.
            switch (msg.arg1){
                case 0:{
                    if (isRefresh){
                        mDatas.clear();
                    }
                    List<ShouHuoData> temp = (List<ShouHuoData>) msg.obj;
                    mDatas.addAll(temp);
                    LogUtil.i(TAG, "handleMessage: " + mDatas.size());
                    mAdapter.notifyDataSetChanged();
                    // The row count of this page alone, not the whole list, is what the list view
                    // receives to settle its paging state.
                    pullView.dataComplate(temp.size(),0);
                    break;
                }
                default: {
                    Tools.ShowToast("数据获取失败，请重试！");
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_dingdan_manager);
        PrepareComponents();

        this.SetAppTitle("订单自动收货");

        // initView must run before initData, because initData sets the adapter on pullView, which
        // initView looks up.
        initView();

        initData();

        setListener();
    }

    private void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION.REFRESH_SHOUHUO_LIST");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        ReceiverUtils.registerReceiverCompat(this, mRefreshReceiver, intentFilter);

        mDatas = new ArrayList<>();
        mAdapter = new ShouHuoAdapter(this, R.layout.item_shouhuo, mDatas);
        pullView.setAdapter(mAdapter);
        shouHuoData = new GetSapShouHuoList();
        getShouHuoData();
    }

    private void initView() {
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("历史");
        pullView = findViewById(R.id.dingdan_manager_data);
    }

    private void setListener() {
        pullView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                isRefresh = true;
                // strCurrentPage is an inherited field; setting it to "1" restarts paging from the
                // first page.
                strCurrentPage = "1";
                getShouHuoData();
            }
        });

        pullView.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int pageToLoad, int nCurIndex, int nPageCount, int nAllCount) {
                //加载下一页
                isRefresh = false;
                // The page to fetch is the index the list view reports, and isRefresh false makes
                // the reply append to the rows already shown.
                strCurrentPage = String.valueOf(nCurIndex);
                getShouHuoData();
                return false;
            }
        });

        pullView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.i(TAG, "onItemClick: " + position);
                // The list position counts the header row, so subtracting one maps it to mDatas,
                // e.g. position 1 gives mDatas index 0.
                int pos = position -1;
                if (pullView.isHeaderOrFooter(view)){
                    return ;
                }
                Intent intent = new Intent(DingdanManagerActivity.this, sap_dingdanhaoshouhuolist_activity.class);
                intent.putExtra("type",true);
                intent.putExtra("orderid",mDatas.get(pos).id);
                intent.putExtra("sapdanhao",mDatas.get(pos).ebeln);
                // The isfreeze extra is only added when isdongjie is "1"; otherwise the extra is
                // absent.
                if (mDatas.get(pos).isdongjie.equals("1"))
                {
                    intent.putExtra("isfreeze",true);
                }
                
                //剩余天数大于0表示未过期
                if (mDatas.get(pos).auto_leaveday != null && Integer.valueOf(mDatas.get(pos).auto_leaveday) > 0)
                {
                    intent.putExtra("isguoqi",false);
                }
                else
                {
                    intent.putExtra("isguoqi",true);
                }
                
                // isdelay is only sent when delaytime holds a non-empty value.
                if (mDatas.get(pos).delaytime != null && !mDatas.get(pos).delaytime.equals(""))
                {
                    intent.putExtra("isdelay",true);
                }

                startActivity(intent);
            }
        });

        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DingdanManagerActivity.this,DingDanHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getShouHuoData() {
        // Page and handler are copied into the shared request just before the async run, so the
        // reply goes to shDataHandler for the page chosen at call time.
        shouHuoData.currentPage = this.strCurrentPage;
        shouHuoData.dataHandler = shDataHandler;
        shouHuoData.RunDataAsync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshReceiver);
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Takes the same reload path as a pull-down: back to page 1, with the list replaced.
            if (intent.getAction().equals("ACTION.REFRESH_SHOUHUO_LIST")){
                isRefresh = true;
                strCurrentPage = "1";
                getShouHuoData();
            }
        }
    };
}
