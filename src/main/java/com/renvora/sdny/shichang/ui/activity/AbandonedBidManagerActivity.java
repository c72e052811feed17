/*
 * Shows a paged, searchable list of the user's bid sessions that were either abandoned or voided;
 * the status_bid extra picks which one. onCreate wires the views, reads the buy or sell role from
 * preferences, registers a refresh receiver and loads page 1. Search, pull-to-refresh and the
 * broadcast all reset to page 1, while the list's next-page callback advances mCurPage. Every
 * request goes through getData, and its async result arrives in dataHandler, which uses the
 * isRefresh flag to choose between replacing mDatas and appending to it. Tapping a row opens
 * either a session detail screen or an order detail screen.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.SPUtils;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.shichang.adapter.AbandonedBidManagerAdapter;
import com.renvora.sdny.shichang.dataopt.GetjiaoyiwuziData;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class AbandonedBidManagerActivity extends BaseAppCompatActivity {

    /**
     * Sending a broadcast with this action makes the screen reload from page 1.
     */
    public static final String RERESH_DATA = "MARKET_ORDER_MANAGER_ACTIVITY_REFRESH_DATA";
    private PullToRefreshListView mPullView;
    private AbandonedBidManagerAdapter mAdapter;
    private EditText_Del eddSearch;
    private List<WuZiBase> mDatas;
    /**
     * The 1-based page sent with each request; it is raised before a next-page request and lowered
     * again if that request fails.
     */
    private int mCurPage = 1;
    private String orderType;//1我买的  2、我卖的
    private Boolean statusBid;//true 弃标，false 废标
    /**
     * Search text sent as sp_ccbt; it stays null until the first search.
     */
    private String sp_ccbt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_bid_manager);
        initView();
        initData();
        initReceiver();
        setListener();
        getData();
    }

    private void initView() {
        PrepareComponents();
        eddSearch = findViewById(R.id.edd_classily_bh);
        mPullView = findViewById(R.id.activity_market_bid_manager_data);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RERESH_DATA)) {
                isRefresh = true;
                mCurPage = 1;
                getData();
            }
        }
    };

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(RERESH_DATA);
        ReceiverUtils.registerReceiverCompat(this, mReceiver, filter);
    }

    private void initData() {
        orderType = SPUtils.getInstance("dingyue").getString("shop_type", "");
        // When the extra is missing the value is false, so the screen defaults to voided bids.
        statusBid = getIntent().getBooleanExtra("status_bid", false);

        // Any stored value other than "1", including the empty default, becomes "2", so orderType
        // is always "1" or "2" after this.
        if (!"1".equals(orderType)) {
            orderType = "2";
        }

        if (statusBid) {
            SetAppTitle("弃标场次管理");
        } else {
            SetAppTitle("废标场次管理");
        }

        mDatas = new ArrayList<>();
        // The adapter shares mDatas, so the handler changes that list in place and then notifies
        // the adapter instead of replacing it.
        mAdapter = new AbandonedBidManagerAdapter(this, R.layout.item_market_order, mDatas, 3);
        mPullView.setAdapter(mAdapter);

    }

    private void setListener() {
        // If reading the box throws, the filter becomes empty; either way the result replaces the
        // current rows, starting again from page 1.
        findViewById(R.id.tv_classily_search).setOnClickListener(view -> {
            try {
                sp_ccbt = eddSearch.getText().toString().trim();
            } catch (Exception ex) {
                sp_ccbt = "";
            }
            isRefresh = true;
            mCurPage = 1;
            getData();
        });

        mPullView.setOnGetNextPage((PageIndex, PageCount, RecordCount, Code) -> {
            // isRefresh set to false makes the handler append this page's rows rather than clear
            // the list.
            isRefresh = false;
            mCurPage++;
            getData();
            return false;
        });

        mPullView.setOnRefreshListener(() -> {
            isRefresh = true;
            mCurPage = 1;
            getData();
        });

        mPullView.setOnItemClickListener((adapterView, view, i, l) -> {
            // Header and footer rows and the top view carry no data item, so taps on them are
            // ignored.
            if (mPullView.isHeaderOrFooter(view)) return;
            if (view.getId() == Const.TOPVIEWID) return;
            // The row id l is used as the index into mDatas, so the adapter's item ids must equal
            // list positions.
            WuZiBase mBase = mDatas.get((int) l);

            // A non-empty dingxiang_uid above zero, such as "12", opens the session detail by
            // ccid; an empty value or "0" opens the order detail by sp_djbh instead.
            if (!TextUtil.isEmpty(mBase.dingxiang_uid) && Integer.parseInt(mBase.dingxiang_uid) > 0) {
                Intent intent = new Intent(this, Changcixiangqing_Activity.class);
                // If the session's usr_id is the logged-in user, type is woshoudao; otherwise it
                // is wofaqi.
                if (Const.gz_userinfo.id.equals(mBase.usr_id)) {
                    intent.putExtra("type", "woshoudao");
                } else {
                    intent.putExtra("type", "wofaqi");
                }
                intent.putExtra("data", mBase.ccid);
                startActivityForResult(intent, 1024);
            } else {
                Intent intent = new Intent(this, MarketOrderDetailActivity.class);
                intent.putExtra("data", mBase.sp_djbh);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a new query on each call from fixed filters plus the current page, the search text,
     * the bid status and the role.
     */
    private void getData() {
        showProgressDialog("加载数据中");
        GetjiaoyiwuziData mData = new GetjiaoyiwuziData();
        mData.sp_jyzt = "1";
        mData.is_self = "1";
        mData.sp_ccbt = sp_ccbt;
        mData.isjingjia = "1";
        mData.currentPage = String.valueOf(mCurPage);
        // Exactly one of the two status filters is set: isqibiao for abandoned lists and
        // saler_isqibiao for voided ones.
        if (statusBid) {
            mData.isqibiao = "1";
        } else {
            mData.saler_isqibiao = "1";
        }
        // The buyer role filters by goumai_uid and the seller role by creatorid; in each case the
        // other field is cleared.
        if ("1".equals(orderType)) {
            mData.goumai_uid = Const.gz_userinfo.id;
            mData.creatorid = "";
        } else if ("2".equals(orderType)) {
            mData.goumai_uid = "";
            mData.creatorid = Const.gz_userinfo.id;
        } else {
            mData.creatorid = "";
            mData.goumai_uid = "";
        }
        mData.dataHandler = dataHandler;
        mData.RunDataAsync();
    }

    /**
     * Created with the activity, so results are handled on the main thread, where views and mDatas
     * can be touched; arg1 equal to 0 means success.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                List<WuZiBase> mList = (List<WuZiBase>) msg.obj;
                if (null == mList) {
                    mList = new ArrayList<>();
                }
                // A refresh drops the old rows first; a next page appends, so 20 rows plus a page
                // of 20 gives 40.
                if (isRefresh) mDatas.clear();
                mDatas.addAll(mList);
                // The list is given only this page's row count, not the total.
                mPullView.dataComplate(mList.size());
                mAdapter.notifyDataSetChanged();
            } else {
                // Undoes the next-page increment so that a retry asks for the same page; a failure
                // on page 3 brings mCurPage back to 2.
                if (!isRefresh && mCurPage > 1) mCurPage--;
                Tools.ShowToast("获取数据失败!");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initReceiver.
        unregisterReceiver(mReceiver);
    }
}
