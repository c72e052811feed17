/*
 * Shows the rows of one received batch. The batch code and type are read from the intent, and
 * GetIncomingMaterials is run once with a progress dialog. On success, dataHandler replaces the
 * list and fills a header from the first row. An empty result shows the empty view with the header
 * still hidden. A failed request only closes the dialog, leaving the list empty.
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
import com.renvora.sdny.gongxiangcangku.apt.LookIncomingMaterialsAdapter;
import com.renvora.sdny.gongxiangcangku.bean.AlIocationStorageBase;
import com.renvora.sdny.gongxiangcangku.opt.GetIncomingMaterials;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

//入库详情
public class LookIncomingMaterialsActivity extends BaseAppCompatActivity {
    private String batchcode,type;
    private RecyclerView mRecyView;
    private LookIncomingMaterialsAdapter mAdapter;
    private List<AlIocationStorageBase> mDatas;
    private GetIncomingMaterials getIncomingMaterials;


    /*-------------设置头部数据-----------*/
    private View headView;
    private TextView tvDBDH,tvDBRQ,tvZCCKBM,tvZCCKMC,tvZRCKBM,tvZRCKMC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras "data" and "type" are passed to the request as given, null if absent.
        batchcode = getIntent().getStringExtra("data");
        type = getIntent().getStringExtra("type");
        setContentView(R.layout.activity_look_incoming_materials);
        initView();
        initData();
        getData();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("详情");
        mRecyView = findViewById(R.id.recyview);

        headView = LayoutInflater.from(this).inflate(R.layout.head_inaiiocation_storage, null);

        tvDBDH = headView.findViewById(R.id.item_inaiiocation_stroage_tv_dbdh);
        tvDBRQ = headView.findViewById(R.id.item_inaiiocation_stroage_tv_dbrq);
        tvZCCKBM = headView.findViewById(R.id.item_inaiiocation_stroage_tv_zcckbm);
        tvZCCKMC = headView.findViewById(R.id.item_inaiiocation_stroage_tv_zcckmc);
        tvZRCKBM = headView.findViewById(R.id.item_inaiiocation_stroage_tv_zrckbm);
        tvZRCKMC = headView.findViewById(R.id.item_inaiiocation_stroage_tv_zrckmc);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        // Created here, so getData must run after initData, as onCreate orders them.
        getIncomingMaterials = new GetIncomingMaterials();
        mAdapter = new LookIncomingMaterialsAdapter(R.layout.item_look_incoming_materilas, mDatas);
        mAdapter.addHeaderView(headView);
        headView.setVisibility(View.GONE);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
    }

    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closed for both outcomes, matching showProgressDialog in getData.
            closeProgressDialog();
            if (msg.arg1 == 0) {
                List<AlIocationStorageBase> data = (List<AlIocationStorageBase>) msg.obj;
                mDatas.clear();
                mDatas.addAll(data);
                if (mDatas.size() == 0) {
                    mAdapter.setEmptyView(R.layout.entry_empty, mRecyView);
                } else {
                    // The header shows the first row's document number, date and both warehouses.
                    setHeadViewData(mDatas.get(0));
                }

                // Runs after either branch, so the empty view or the new rows appear at once.
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private void setHeadViewData(AlIocationStorageBase row) {
        headView.setVisibility(View.VISIBLE);
        tvDBDH.setText(row.ZDBDH);
        tvDBRQ.setText(row.ZDBRQ);
        tvZRCKMC.setText(row.LGOBE2);
        tvZRCKBM.setText(row.ZKCDD);
        tvZCCKMC.setText(row.LGOBE1);
        tvZCCKBM.setText(row.ZFHDD);
    }

    /**
     * Runs once from onCreate; the handler receives the answer on the main thread.
     */
    private void getData() {
        showProgressDialog();
        getIncomingMaterials.batchcode = batchcode;
        getIncomingMaterials.tuisong_type = type;
        getIncomingMaterials.dataHandler = dataHandler;
        getIncomingMaterials.RunDataAsync();
    }
}
