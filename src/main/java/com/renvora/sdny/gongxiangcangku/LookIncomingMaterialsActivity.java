/*
 * Shows the detail of one batch whose code and type arrive as intent extras "data" and "type". The
 * rows are fetched in the background by GetIncomingMaterials, and the result comes back through
 * dataHandler on the main thread. The rows fill a RecyclerView, and a header view above them shows
 * fields taken from the first row. The order in onCreate matters: views first, then the adapter
 * and request objects, then the request.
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

public class LookIncomingMaterialsActivity extends BaseAppCompatActivity {

    /**
     * Both values are read from the starting intent and passed unchanged to the request in
     * getData.
     */
    private String batchcode;
    private String type;
    private RecyclerView mRecyView;
    private List<AlIocationStorageBase> mDatas;
    private LookIncomingMaterialsAdapter mAdapter;
    private GetIncomingMaterials getIncomingMaterials;
    private View headView;
    //设置指向界面
    private TextView tvDBDH;
    private TextView tvDBRQ;
    private TextView tvZCCKBM;
    private TextView tvZCCKMC;
    private TextView tvZRCKBM;
    private TextView tvZRCKMC;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        batchcode=getIntent().getStringExtra("data");
        type=getIntent().getStringExtra("type");
        setContentView(R.layout.activity_look_incoming_materials);
        // initView must run first because initData attaches headView and mRecyView. getData runs
        // last because the response writes into mDatas and mAdapter, which initData creates.
        initView();
        initData();
        getData();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("详情");
        mRecyView = (RecyclerView) findViewById(R.id.recyview);
        headView = LayoutInflater.from(this).inflate(R.layout.head_inaiiocation_storage, null);
        //设置指向界面
        tvDBDH = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_dbdh);
        tvDBRQ = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_dbrq);
        tvZCCKBM = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_zcckbm);
        tvZCCKMC = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_zcckmc);
        tvZRCKBM = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_zrckbm);
        tvZRCKMC = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_zrckmc);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        getIncomingMaterials = new GetIncomingMaterials();
        mAdapter = new LookIncomingMaterialsAdapter(R.layout.item_look_incoming_materilas, mDatas);
        mAdapter.addHeaderView(headView);
        // 表头在数据返回前隐藏
        headView.setVisibility(View.GONE);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
    }

    /**
     * Every header field comes from the single row passed in. Making the header visible here
     * undoes the GONE set in initData.
     */
    private void setHeadViewData(AlIocationStorageBase alIocationStorageBase){
        headView.setVisibility(View.VISIBLE);
        tvDBDH.setText(alIocationStorageBase.ZDBDH);
        tvDBRQ.setText(alIocationStorageBase.ZDBRQ);
        tvZRCKMC.setText(alIocationStorageBase.LGOBE2);
        tvZRCKBM.setText(alIocationStorageBase.ZKCDD);
        tvZCCKMC.setText(alIocationStorageBase.LGOBE1);
        tvZCCKBM.setText(alIocationStorageBase.ZFHDD);
    }

    private void getData() {
        showProgressDialog();
        getIncomingMaterials.batchcode = batchcode;
        getIncomingMaterials.tuisong_type=type;
        getIncomingMaterials.dataHandler = dataHandler;
        getIncomingMaterials.RunDataAsync();
    }
    /**
     * The Handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler dataHandler = new Handler()
    {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();

            // arg1 == 0 is the success case, and msg.obj must then be a List of rows. On any other
            // value, only the progress dialog is closed and the list stays as it was.
            if (msg.arg1==0){
                List<AlIocationStorageBase> resultBean=(List<AlIocationStorageBase>)(msg.obj);
                // Clearing and refilling keeps the same list instance the adapter was built with,
                // so notifyDataSetChanged sees the new rows.
                mDatas.clear();
                mDatas.addAll(resultBean);
                // With zero rows the empty layout is shown and the header stays hidden.
                if (mDatas.size()==0){
                    mAdapter.setEmptyView(R.layout.entry_empty,mRecyView);
                }else {
                    setHeadViewData(mDatas.get(0));
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    };
}
