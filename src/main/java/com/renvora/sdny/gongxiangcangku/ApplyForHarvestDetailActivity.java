/*
 * Shows the item lines of one transfer order and lets the user mark lines and submit them for
 * storage. onCreate reads the order passed in the "data" extra and builds the list with a header
 * view. getData then asks GetApplyForHarvestDetail for the lines by order number, and dataHandler
 * fills the shared mDatas list and fills the header from the first line. Row taps come back
 * through onSelect, which flips isSelect. upload sends the selected line numbers through
 * DoAIIocationStroage, and uploadHandler reloads the list on success.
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

import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：申请入库详情
 */
public class ApplyForHarvestDetailActivity extends BaseAppCompatActivity implements
        OnAIIocationStroageSelectListener {

    private RecyclerView mRecyView;
    private List<AlIocationStorageBase> mDatas;
    private ApplyForHarvestDetailAdapter mAdapter;
    private TextView tvUpload;

    private AlIocationStorageBase base;
    private View headView;
    private TextView tvDBDH;
    private TextView tvDBRQ;
    private TextView tvZRCKBM;
    private TextView tvZRCKMC;
    private TextView tvZCCKBM;
    private TextView tvZCCKMC;

    private GetApplyForHarvestDetail getApplyForHarvestDetail;
    private DoAIIocationStroage doAIIocationStroage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "data" extra must be present, because getData reads base.ZDBDH as soon as onCreate
        // finishes setting up.
        base = (AlIocationStorageBase) getIntent().getSerializableExtra("data");
        setContentView(R.layout.activity_apply_for_harvest_detail);
        initView();
        initData();
        setListener();
        // getData must run after initData, which creates the request object and the adapter that
        // the reply is written into.
        getData();
    }

    private void initView() {
        PrepareComponents();
        this.SetAppTitle("入库详情");
        mRecyView = (RecyclerView) findViewById(R.id.recyview);
        tvUpload = (TextView) findViewById(R.id.inaiiocation_storage_tv_choose);
        // The header is inflated here so initData can attach it to the adapter. That header row is
        // why the adapter reports positions shifted by one.
        headView = LayoutInflater.from(this).inflate(R.layout.head_inaiiocation_storage, null);
        tvDBDH = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_dbdh);
        tvDBRQ = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_dbrq);
        tvZCCKBM = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_zcckbm);
        tvZCCKMC = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_zcckmc);
        tvZRCKBM = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_zrckbm);
        tvZRCKMC = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_zrckmc);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        getApplyForHarvestDetail = new GetApplyForHarvestDetail();
        doAIIocationStroage = new DoAIIocationStroage();
        // The adapter is given mDatas itself, so both handlers change this list in place and then
        // call notifyDataSetChanged instead of handing over a new list.
        mAdapter = new ApplyForHarvestDetailAdapter(R.layout.item_apply_for_harvest_detail, mDatas);
        mAdapter.addHeaderView(headView);
        // The header stays hidden until a reply with at least one line arrives, since all of its
        // text comes from the first line.
        headView.setVisibility(View.GONE);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
        mAdapter.setListener(this);
    }

    /**
     * The order fields are copied from the line passed in; dataHandler always passes the first
     * line of the reply.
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

    private void setListener() {
        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    private void getData() {
        showProgressDialog();
        getApplyForHarvestDetail.dbdh = base.ZDBDH;
        // The handler is attached before RunDataAsync so the reply is delivered to dataHandler.
        getApplyForHarvestDetail.dataHandler = dataHandler;
        getApplyForHarvestDetail.RunDataAsync();
    }

    @SuppressLint("HandlerLeak")
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            // An arg1 of 0 marks success, with obj holding the list. On any other value only the
            // progress dialog is closed and the old list stays on screen.
            if (msg.arg1 == 0) {
                List<AlIocationStorageBase> respData = (List<AlIocationStorageBase>) msg.obj;
                mDatas.clear();
                mDatas.addAll(respData);
                if (mDatas.size() == 0) {
                    // With no lines the empty layout is shown, and the header keeps whatever
                    // visibility it already had.
                    mAdapter.setEmptyView(R.layout.entry_empty, mRecyView);
                } else {
                    setHeadViewData(mDatas.get(0));
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /*****
     * 功能 ： 选择入库
     *****/
    private void upload() {
        if (null == mDatas || mDatas.size() == 0) {
            Tools.ShowToast("请选择物资后进行入库");
            return;
        }
        boolean isUpload = false;
        for (AlIocationStorageBase storageBase : mDatas) {
            if (storageBase.isSelect) {
                isUpload = true;
            }
        }
        if (!isUpload) {
            Tools.ShowToast("请选择物资后进行入库");
            return;
        }
        showProgressDialog();
        // Builds a comma-separated list with a trailing comma; for example, selected lines "10"
        // and "30" give "10,30,".
        String zdbdxmh = "";
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                zdbdxmh += mDatas.get(i).ZDBHXMH + ",";
            }
        }
        // The order number and submitter come from the first line whether or not it is selected;
        // the list is known to be non-empty here.
        doAIIocationStroage.zdbdh = mDatas.get(0).ZDBDH;
        doAIIocationStroage.ernam = mDatas.get(0).send_ernam;
        doAIIocationStroage.zdbhxmh = zdbdxmh;
        doAIIocationStroage.dataHandler = uploadHandler;
        doAIIocationStroage.RunDataAsync();
    }

    @SuppressLint("HandlerLeak")
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                String respData = (String) msg.obj;
                Tools.ShowToast(respData);
                // Reloading replaces mDatas with the lines from the server, so the status columns
                // show the state after the submit.
                getData();
            } else {
                // On failure the screen stays, so the user can try again.
                Tools.ShowToast("入库失败,请重试!");
            }
        }
    };

    @Override
    public void onSelect(int position, AlIocationStorageBase base) {
        // The position already has the header row subtracted by the adapter. The base argument is
        // unused; only the list entry is toggled before the whole list is redrawn.
        mDatas.get(position).isSelect = !mDatas.get(position).isSelect;
        mAdapter.notifyDataSetChanged();
    }
}
