/*
 * Lists frozen delivery notes for the logged-in account as a paged, searchable pull-to-refresh
 * list, and opens a detail screen for a tapped row. Three paths reset to page 1 with isRefresh
 * set: pull-down, the search box and the REFRESH_CMD broadcast. Scrolling to the end instead asks
 * for the next page with isRefresh cleared. Every path ends in getData, which starts an async
 * GetFreezeData request whose reply reaches dataHandler, and isRefresh then decides whether
 * mDatas, the list the adapter shows, is replaced or extended.
 */
package com.renvora.jngs.dongjie;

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

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.nengyuan_sap.DeliveryNoteBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

// 冻结管理
public class DongJieManagerActivity extends AbstractCwdtActivity_toolbar {

    private final String TAG = this.getClass().getSimpleName();
    private PullToRefreshListView mPullView;
    private List<DeliveryNoteBase> mDatas;
    private DongJIeAdapter mAdapter;
    private String searchStr = "";
    private EditText_Del edSearch;
    /**
     * Tells dataHandler whether the next reply replaces the list (true) or is appended to it
     * (false); every caller of getData sets it first.
     */
    private boolean isRefresh = true;
    /**
     * Holds the most recent request; getData's reply guard compares against it, so replacing it
     * makes any older reply be ignored.
     */
    private GetFreezeData getFreezeData;
    private UnFreeze unFreeze;

    /**
     * Action string that other code can broadcast to make this screen reload from page 1.
     */
    public static final String REFRESH_CMD = "DONGJIE_REFRESH_LIST_DATA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dongjiemanager);
        // Views are looked up before initData binds the adapter to mPullView, and the adapter and
        // mDatas exist before getData's reply can arrive.
        initView();
        initData();
        initBoards();
        getData();
        setListener();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("冻结管理");
        mPullView = findViewById(R.id.dongjiemanager_list);
        edSearch = findViewById(R.id.guanjianzi);
    }

    private void initData() {
        getFreezeData = new GetFreezeData();
        unFreeze = new UnFreeze();
        mDatas = new ArrayList<>();
        // The adapter keeps this same mDatas instance, so dataHandler changes the list in place
        // and only needs notifyDataSetChanged.
        mAdapter = new DongJIeAdapter(this, R.layout.item_dongjie, mDatas);
        mPullView.setAdapter(mAdapter);
    }

    private void initBoards() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REFRESH_CMD);
        ReceiverUtils.registerReceiverCompat(this, mRefreshRecriver, intentFilter);
    }

    /**
     * Copies the current filter and page into a new GetFreezeData for each request, so every call
     * sends whatever these fields hold at that moment. Only the latest request's reply is used.
     */
    private void getData() {
        final GetFreezeData request = new GetFreezeData();
        getFreezeData = request;
        getFreezeData.sap = Const.gz_userinfo.usr_sap_account;
        // strCurrentPage is not declared here; it is a string page number inherited from the base
        // class, set by each caller before getData.
        getFreezeData.currentPage = strCurrentPage;
        getFreezeData.searchStr = searchStr;
        getFreezeData.dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (request == getFreezeData) {
                    dataHandler.handleMessage(msg);
                }
            }
        };
        getFreezeData.RunDataAsync();
    }

    private void setListener() {
        mPullView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getData();
            }
        });

        mPullView.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int nTotalPageCount, int nNextPageIndex, int nTotalDataCount, int nSize) {
                isRefresh = false;
                strCurrentPage = String.valueOf(nNextPageIndex);
                getData();
                return false;
            }
        });

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke starts a new page-1 query; replies to earlier keystrokes are
                // dropped by the guard in getData.
                searchStr = s.toString();
                isRefresh = true;
                strCurrentPage = "1";
                getData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPullView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions count the list's header row, so position 1 maps to mDatas index 0,
                // hence i-1.
                if(mPullView.isHeaderOrFooter(view)) return;
                startActivity(new Intent(DongJieManagerActivity.this,DongJieDetailActivity.class)
                        .putExtra("sapdanhao",mDatas.get(i-1).vbeln)
                        .putExtra("orderid",mDatas.get(i-1).id));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshRecriver);
    }

    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reply from GetFreezeData: arg1 0 carries the parsed list in obj, and any other arg1
            // leaves the list unchanged.
            List<DeliveryNoteBase> beans = new ArrayList<>();
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    beans = (List<DeliveryNoteBase>) msg.obj;
                    // Example: a pull-down clears the old rows and shows the new page 1, while a
                    // next-page reply of 10 rows is appended after the existing ones. An empty
                    // page-1 reply leaves the list empty.
                    if(isRefresh){
                        mDatas.clear();
                    }
                    mDatas.addAll(beans);
                    // Hands the received row count to the list view for its paging state.
                    mPullView.dataComplate(beans.size(), 0);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private BroadcastReceiver mRefreshRecriver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(REFRESH_CMD)){//刷新列表
                isRefresh = true;
                strCurrentPage = "1";
                getData();
            }
        }
    };
}
