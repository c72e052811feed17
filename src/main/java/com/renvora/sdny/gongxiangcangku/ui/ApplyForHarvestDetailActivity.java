/*
 * Shows the rows fetched for the ZDBDH of the entry chosen on ApplyForHarvestActivity and lets the
 * user pick rows and submit them. getData hands that ZDBDH to GetApplyForHarvestDetail.
 * dataHandler then replaces mDatas with the answer and fills a header from the first row. The
 * adapter reports selections through onSelect, which flips isSelect. upload collects the selected
 * rows into a DoAIIocationStroage request, and uploadHandler reloads the rows after a successful
 * submit.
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

import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.gongxiangcangku.apt.ApplyForHarvestDetailAdapter;
import com.renvora.sdny.gongxiangcangku.bean.AlIocationStorageBase;
import com.renvora.sdny.gongxiangcangku.bean.InventoryLocationBean;
import com.renvora.sdny.gongxiangcangku.listener.OnAIIocationStroageSelectListener;
import com.renvora.sdny.gongxiangcangku.opt.DoAIIocationStroage;
import com.renvora.sdny.gongxiangcangku.opt.GetApplyForHarvestDetail;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class ApplyForHarvestDetailActivity extends BaseAppCompatActivity implements OnAIIocationStroageSelectListener {

    private RecyclerView mRecyView;
    private View headView;
    private TextView tvUpload, tvDBDH, tvDBRQ, tvZCCKMC, tvZCCKBM, tvZRCKBM, tvZRCKMC;

    /**
     * The entry from the list screen; getData reads its ZDBDH, so the activity must be started
     * with a "data" extra.
     */
    private AlIocationStorageBase base;
    private List<AlIocationStorageBase> mDatas;
    private ApplyForHarvestDetailAdapter mAdapter;

    private GetApplyForHarvestDetail getApplyForHarvestDetail;
    private DoAIIocationStroage doAIIocationStroage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        base = (AlIocationStorageBase) getIntent().getSerializableExtra("data");
        setContentView(R.layout.activity_apply_for_harvest_detail);
        initView();
        initData();
        setListener();
        getData();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("入库详情");

        mRecyView = (RecyclerView) findViewById(R.id.recyview);
        tvUpload = (TextView) findViewById(R.id.inaiiocation_storage_tv_choose);

        // Inflated without a parent because the adapter attaches it as a header in initData.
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
        mAdapter = new ApplyForHarvestDetailAdapter(R.layout.item_apply_for_harvest_detail, mDatas);
        mAdapter.addHeaderView(headView);
        // Kept hidden until the first non-empty answer, when setHeadViewData shows it.
        headView.setVisibility(View.GONE);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
        // This activity receives the onSelect callbacks from the adapter.
        mAdapter.setListener(this);
    }

    /**
     * The header shows only fields of the row passed in, which dataHandler takes from the first
     * entry.
     */
    private void setHeadViewData(AlIocationStorageBase item) {
        headView.setVisibility(View.VISIBLE);
        tvDBDH.setText(item.ZDBDH);
        tvDBRQ.setText(item.ZDBRQ);
        tvZRCKMC.setText(item.LGOBE2);
        tvZRCKBM.setText(item.ZKCDD);
        tvZCCKMC.setText(item.LGOBE1);
        tvZCCKBM.setText(item.ZFHDD);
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
        // dbdh comes from base, not from the loaded rows, so every reload asks for the same ZDBDH.
        getApplyForHarvestDetail.dbdh = base.ZDBDH;
        getApplyForHarvestDetail.dataHandler = dataHandler;
        getApplyForHarvestDetail.RunDataAsync();
    }

    private void upload() {
        // Two guards: an empty list and a list with no selected row both stop with the same toast,
        // before any request starts.
        if (mDatas == null || mDatas.size() == 0) {
            Tools.ShowToast("请选择物资后进行入库");
            return;
        }
        boolean isSelect = false;
        for (AlIocationStorageBase bean : mDatas) {
            if (bean.isSelect) {
                isSelect = true;
            }
        }
        if (!isSelect) {
            Tools.ShowToast("请选择物资后进行入库");
            return;
        }
        showProgressDialog();
        // comma-separated item numbers of the selected entries
        String string = "";
        // For example, selected rows with ZDBHXMH 10 and 30 give "10,30,", trailing comma
        // included.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                string += mDatas.get(i).ZDBHXMH + ",";
            }
        }
        // zdbdh and ernam come from the first row whether or not it is selected; only zdbhxmh
        // reflects the selection.
        doAIIocationStroage.zdbdh = mDatas.get(0).ZDBDH;
        doAIIocationStroage.ernam = mDatas.get(0).send_ernam;
        doAIIocationStroage.zdbhxmh = string;
        doAIIocationStroage.dataHandler = uploadHandler;
        doAIIocationStroage.RunDataAsync();
    }

    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            // On failure only the dialog closes, so the previous rows stay.
            if (msg.arg1 == 0) {
                List<AlIocationStorageBase> datas = (List<AlIocationStorageBase>) msg.obj;
                // The answer replaces the whole list; msg.obj must be a non-null list here, since
                // addAll is called on it directly.
                mDatas.clear();
                mDatas.addAll(datas);
                if (mDatas.size() == 0) {
                    mAdapter.setEmptyView(R.layout.entry_empty, mRecyView);
                } else {
                    setHeadViewData(mDatas.get(0));
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                // On success the toast text comes from msg.obj. On failure the screen shows a
                // fixed message and stays, so the user can try again.
                Tools.ShowToast((String) msg.obj);
                // Reloading replaces mDatas with the rows the server now returns.
                getData();
            } else {
                Tools.ShowToast("入库失败,请重试!");
            }
        }
    };

    @Override
    public void onSelect(int position, AlIocationStorageBase bean) {
        // Flips the flag on the row at this position in mDatas; upload later reads these flags,
        // and notifyDataSetChanged redraws every row.
        mDatas.get(position).isSelect = !mDatas.get(position).isSelect;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemKuwei(int position, InventoryLocationBean bean) {

    }
}
