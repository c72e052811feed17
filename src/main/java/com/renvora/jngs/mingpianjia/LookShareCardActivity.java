/*
 * Shows a paged, pull-to-refresh list of the cards shared to the current user. The single request
 * object cardToMe is reused for every fetch: its page and dataHandler are set before each
 * RunDataAsync, and the reply comes back to toMeHander. isRefesh tells that handler whether a
 * reply replaces the list (page one) or is appended to it (a later page). A
 * "ACTION.CARD_SHARE_DATA_CHANGE" broadcast reloads page one. Tapping a row opens
 * ShareCardetailActivity with that card.
 */
package com.renvora.jngs.mingpianjia;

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
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能模块：我收到的名片
 */

public class LookShareCardActivity extends AbstractCwdtActivity_toolbar {

    private final String TAG = getClass().getSimpleName();
    private PullToRefreshListView pullView;//下拉列表数据
    private List<ShareCardInfo> mDatas;
    private ShareCardAdapter mAdapter;
    private GetShareCardToMe cardToMe;
    /**
     * True means the next reply replaces mDatas; false means it is appended. Every fetch sets it
     * to match the page it asks for.
     */
    private boolean isRefesh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_share_card);
        SetAppTitle("我收到的名片");
        PrepareComponents();
        initView();
        initData();
        setListener();
    //接受名片后数据更新的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION.CARD_SHARE_DATA_CHANGE");
        ReceiverUtils.registerReceiverCompat(this, mRefreshReceiver, filter);
    }

    private void initView() {
        pullView = findViewById(R.id.look_share_data);
    }

    private void initData() {
        mDatas = new ArrayList<ShareCardInfo>();
        cardToMe = new GetShareCardToMe();
        // The fetch is asynchronous and its reply is handled later on the main thread, so mAdapter
        // is assigned by the time toMeHander uses it.
        getData();//取数据第一页（1,2,3...）
        mAdapter = new ShareCardAdapter(this, R.layout.item_share_card, mDatas, this);
        pullView.setAdapter(mAdapter);
    }

    private void getData() {
        isRefesh = true;
        cardToMe.dataHandler = toMeHander;
        // Page numbers are sent as strings and start at "1".
        cardToMe.currentPage = "1";
        cardToMe.RunDataAsync();
    }

    private Handler toMeHander = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // what == 1 means success, with the card list in obj; any other value shows a toast
            // and closes the screen.
            if (message.what == 1) {
                List<ShareCardInfo> datas = (List<ShareCardInfo>) message.obj;
                // Example: with 5 cards shown, a refresh returning 3 leaves 3, while a next-page
                // reply returning 3 leaves 8.
                if (isRefesh) mDatas.clear();
                mDatas.addAll(datas);
                mAdapter.notifyDataSetChanged();
                pullView.dataComplate(mDatas.size(), 0);//更新下拉刷新和上拉加载更多列表数据
            } else {
                Tools.ShowToast("数据获取失败");
                LookShareCardActivity.this.finish();
            }
        }
    };

    private void setListener() {
        //点击名片进行详情查看
        pullView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击头部，直接return
                if ((position - 1) < 0 || (position - 1) >= mDatas.size()) return;
                Intent intent = new Intent(LookShareCardActivity.this, ShareCardetailActivity.class);
                intent.putExtra("data", (Serializable) mDatas.get(position - 1));
                startActivityForResult(intent, 1001);
            }
        });
        //上拉加载更多
        pullView.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int firstVisibleItem, int nextPage, int pageSize, int totalItemCount) {
                // Append mode, with the page number the list view supplies as nextPage.
                isRefesh = false;
                cardToMe.currentPage = String.valueOf(nextPage);
                cardToMe.dataHandler = toMeHander;
                cardToMe.RunDataAsync();
                return true;
            }
        });
        //下拉刷新数据
        pullView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                cardToMe.currentPage = "1";
                cardToMe.dataHandler = toMeHander;
                cardToMe.RunDataAsync();
                isRefesh = true;
            }
        });
    }

    //名片状态发生改变  数据刷新
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this action reloads the list, and the reload starts again from page one.
            if (action.equals("ACTION.CARD_SHARE_DATA_CHANGE")) {
                getData();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshReceiver);
    }
}
