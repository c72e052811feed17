/*
 * Shows a paged, searchable, filterable list of bidding items (request type "0") and opens a
 * workflow screen for a tapped item. Every reload path (pull-to-refresh, load more, the filter
 * popup and its reset, search text changes, the options menu and the refresh broadcast) adjusts
 * isRefresh, mPageNumber or Tendering_type and calls getData, which sends an async GetBiddingList
 * request. Each request gets its own handler that passes the response to dataHander only if it is
 * still the newest, so a slow earlier search cannot overwrite later results. dataHander then
 * either replaces the rows (refresh) or appends them (load more).
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.zhaotoubiao.adapter.BiddingListAdpater;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingList;
import com.renvora.sdny.zhaotoubiao.model.BiddingListBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class BiddingListActivity extends AbstractCwdtActivity_toolbar {

    /**
     * Broadcast action; an intent carrying it makes this screen reload from page 1.
     */
    public static final String refreshCmdList = "RECIVER_CMD_BIDDINGLIST_REFRESH";
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private BiddingListAdpater mAdapter;
    private EditText_Del edSearch;
    private String type;
    private List<BiddingListBase> mDatas;
    /**
     * 1-based page number sent as currentpage; load more increments it, while refresh, search, the
     * filter popup and the broadcast reset it to 1.
     */
    private int mPageNumber = 1;
    /**
     * True means the next accepted response replaces mDatas; false means it is appended.
     */
    private boolean isRefresh = true;
    /**
     * Empty means no filter; the popup sets a two-digit code and its reset clears it back to
     * empty.
     */
    private String Tendering_type = "";
    private TextView tvScreen;
    /**
     * Latest search text, sent as Tendering_title on every request.
     */
    private String mSearchStr = "";
    /**
     * Filter button mode: true opens the popup on click, false resets the filter instead.
     */
    private boolean shaixuan = true;
    /**
     * Counts requests sent by getData; only the response to the newest one is applied.
     */
    private int mRequestSeq = 0;
    private Handler dataHander = new Handler() {
        public void handleMessage(Message msg) {
            //隐藏加载框
            closeProgressDialog();
            // arg1 0 is success; any other value shows a network-error toast and closes the
            // activity.
            if (msg.arg1 == 0) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    mDatas.clear();
                } else {
                    refreshLayout.finishLoadmore();
                }
                ArrayList list = (ArrayList) msg.obj;
                // A null list is treated as empty so the paging logic below still runs.
                if (list == null) {
                    list = new ArrayList();
                }
                // Set only when a successful response arrives, so the empty placeholder is not
                // shown before the first result.
                mAdapter.setEmptyView(R.layout.entry_empty);
                // A full page is 20 rows: exactly 20 keeps load more enabled, fewer ends it. With
                // 45 items, pages 1 and 2 return 20 each and page 3 returns 5, which calls
                // loadMoreEnd.
                if (list.size() == 20) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
                mDatas.addAll(list);
                mAdapter.notifyDataSetChanged();

            } else {
                Tools.ShowToast("获取数据失败，请确认网络是否连接!");
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_list);
        Intent intent = getIntent();
        // type stays null when the extra is absent.
        if (intent.getStringExtra("type") != null) {
            type = intent.getStringExtra("type");
        }
        initView();
        initReceiver();
        // initData binds the adapter to the view found in initView; the first getData then runs
        // with isRefresh true and page 1.
        initData();
        getData();
        setListener();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.bidding_recy_data);
        edSearch = findViewById(R.id.sousuowenben);
        refreshLayout = findViewById(R.id.activity_market_manager_refreshview);
        tvScreen = findViewById(R.id.btnScreen);
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        refreshLayout.setRefreshHeader(classicsHeader);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        mAdapter = new BiddingListAdpater(R.layout.item_bidding_main, mDatas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setListener() {
        PrepareComponents();
        mAdapter.setOnLoadMoreListener(() -> {
            mPageNumber++;
            // Clearing isRefresh makes dataHander append the next page instead of clearing the
            // list.
            isRefresh = false;
            getData();
        }, mRecyclerView);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            mPageNumber = 1;
            getData();
        });
        tvScreen.setOnClickListener(view -> {
            // Each popup item sets its code, resets to page 1, reloads, then switches the button
            // to reset mode and changes its label.
            if (shaixuan) {
                PopupMenu popupMenu = new PopupMenu(this, view);
                MenuInflater inflater = popupMenu.getMenuInflater();
                Menu menu = popupMenu.getMenu();
                inflater.inflate(R.menu.menu_bidding_right, menu);
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.zb_baogao:
                            isRefresh = true;
                            mPageNumber = 1;
                            Tendering_type = "03";
                            getData();
                            shaixuan = false;
                            tvScreen.setText("重置");
                            return true;
                        case R.id.zb_bggg:
                            isRefresh = true;
                            mPageNumber = 1;
                            Tendering_type = "05";
                            getData();
                            shaixuan = false;
                            tvScreen.setText("重置");
                            return true;
                        case R.id.zb_huishen:
                            isRefresh = true;
                            mPageNumber = 1;
                            Tendering_type = "02";
                            getData();
                            shaixuan = false;
                            tvScreen.setText("重置");
                            return true;
                        case R.id.zb_zbhxrgs:
                            isRefresh = true;
                            mPageNumber = 1;
                            Tendering_type = "07";
                            getData();
                            shaixuan = false;
                            tvScreen.setText("重置");
                            return true;
                        case R.id.zb_zbjggg:
                            isRefresh = true;
                            mPageNumber = 1;
                            Tendering_type = "08";
                            getData();
                            shaixuan = false;
                            tvScreen.setText("重置");
                            return true;
                        case R.id.zb_zbtzs:
                            isRefresh = true;
                            mPageNumber = 1;
                            Tendering_type = "09";
                            getData();
                            shaixuan = false;
                            tvScreen.setText("重置");
                            return true;
                        case R.id.zb_zzfa:
                            isRefresh = true;
                            mPageNumber = 1;
                            Tendering_type = "01";
                            getData();
                            shaixuan = false;
                            tvScreen.setText("重置");
                            return true;
                        default:
                            return false;
                    }
                });
            } else {
                // The second click clears the filter, restores the original label and reloads from
                // page 1.
                shaixuan = true;
                tvScreen.setText("筛选");
                isRefresh = true;
                mPageNumber = 1;
                Tendering_type = "";
                getData();
            }

        });
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke and sends a request each time; the sequence check in
                // getData keeps only the newest result.
                mSearchStr = s.toString();
                isRefresh = true;
                mPageNumber = 1;
                getData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BiddingListBase data = (BiddingListBase) adapter.getItem(position);
            Intent intent = new Intent(BiddingListActivity.this, BiddingWorkflowActivity.class);
            intent.putExtra("id", data.id);
            intent.putExtra("Type", data.Tendering_type);
            intent.putExtra("UserId", data.UserId);
            // l_type "0" marks this list as the origin; the my-launch screen sends "1".
            intent.putExtra("l_type", "0");
            intent.putExtra("tcapsId", data.tcapsId);
            intent.putExtra("applicationId", data.applicationId);
            BiddingListActivity.this.startActivity(intent);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This path sets the filter code and reloads, but keeps the current isRefresh, mPageNumber
        // and filter button state.
        switch (item.getItemId()) {
            case R.id.zb_baogao:
                Tendering_type = "02";
                getData();
                break;
            case R.id.zb_bggg:
                Tendering_type = "04";
                getData();
                break;
            case R.id.zb_huishen:
                Tendering_type = "03";
                getData();
                break;
            case R.id.zb_zbhxrgs:
                Tendering_type = "05";
                getData();
                break;
            case R.id.zb_zbjggg:
                Tendering_type = "06";
                getData();
                break;
            case R.id.zb_zbtzs:
                Tendering_type = "07";
                getData();
                break;
            case R.id.zb_zzfa:
                Tendering_type = "01";
                getData();
                break;
            default:
                break;
        }

        // Returns true for every item, including ids not handled above.
        return true;
    }

    /**
     * 广播接受者
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registered in initReceiver admits only this action.
            if (action.equals(refreshCmdList)) {
                isRefresh = true;
                mPageNumber = 1;
                getData();
            }
        }
    };

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(refreshCmdList);
        ReceiverUtils.registerReceiverCompat(this, receiver, filter);
    }

    private void getData() {
        // The dialog is closed in dataHander, which dropped responses never reach, so it stays up
        // until the newest request answers.
        showProgressDialog("查找中", "请稍后");
        // A new request object per call lets each request carry its own handler and sequence
        // number.
        GetBiddingList getBiddingList = new GetBiddingList();
        if ("1".equals(type)) {

        }
        getBiddingList.Tendering_title = mSearchStr;
        getBiddingList.currentpage = String.valueOf(mPageNumber);
        getBiddingList.UserID = Const.gz_userinfo.id;
        getBiddingList.uid = Const.gz_userinfo.id;
        getBiddingList.Tendering_type = this.Tendering_type;
        // Request type "0" selects this list; the my-launch screen sends "1".
        getBiddingList.type = "0";
        // The number is captured before sending. Typing "ab" sends seq 1 then 2; if the reply to 1
        // arrives after 2 was sent, 1 no longer equals mRequestSeq and it is ignored.
        final int seq = ++mRequestSeq;
        // Created on the main thread, so the no-argument Handler uses the main looper and
        // dataHander runs on the UI thread.
        getBiddingList.dataHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (seq == mRequestSeq) {
                    dataHander.handleMessage(msg);
                }
            }
        };
        getBiddingList.RunDataAsync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initReceiver.
        unregisterReceiver(receiver);

    }
}
