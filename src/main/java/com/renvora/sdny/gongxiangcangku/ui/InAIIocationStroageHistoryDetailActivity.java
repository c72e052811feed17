/*
 * Shows the detail lines of one transfer, identified by the zdbdh passed in the intent extra
 * "data". getData hands zdbdh and dataHandler to GetInAIIocationStroageHistoryDetailList and
 * starts it asynchronously. The handler calls closeProgressDialog, replaces mDatas with the result
 * and refreshes the adapter. A header above the rows shows the transfer number, the date, and the
 * outgoing and receiving warehouse names and codes, all taken from the first returned row. The
 * header stays hidden until at least one row arrives.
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
import com.renvora.sdny.gongxiangcangku.opt.GetInAIIocationStroageHistoryDetailList;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

/*入库历史  调拨详情 的activity*/
public class InAIIocationStroageHistoryDetailActivity extends BaseAppCompatActivity {

    private RecyclerView mRecyView;
    //总数据源
    private List<AlIocationStorageBase> mDatas;
    //适配器
    private InAIIocationStroageHistoryDetailAdapter mAdapter;
    //数据操作
    private GetInAIIocationStroageHistoryDetailList getList;
    //查询条件
    private String zdbdh;
    /**
     * Inflated separately and attached to the adapter as a header, so it scrolls with the list
     * rows.
     */
    private View headView;
    private TextView tvDBDH;
    private TextView tvDBRQ;
    private TextView tvZCCKMC;
    private TextView tvZCCKBM;
    private TextView tvZRCKMC;
    private TextView tvZRCKBM;

    /**
     * An arg1 of 0 is handled as a result; other values only close the progress dialog and leave
     * the list unchanged.
     */
    private Handler dataHandler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if(msg.arg1==0){
                List<AlIocationStorageBase> list = (List<AlIocationStorageBase>) msg.obj;
                mDatas.clear();
                mDatas.addAll(list);
                if(mDatas.size()==0) {
                    mAdapter.setEmptyView(R.layout.entry_empty,mRecyView);
                }else{
                    // Header fields come from row 0 only, and filling them also makes the hidden
                    // header visible.
                    setHeadViewData(mDatas.get(0));
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inallocation_storage_history_detail);
        // Read before initView and getData so the query has its key; it is the zdbdh that the
        // history list put under "data".
        zdbdh =  getIntent().getStringExtra("data");
        initView();
        initData();
        getData();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("调拨详情");
        mRecyView = findViewById(R.id.recyview);

        // Inflated with no parent because the adapter places it. The TextViews below are looked up
        // inside this view, not in the activity layout.
        headView = LayoutInflater.from(this).inflate(R.layout.head_inaiiocation_storage,null);

        tvDBDH = headView.findViewById(R.id.item_inaiiocation_stroage_tv_dbdh);
        tvDBRQ = headView.findViewById(R.id.item_inaiiocation_stroage_tv_dbrq);
        tvZCCKBM =headView.findViewById(R.id.item_inaiiocation_stroage_tv_zcckbm);
        tvZCCKMC = headView.findViewById(R.id.item_inaiiocation_stroage_tv_zcckmc);
        tvZRCKBM = headView.findViewById(R.id.item_inaiiocation_stroage_tv_zrckbm);
        tvZRCKMC = headView.findViewById(R.id.item_inaiiocation_stroage_tv_zrckmc);
    }

    private void initData() {
        mDatas = new ArrayList<>();

        getList = new GetInAIIocationStroageHistoryDetailList();
        mAdapter = new InAIIocationStroageHistoryDetailAdapter(R.layout.item_inaiiocation_stroage_history_detail,mDatas);
        // The header is added and hidden before the adapter is attached, so an empty result never
        // shows blank header fields.
        mAdapter.addHeaderView(headView);
        headView.setVisibility(View.GONE);

        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
    }


    private void setHeadViewData(AlIocationStorageBase data) {
        headView.setVisibility(View.VISIBLE);
        this.tvDBDH.setText(data.ZDBDH);
        this.tvDBRQ.setText(data.ZDBRQ);
        this.tvZRCKMC.setText(data.LGOBE2);
        this.tvZRCKBM.setText(data.ZKCDD);
        this.tvZCCKMC.setText(data.LGOBE1);
        this.tvZCCKBM.setText(data.ZFHDD);
    }

    private void getData() {
        showProgressDialog();
        getList.zdbdh = zdbdh;
        getList.dataHandler =dataHandler;
        getList.RunDataAsync();
    }
}
