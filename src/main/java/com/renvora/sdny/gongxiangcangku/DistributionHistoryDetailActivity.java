/*
 * Shows the rows of one distribution order. It reads the order number from the launching Intent
 * under "data", sends it through GetDistributionHistoryDetail and lists the returned rows in a
 * RecyclerView below a header view. onCreate must call initView, initData and getData in that
 * order: the header views must be inflated before the adapter attaches them, and the request
 * object must exist before getData fills it. Replies arrive on dataHandler, which closes the
 * progress dialog, refills mDatas and fills the header from the first row.
 */
package com.renvora.sdny.gongxiangcangku;

import android.annotation.SuppressLint;
import android.content.Intent;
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

/**
 * 配送历史详情页面
 */
public class DistributionHistoryDetailActivity extends BaseAppCompatActivity {


    private RecyclerView mRecyView;

    /**
     * Rows shown by the list. This same object is handed to the adapter's constructor, so the
     * handler changes it in place and never replaces it.
     */
    private List<AlIocationStorageBase> mDatas;
    private InAIIocationStroageHistoryDetailAdapter mAdapter;


    /**
     * 传递过来的 参数
     */
    private String zdbdh;
    /**
     * Created once in initData and reused by getData. Its zdbdh and dataHandler fields are set
     * just before each run.
     */
    private GetDistributionHistoryDetail getList;


    /**
     * 设置头部订单基本信息
     */
    private View headView;

    private TextView tvDBDH;
    private TextView tvDBRQ;
    private TextView tvZCCKBM;
    private TextView tvZCCKMC;
    private TextView tvZRCKBM;
    private TextView tvZRCKMC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inallocation_storage_history_detail);

        Intent intent = getIntent();
        // A missing extra gives null here. Android's JSONObject.put drops a key whose value is
        // null, so the request would then carry no zdbdh.
        zdbdh = intent.getStringExtra("data");

        initView();
        initData();
        getData();

    }

    /**
     * 初始化view
     */
    private void initView() {
        PrepareComponents();
        SetAppTitle("配送历史");
        mRecyView = (RecyclerView) findViewById(R.id.recyview);

        // Inflated with no parent so the adapter can take it as a header. Its six TextViews are
        // looked up once here and reused by setHeadViewData.
        headView = LayoutInflater.from(this).inflate(R.layout.head_inaiiocation_storage, null);
        tvDBDH = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_dbdh);
        tvDBRQ = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_dbrq);
        tvZCCKBM = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_zcckbm);
        tvZCCKMC = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_zcckmc);
        tvZRCKBM = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_zrckbm);
        tvZRCKMC = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_zrckmc);

    }


    /**
     * 初始化adapter
     */
    private void initData() {
        mDatas = new ArrayList<>();
        getList = new GetDistributionHistoryDetail();

        mAdapter = new InAIIocationStroageHistoryDetailAdapter(R.layout.item_distribution_history_detail, mDatas);
        mAdapter.addHeaderView(headView);
        // Kept hidden until a reply with at least one row arrives, so an empty result shows no
        // blank header.
        headView.setVisibility(View.GONE);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);

    }


    /**
     * 设置头部数据
     *
     * @param data
     */
    private void setHeadViewData(AlIocationStorageBase data) {

        // Fills the header from the row it is given, which the handler always picks as row 0. The
        // LGOBE2/ZKCDD pair goes to the ZR views and the LGOBE1/ZFHDD pair to the ZC views.
        headView.setVisibility(View.VISIBLE);

        tvDBDH.setText(data.ZDBDH);
        tvDBRQ.setText(data.ZDBRQ);

        tvZRCKMC.setText(data.LGOBE2);
        tvZRCKBM.setText(data.ZKCDD);

        tvZCCKMC.setText(data.LGOBE1);
        tvZCCKBM.setText(data.ZFHDD);

    }


    /**
     * 获取数据
     */
    private void getData() {


        // The dialog opened here is closed in dataHandler on every message it receives, whatever
        // arg1 holds.
        showProgressDialog();

        getList.zdbdh = zdbdh;
        getList.dataHandler = dataHandler;
        getList.RunDataAsync();

    }


    /**
     * Assigned when the activity object is constructed, so it already exists when getData hands it
     * to the request. The no-argument Handler binds to the looper of the thread that constructs
     * the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler dataHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            // Only arg1 0 updates the screen. Any other value leaves the rows and header as they
            // were, with the dialog already closed.
            if (msg.arg1 == 0) {
                List<AlIocationStorageBase> list = (List<AlIocationStorageBase>) msg.obj;
                // Cleared first so a later reply replaces the rows instead of appending to them: 3
                // rows followed by a reply of 2 leaves 2 rows.
                mDatas.clear();
                mDatas.addAll(list);

                // With no rows, the empty layout is set and the header stays hidden. Otherwise row
                // 0 supplies the header values.
                if(mDatas.size() == 0){
                    mAdapter.setEmptyView(R.layout.entry_empty,mRecyView);
                }else {
                    setHeadViewData(mDatas.get(0));
                }

                mAdapter.notifyDataSetChanged();
            }

        }
    };


}
