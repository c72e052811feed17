/*
 * Shows a paged, searchable list of delivery notes and lets the user confirm a note's arrival into
 * a chosen warehouse. Every load goes through getData, which reads the shared search text, order
 * number and page fields into a fresh request. dataHandler then either replaces the list
 * (isRefresh true) or appends a page. A row tap in DaoHuoDanAdapter opens a warehouse picker with
 * request code 1024. onActivityResult then shows a confirmation dialog, doDaoHuo sends the
 * arrival, and on success a broadcast makes mRefreshReceiver reload page 1.
 */
package com.renvora.sdny.nengyuan_ec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.nengyuan_sap.singlezidongshouhuo_cangkudata;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 到货单查询列表
 */
public class DaoHuoDanActivity extends AbstractCwdtActivity_toolbar {

    private EditText_Del edContent;
    private PullToRefreshListView mListView;
    private DaoHuoDanAdapter mAdapter;
    private List<DaoHuoDanBase> mDatas;

    /**
     * Search text sent as vbeln; seeded from the launching intent, replaced on every edit, and
     * reset to empty by pull-to-refresh.
     */
    private String mSearchStr = "";
    /**
     * Order number sent with every request; set only from the intent, so it stays empty when the
     * intent has no ebeln extra.
     */
    private String mEbeln = "";
    /**
     * Tells dataHandler whether the next reply replaces the list (true) or is appended as a
     * further page (false).
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daohuodan);
        if (getIntent().getStringExtra("ebeln") != null) {
            mEbeln = getIntent().getStringExtra("ebeln");
        }
        if (getIntent().getStringExtra("vbeln") != null) {
            mSearchStr = getIntent().getStringExtra("vbeln");
        }
        // initView must run before initData, which attaches the adapter to mListView, and mDatas
        // must exist before any reply reaches dataHandler.
        initView();
        initData();
        initBroads();
        getData();
        setListener();
    }

    private void initView() {
        edContent = (EditText_Del) findViewById(R.id.guanjianzi);
        mListView = (PullToRefreshListView) findViewById(R.id.lv_policylist);
    }

    private void initData() {
        PrepareComponents();
        SetAppTitle("送货单查询");
        mDatas = new ArrayList<>();
        mAdapter = new DaoHuoDanAdapter(this, R.layout.item_daohuodan, mDatas);
        mListView.setAdapter(mAdapter);
    }

    private void initBroads() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_DANHUODAN_DATA_REFRSH");
        ReceiverUtils.registerReceiverCompat(this,mRefreshReceiver,filter);
    }
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reloads page 1 but, unlike pull-to-refresh, keeps the current search text.
            if (action.equals("ACTION_DANHUODAN_DATA_REFRSH")) {
                isRefresh = true;
                strCurrentPage = "1";
                getData();
            }
        }
    };
    private void setListener() {
        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                // Clearing the search makes the refresh load the unfiltered list.
                mSearchStr = "";
                getData();
            }
        });
        mListView.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int apage, int currentpage, int countperpage, int itemscount) {
                // The list view supplies the page number to load; isRefresh false makes the reply
                // append to mDatas.
                strCurrentPage = String.valueOf(currentpage);
                isRefresh = false;
                getData();
                return false;
            }
        });
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke starts a new page-1 query; replies to earlier queries are
                // discarded by the check in getData.
                mSearchStr = s.toString();
                isRefresh = true;
                strCurrentPage = "1";
                getData();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private GetDaoHuoList getDataList;
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<DaoHuoDanBase> temp = new ArrayList<DaoHuoDanBase>();
            // arg1 0 means success; on failure temp stays empty, so a failed refresh clears the
            // list and a failed page load adds nothing.
            if (msg.arg1 == 0) {
                temp = (List<DaoHuoDanBase>) msg.obj;
            } else {
                Tools.ShowToast("获取数据失败，重试");
            }
            if (isRefresh)
                mDatas.clear();

            mDatas.addAll(temp);
            // Passes the number of rows in this reply, not the total held in mDatas.
            mListView.dataComplate(temp.size(), 0);
            mAdapter.notifyDataSetChanged();

        }
    };

    private void getData() {
        // The local copy lets the wrapper handler compare its own request with getDataList, which
        // later calls overwrite.
        final GetDaoHuoList request = new GetDaoHuoList();
        getDataList = request;
        getDataList.ebeln = mEbeln;
        getDataList.dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only the reply to the latest request is passed on; older replies are dropped.
                if (request == getDataList) {
                    dataHandler.handleMessage(msg);
                }
            }
        };
        getDataList.vbeln = mSearchStr;
        getDataList.currentPage = strCurrentPage;
        getDataList.RunDataAsync();
    }

    private void doDaoHuo(DaoHuoDanBase mDBean, singlezidongshouhuo_cangkudata mCangKu) {
        DoDaoHuoForVbeln doDaoHuoForVbeln = new DoDaoHuoForVbeln();
        // Sends the delivery note id and the picked warehouse id; the reply goes to daohuoHanler.
        doDaoHuoForVbeln.orderID = mDBean.id;
        doDaoHuoForVbeln.lgortid = mCangKu.id;
        doDaoHuoForVbeln.dataHandler = daohuoHanler;
        doDaoHuoForVbeln.RunDataAsync();
    }

    private Handler daohuoHanler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                Tools.ShowToast("已送货");
                Intent intent = new Intent();
                intent.setAction("ACTION_DANHUODAN_DATA_REFRSH");
                // mRefreshReceiver catches this action and reloads page 1 so the new arrival state
                // shows.
                sendBroadcast(intent);
            } else {
                Tools.ShowToast("操作失败，请重试");
            }
        }
    };

    private void Mydialog_DaoHuo(singlezidongshouhuo_cangkudata mCangKu, DaoHuoDanBase mDBean) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("送货单" + mDBean.vbeln + ",是否到货确认到" + mCangKu.name + "(" + mCangKu.code + ")" + "仓库")
                .addAction("确认", (dialog, index) -> {
                    dialog.dismiss();


                    doDaoHuo(mDBean, mCangKu);



                })
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1024 is the code DaoHuoDanAdapter uses to open the warehouse list; any non-null returned
        // intent leads to the dialog, whatever the result code.
        if (requestCode == 1024) {
            if (data != null) {
                singlezidongshouhuo_cangkudata mCangKu = (singlezidongshouhuo_cangkudata) data.getSerializableExtra("cangkudata");
                DaoHuoDanBase mDBean = (DaoHuoDanBase)data.getSerializableExtra("vbelndata");
                Mydialog_DaoHuo(mCangKu, mDBean);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in initBroads.
        unregisterReceiver(mRefreshReceiver);
    }
}
