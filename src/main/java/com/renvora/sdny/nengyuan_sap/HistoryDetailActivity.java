/*
 * Shows the details of one receipt record. It takes "id" from the launching Intent and requests
 * the rows through GetHistoryDetail asynchronously. The handler fills the header from the first
 * row and the list with all rows. An empty or failed result closes the screen with a toast.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryDetailActivity extends AbstractCwdtActivity_toolbar {
    private PullToRefreshListView pullView;
    private TextView tvFreeze, tvDingDan, tvType;
    private HistoryDetailAdapter mAdapter;
    private List<HistoryDetailData> mDatas;
    private GetHistoryDetail historyDetail;
    private String id;
    /**
     * Created without a Looper, so it is bound to the thread that builds the activity and handles
     * results there.
     */
    private Handler hDetailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 0 means success, and obj must then be a non-null list of HistoryDetailData.
            if (msg.arg1 == 0) {
                List<HistoryDetailData> datas = (List<HistoryDetailData>) msg.obj;
                // An empty list closes the screen instead of showing a blank one.
                if (datas.size() == 0) {
                    finish();
                    Tools.ShowToast("未获取数据，请重试");
                } else {
                    // mDatas is the adapter's own backing list, so it is refilled in place and
                    // then notified rather than replaced.
                    mDatas.clear();
                    mDatas.addAll(datas);
                    // The header shows the order, supplier and type of the first row only.
                    tvDingDan.setText("订单号:" + mDatas.get(0).ebeln);
                    tvFreeze.setText("供应商:" + mDatas.get(0).lifnr_t);
                    tvType.setText("收货类型:" + mDatas.get(0).typename);
                    mAdapter.notifyDataSetChanged();
                    pullView.dataComplate(datas.size(), 0);
                }
            } else {
                Tools.ShowToast("数据获取失败 请重试");
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdan_history_detail);
        id = getIntent().getStringExtra("id");
        // initView must run first because initData uses pullView.
        initView();
        initData();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("查看详情 ");
        tvDingDan = findViewById(R.id.dingdanhao);
        tvType = findViewById(R.id.dingdanleixing);
        tvFreeze = findViewById(R.id.gonghuoshang);
        pullView = findViewById(R.id.dingdan_histry_detail_data);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        mAdapter = new HistoryDetailAdapter(HistoryDetailActivity.this, R.layout.item_history_detail, mDatas);
        pullView.setAdapter(mAdapter);
        getHDetailData();
    }

    private void getHDetailData() {
        historyDetail = new GetHistoryDetail();
        historyDetail.id = id;
        // The handler is attached before RunDataAsync so the result has a receiver.
        historyDetail.dataHandler = hDetailHandler;
        historyDetail.RunDataAsync();
    }
}
