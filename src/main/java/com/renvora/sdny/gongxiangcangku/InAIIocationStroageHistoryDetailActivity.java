/*
 * Shows the line items of one transfer bill, whose number arrives in the "data" extra from the
 * history list. It runs one request through GetInAIIocationStroageHistoryDetailList. The handler
 * copies the returned items into the adapter list. A header view above the list shows the bill
 * number, date and both warehouses. The header stays hidden until a non-empty result supplies
 * those values from its first item.
 */
package com.renvora.sdny.gongxiangcangku;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class InAIIocationStroageHistoryDetailActivity extends BaseAppCompatActivity {

    private RecyclerView mRecyView;//内容视图
    private List<AlIocationStorageBase> mDatas;//数据list
    private InAIIocationStroageHistoryDetailAdapter mAdapter;//适配器
    private GetInAIIocationStroageHistoryDetailList getList;//数据源
    /**
     * Bill number received from the history list; it is the only query parameter for the detail
     * request.
     */
    private String zdbdh;

    private TextView tvDBDH;//调拨单号
    private TextView tvDBRQ;//调拨日期
    private TextView tvZCCKMC;//转出仓库名称
    private TextView tvZCCKBM;//转出仓库编码
    private TextView tvZRCKMC;//转入仓库名称
    private TextView tvZRCKBM;//转入仓库编码

    /**
     * Header inflated from the same layout as the inbound screen's header and attached above the
     * item rows.
     */
    private  View headView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inallocation_storage_history_detail);
        //获取上页面传过来的数据
        zdbdh = getIntent().getStringExtra("data");
        initView();
        initData();
        getData();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("调拨详情");

        mRecyView = (RecyclerView) findViewById(R.id.recyview);

        // Inflated with no parent, because BaseQuickAdapter.addHeaderView attaches it to the list
        // itself.
        headView = LayoutInflater.from(this).inflate(R.layout.head_inaiiocation_storage, null);
        tvDBDH = (TextView) headView. findViewById(R.id.item_inaiiocation_stroage_tv_dbdh);
        tvDBRQ = (TextView)headView.  findViewById(R.id.item_inaiiocation_stroage_tv_dbrq);
        tvZCCKBM = (TextView)headView. findViewById(R.id.item_inaiiocation_stroage_tv_zcckbm);
        tvZCCKMC = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_zcckmc);
        tvZRCKBM = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_zrckbm);
        tvZRCKMC = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_zrckmc);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        getList = new GetInAIIocationStroageHistoryDetailList();
        mAdapter = new InAIIocationStroageHistoryDetailAdapter(R.layout.item_inaiiocation_stroage_history_detail, mDatas);
        mAdapter.addHeaderView(headView);
        // Hidden so an empty or failed load shows no blank header fields; setHeadViewData makes it
        // visible.
        headView.setVisibility(View.GONE);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
    }

    @SuppressLint("HandlerLeak")
    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                List<AlIocationStorageBase> base = (List<AlIocationStorageBase>) msg.obj;
                // The list is replaced rather than appended, since the bill is fetched in one
                // request with no paging.
                mDatas.clear();
                mDatas.addAll(base);
                if (mDatas.size() == 0)
                    mAdapter.setEmptyView(R.layout.entry_empty, mRecyView);
                else setHeadViewData(mDatas.get(0));

                mAdapter.notifyDataSetChanged();
            }
        }

        ;
    };


    //设置头布局数据
    private void setHeadViewData(AlIocationStorageBase base) {
        headView.setVisibility(View.VISIBLE);
        tvDBDH.setText(base.ZDBDH);
        tvDBRQ.setText(base.ZDBRQ);

        // LGOBE2/ZKCDD fill the transfer-in warehouse name and code, and LGOBE1/ZFHDD the
        // transfer-out ones.
        tvZRCKMC.setText(base.LGOBE2);
        tvZRCKBM.setText(base.ZKCDD);
        tvZCCKMC.setText(base.LGOBE1);
        tvZCCKBM.setText(base.ZFHDD);

    }

    private void getData() {
        showProgressDialog();
        // Set on every call, so a repeat getData asks for the same bill again.
        getList.zdbdh = zdbdh;
        getList.dataHandler = dataHandler;
        getList.RunDataAsync();
    }
}
