/*
 * Lists delivery notes awaiting arrival confirmation with paging, pull-to-refresh and keyword
 * search, and opens sap_shouhuolist_activity for a tapped note. Every load goes through getData,
 * which builds a fresh GetDeliveryNoteDataList carrying the search text and strCurrentPage and
 * wraps dataHandler in a per-request handler tagged with a sequence number. Replies older than the
 * latest refresh are dropped, so a slow earlier search or page cannot overwrite newer results. A
 * broadcast with action ACTION.REFRESH_SHOUHUO_LIST, which DeliveryNoteDetailActivity sends after
 * a delay or freeze succeeds, reloads page one.
 */
package com.renvora.sdny.nengyuan_sap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货单界面
 */

public class DeliveryNoteActivity extends AbstractCwdtActivity_toolbar {

    private PullToRefreshListView mPullView;
    private List<DeliveryNoteBase> mDatas;
    private EditText_Del mEdSearch;         // 搜索框

    /**
     * Sent with every request; pull-to-refresh resets it to empty, while the text watcher sets it
     * on each keystroke.
     */
    private String mSearshStr = "";         // 搜索框中的文字

    private DeliveryNoteAdapter mAdapter;
    private GetDeliveryNoteDataList getDataList;

    private final String TAG = getClass().getSimpleName();
    /**
     * Shared mode flag: true means the next reply replaces mDatas, false means it is appended; the
     * per-request handler restores the value its request was made with before delegating.
     */
    private boolean isRefresh = true;
    // 请求序号，以及最近一次刷新请求的序号
    private int requestSeq;
    /**
     * requestSeq counts every request issued; refreshSeq holds the number of the newest refresh
     * request, the cutoff below which replies are ignored.
     */
    private int refreshSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivernotehistory);
        initView();
        initData();
        initBoards();
        setListener();
        getData();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("送货单到货确认");
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("历史");
        mPullView = findViewById(R.id.deliverynote_list);

        mEdSearch = findViewById(R.id.guanjianzi);

    }

    private void initData() {
        getDataList = new GetDeliveryNoteDataList();

        mDatas = new ArrayList<>();
        mAdapter = new DeliveryNoteAdapter(DeliveryNoteActivity.this,
                R.layout.item_deliverynote, mDatas);
        mPullView.setAdapter(mAdapter);
    }

    private void initBoards() {
        IntentFilter refreshIntent = new IntentFilter();
        refreshIntent.addAction("ACTION.REFRESH_SHOUHUO_LIST");
        ReceiverUtils.registerReceiverCompat(this,mRefreshReceiver,refreshIntent);
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Keeps the current search text and restarts from page one.
            if (intent.getAction().equals("ACTION.REFRESH_SHOUHUO_LIST")) {
                isRefresh = true;
                strCurrentPage = "1";
                getData();
            }
        }
    };

    private void setListener() {
        mPullView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                mSearshStr = "";
                strCurrentPage = "1";
                getData();
            }
        });
        mPullView.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int sCurPages, int sPage, int sSumCount, int sSumPage) {
                // Loads the requested page in append mode, so its rows are added after the ones
                // already shown.
                strCurrentPage = String.valueOf(sPage);
                isRefresh = false;
                getData();

                return false;
            }
        });

        mPullView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPullView.isHeaderOrFooter(view)) {
                    return;
                }
                // Subtracts one for the list's header row; header and footer taps were already
                // filtered out just above.
                int index = position - 1;
                Intent it = new Intent(DeliveryNoteActivity.this, sap_shouhuolist_activity.class);
                it.putExtra("type", true);  //收货单
                it.putExtra("orderid", mDatas.get(index).id);
                it.putExtra("sapdanhao", mDatas.get(index).vbeln);
                if (mDatas.get(index).isdongjie.equals("1")) {
                    it.putExtra("isfreeze", true);
                }

                // A positive remaining-day count marks the note as not expired; zero, negative or
                // missing counts pass isguoqi=true, e.g. "3" gives false and "0" gives true.
                if (mDatas.get(index).auto_leaveday != null) {
                    int day = Integer.valueOf(mDatas.get(index).auto_leaveday);
                    if (day > 0) {
                        it.putExtra("isguoqi", false);
                    } else {
                        it.putExtra("isguoqi", true);  //过期状态
                    }

                } else {
                    it.putExtra("isguoqi", true);  //过期状态
                }
                // Any non-empty delaytime marks the note as already delayed.
                if (mDatas.get(index).delaytime != null && !mDatas.get(index).delaytime.equals("")) {
                    it.putExtra("isdelay", true);
                }
                startActivity(it);
            }
        });
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(DeliveryNoteActivity.this, DeliveryNoteHistoryActivity.class);
                startActivity(it);
            }
        });
        mEdSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.i(TAG, "onTextChanged: " + s);
                // Each keystroke starts a new page-one request, and earlier in-flight searches
                // become stale under the sequence check.
                mSearshStr = s.toString();
                isRefresh = true;
                strCurrentPage = "1";
                getData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * 获取收货单网络数据
     */
    private void getData() {
        // Each load gets its own request object, so its reply reaches its own handler.
        getDataList = new GetDeliveryNoteDataList();
        getDataList.searchStr = mSearshStr;
        // Example: a refresh gets seq 3, then a next-page load gets seq 4; replies from 1 and 2
        // are ignored, 3 replaces the list and 4 is appended.
        final int seq = ++requestSeq;
        // Captured now because the shared isRefresh may change before the reply arrives.
        final boolean refresh = isRefresh;
        if (refresh) {
            refreshSeq = seq;
        }
        getDataList.dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 早于最近一次刷新请求的回复不再处理
                if (seq < refreshSeq) {
                    return;
                }
                // Restores this request's own mode so dataHandler clears or appends correctly for
                // this reply.
                isRefresh = refresh;
                dataHandler.handleMessage(msg);
            }
        };
        getDataList.currentPage = strCurrentPage;
        getDataList.RunDataAsync();

    }

    /**
     * 收货单网络数据
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<DeliveryNoteBase> tempList = new ArrayList<>();

            // arg1 of 0 marks success, with the list in obj; on failure tempList stays empty, so a
            // failed refresh still clears the shown list.
            if (msg.arg1 == 0) {

                tempList = (List<DeliveryNoteBase>) msg.obj;
            } else {

                Tools.ShowToast("数据获取失败，请重试");
            }
            if (isRefresh) {

                mDatas.clear();
            }
            mDatas.addAll(tempList);
            mAdapter.notifyDataSetChanged();
            // Reports how many rows arrived so the pull view can end its refresh or paging state.
            mPullView.dataComplate(tempList.size(), 0);

        }
    };

    /**
     * 监听结束执行onDestroy函数
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initBoards.
        unregisterReceiver(mRefreshReceiver);
    }

}
