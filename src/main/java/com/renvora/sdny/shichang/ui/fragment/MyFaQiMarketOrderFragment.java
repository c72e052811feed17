/*
 * Lists market orders whose creatorid is the logged-in user's id and whose sp_jyzt is "1", in a
 * paged pull-to-refresh list. getData sets fields on a reused GetjiaoyiwuziData query and runs it
 * asynchronously. dataHandler receives each page and clears the list first only when isRefresh is
 * set. Creation, a pull-down and the "MARKET_ORDER_MANAGER_ACTIVITY_REFRESH_DATA" broadcast load
 * page 1. Reaching the end loads the following page, and tapping a row opens its detail by
 * sp_djbh.
 */
package com.renvora.sdny.shichang.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.shichang.adapter.MarketOrderAdapter;
import com.renvora.sdny.shichang.dataopt.GetjiaoyiwuziData;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.ui.activity.MarketOrderDetailActivity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场交易->订单管理->我发起的
 */
public class MyFaQiMarketOrderFragment extends Fragment {

    private PullToRefreshListView mPullView;
    private MarketOrderAdapter mAdapter;
    /**
     * Page requested by getData. It is reset to 1 on refresh and advanced by one per next-page
     * request, without using the page the list passes in.
     */
    private int mCurPage = 1;
    private GetjiaoyiwuziData getJiaoyiList;
    /**
     * Decides whether the next result replaces mDatas or extends it. It is set before each getData
     * call.
     */
    private boolean isRefresh = true;
    private List<WuZiBase> mDatas;
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 of 0 marks success. Any other value only shows a failure toast.
            if (msg.arg1 == 0) {
                List<WuZiBase> datas = (List<WuZiBase>) msg.obj;
                // A null result counts as an empty page, so 0 rows are reported.
                if (datas == null) {
                    datas = new ArrayList<WuZiBase>();
                }
                // Rows are cleared only on refresh, so appended pages keep earlier rows. Example:
                // page 1 with 10 rows, then page 2 with 4 rows, gives 14.
                if (isRefresh) {
                    mDatas.clear();
                }
                mDatas.addAll(datas);
                mAdapter.notifyDataSetChanged();
                // Reports only the number of rows in this page to the pull view.
                mPullView.dataComplate(datas.size());
            } else Tools.ShowToast("获取数据失败!");
        }
    };
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The order-manager broadcast forces a reload from page 1 that replaces the rows.
            if (intent.getAction().equals("MARKET_ORDER_MANAGER_ACTIVITY_REFRESH_DATA")) {
                isRefresh = true;
                mCurPage = 1;
                getData();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must be found before initData sets its adapter. The list and adapter must exist
        // before the first result arrives.
        View view = inflater.inflate(R.layout.fragment_myfaqi_order, container, false);
        initView(view);
        initReceiver();
        initData();
        setListener();
        return view;
    }

    private void initView(View view) {
        mPullView = view.findViewById(R.id.fragment_myfaqi_order_data);
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MARKET_ORDER_MANAGER_ACTIVITY_REFRESH_DATA");
        ReceiverUtils.registerReceiverCompat(getContext(), receiver, intentFilter);
    }

    private void initData() {
        getJiaoyiList = new GetjiaoyiwuziData();
        mDatas = new ArrayList<>();
        mAdapter = new MarketOrderAdapter(getContext(), R.layout.item_market_order, mDatas);
        mPullView.setAdapter(mAdapter);
        getData();
    }

    private void setListener() {
        mPullView.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int positionInTotal, int page, int pageSize, int totalPage) {
                // Example: after the first load mCurPage is 1, so the first next-page request asks
                // for page 2. A refresh resets it to 1.
                mCurPage++;
                isRefresh = false;
                getData();
                return false;
            }
        });
        mPullView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCurPage = 1;
                isRefresh = true;
                getData();
            }
        });
        mPullView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPullView.isHeaderOrFooter(view)) return;
                Intent intent = new Intent(getContext(), MarketOrderDetailActivity.class);
                // position includes a header row, so position 1 maps to mDatas.get(0).
                intent.putExtra("data", mDatas.get(position - 1).sp_djbh);
                startActivity(intent);
            }
        });
    }

    // 获取数据
    private void getData() {
        // The query object is reused, so the page and creator id are overwritten for every
        // request.
        getJiaoyiList.currentPage = String.valueOf(mCurPage);
        getJiaoyiList.creatorid = Const.gz_userinfo.id;
        getJiaoyiList.sp_jyzt = "1";
        getJiaoyiList.dataHandler = dataHandler;
        getJiaoyiList.RunDataAsync();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in onCreateView.
        getContext().unregisterReceiver(receiver);
    }
}
