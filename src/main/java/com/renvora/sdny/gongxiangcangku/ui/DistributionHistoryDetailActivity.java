/*
 * Shows the rows of one past distribution, identified by the ZDBDH passed in the "data" extra.
 * onCreate reads that number, builds the views, then loads once through
 * GetDistributionHistoryDetail. dataHandler fills the list and fills the header from the first
 * row.
 */
package com.renvora.sdny.gongxiangcangku.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.gongxiangcangku.apt.InAIIocationStroageHistoryDetailAdapter;
import com.renvora.sdny.gongxiangcangku.bean.AlIocationStorageBase;
import com.renvora.sdny.gongxiangcangku.opt.GetDistributionHistoryDetail;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class DistributionHistoryDetailActivity extends BaseAppCompatActivity {
    private String zdbdh;
    private RecyclerView mRecyView;
    private InAIIocationStroageHistoryDetailAdapter mAdapter;
    private List<AlIocationStorageBase> mDatas;
    private View headView;

    private TextView tvDBDH;
    private TextView tvDBRQ;
    private TextView tvZRCKMC;
    private TextView tvZRCKBM;
    private TextView tvZCCKMC;
    private TextView tvZCCKBM;

    private GetDistributionHistoryDetail getList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inallocation_storage_history_detail);
        // Read before getData, which sends it as the request's zdbdh. A missing extra leaves it
        // null.
        zdbdh = getIntent().getStringExtra("data");
        initView();
        // initData must follow initView, because it adds the headView that initView inflates.
        initData();
        getData();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("配送历史");
        mRecyView = findViewById(R.id.recyview);
        // Inflated with no parent, because initData hands it to the adapter as a header.
        headView = LayoutInflater.from(this).inflate(R.layout.head_inaiiocation_storage,null);
        tvDBDH = headView.findViewById(R.id.item_inaiiocation_stroage_tv_dbdh);
        tvDBRQ = headView.findViewById(R.id.item_inaiiocation_stroage_tv_dbrq);
        tvZCCKBM = headView.findViewById(R.id.item_inaiiocation_stroage_tv_zcckbm);
        tvZCCKMC = headView.findViewById(R.id.item_inaiiocation_stroage_tv_zcckmc);
        tvZRCKBM = headView.findViewById(R.id.item_inaiiocation_stroage_tv_zrckbm);
        tvZRCKMC = headView.findViewById(R.id.item_inaiiocation_stroage_tv_zrckmc);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        getList = new GetDistributionHistoryDetail();
        mAdapter = new InAIIocationStroageHistoryDetailAdapter(R.layout
                .item_distribution_history_detail, mDatas);
        mAdapter.addHeaderView(headView);
        // Hidden until a non-empty result arrives, so an empty or failed load shows no header.
        headView.setVisibility(View.GONE);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
    }

    /**
     * Uses the same mapping as the distribution screen's header: six document-level fields of the
     * given row, here always the first row of the result.
     */
    private void setHeadViewData(AlIocationStorageBase base) {
        headView.setVisibility(View.VISIBLE);
        tvDBDH.setText(base.ZDBDH);
        tvDBRQ.setText(base.ZDBRQ);
        tvZRCKMC.setText(base.LGOBE2);
        tvZRCKBM.setText(base.ZKCDD);
        tvZCCKMC.setText(base.LGOBE1);
        tvZCCKBM.setText(base.ZFHDD);
    }

    private void getData() {
        showProgressDialog();
        getList.zdbdh = zdbdh;
        getList.dataHandler = dataHandler;
        getList.RunDataAsync();
    }

    private Handler dataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            // Only arg1 == 0 is handled. On any other value the dialog closes and the screen stays
            // empty with no message.
            if (msg.arg1 == 0) {
                List<AlIocationStorageBase> list = (List<AlIocationStorageBase>)msg.obj;
                mDatas.clear();
                mDatas.addAll(list);
                // An empty result shows the empty layout and leaves the header hidden.
                if (mDatas.size() == 0){
                    mAdapter.setEmptyView(R.layout.entry_empty, mRecyView);
                }else {
                    AlIocationStorageBase base = mDatas.get(0);
                    setHeadViewData(base);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    };
}
