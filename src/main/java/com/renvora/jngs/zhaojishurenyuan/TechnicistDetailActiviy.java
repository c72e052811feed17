/*
 * Lists the technicians for the supplier whose lifnr arrives in the launching Intent, loading them
 * page by page into a pull-to-refresh list. One reused request object carries the lifnr and page,
 * and results return through dataHandler, which replaces or appends rows depending on refersh.
 * Tapping a row opens a bottom sheet that either dials the row's usr_account or opens a chat
 * screen filled with the row's user and the current user from Const.gz_userinfo.
 */
package com.renvora.jngs.zhaojishurenyuan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.blankj.utilcode.util.PhoneUtils;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.liuyan.NewLiuyan_main_activity;
import com.renvora.sdny.liuyan.singleliuyandata;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * function：技术人员列表
 */

public class TechnicistDetailActiviy extends AbstractCwdtActivity_toolbar {
    private PullToRefreshListView mListView;
    private List<TechnicistBase> mDatas;
    private TechnicistDetailAdapter mAdapter;
    private String TAG = getClass().getSimpleName();
    private String lifnr;
    private GetTechnictistList getDataList;
    /**
     * True for a first load or refresh, so the result replaces the rows. Next-page loads set it
     * false so the rows are appended.
     */
    private boolean refersh = true;

    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<TechnicistBase> mList = new ArrayList<>();
            // arg1 == 0 is success with the rows in obj. Example: 15 rows shown, refersh false and
            // 15 received gives 30.
            if (msg.arg1 == 0) {
                mList = (List<TechnicistBase>) msg.obj;
                if (refersh) {
                    mDatas.clear();
                }
                mDatas.addAll(mList);
            } else {
                Tools.ShowToast("获取数据失败，请重试");
            }
            // The batch size is 0 whenever the request failed.
            mListView.dataComplate(mList.size(),0);
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technicistdetail);
        // The supplier code from the finding page, sent with every request for this list.
        lifnr = getIntent().getStringExtra("lifnr");
        initView();
        initData();
        setListener();
        // The first load starts only after the adapter and listeners are set.
        getData();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("技术人员列表");
        mListView = (PullToRefreshListView) findViewById(R.id.technicistdetail_data);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        getDataList = new GetTechnictistList();
        //技术人员列表适配器
        mAdapter = new TechnicistDetailAdapter(this, R.layout.item_technicistdetail, mDatas);
        mListView.setAdapter(mAdapter);
    }

    private void setListener() {
        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refersh = true;
                // Reloads from page 1 and replaces the old rows.
                strCurrentPage = "1";
                getData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (mListView.isHeaderOrFooter(view)) {
                    return;
                }
                // Converts the list position to a data index by skipping the single header row
                // assumed at position 0.
                final int mPosition = position - 1;
                new QMUIBottomSheet.BottomListSheetBuilder(TechnicistDetailActiviy.this)
                        .addItem("拨打电话")
                        .addItem("进行聊天")
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                dialog.dismiss();
                                // Sheet index 0 is "拨打电话" (dial) and 1 is "进行聊天" (chat), matching
                                // the order of addItem calls.
                                if (position == 0) {
                                    PhoneUtils.dial(mDatas.get(mPosition).usr_account);
                                } else if (position == 1) {
                                    singleliuyandata sld = new singleliuyandata();
                                    sld.to_userid = mDatas.get(mPosition).usr_id;
                                    sld.to_phone = mDatas.get(mPosition).usr_account;
                                    sld.to_name = mDatas.get(mPosition).usr_nicheng;
                                    // The sender fields come from Const.gz_userinfo, which must
                                    // already be set when a row is tapped.
                                    sld.from_userid = Const.gz_userinfo.id;
                                    sld.from_name = Const.gz_userinfo.usr_nicheng;
                                    sld.from_phone = Const.gz_userinfo.usr_account;
                                    Intent liuyan = new Intent(TechnicistDetailActiviy.this, NewLiuyan_main_activity.class);
                                    Bundle bundle = new Bundle();
                                    // Passed as a Serializable under the key "liuyandata" for the
                                    // chat screen to read.
                                    bundle.putSerializable("liuyandata", sld);
                                    liuyan.putExtras(bundle);
                                    startActivity(liuyan);
                                }
                            }
                        })
                        .build()
                        .show();
            }
        });

        mListView.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int currentItem, int visibleItemCount, int totalItemCount, int state) {
                refersh = false;
                // The second callback argument is used as the page number to request.
                strCurrentPage = String.valueOf(visibleItemCount);
                getData();
                return false;
            }
        });
    }

    /**
     * 数据请求
     */
    private void getData() {
        // Copies the current page, lifnr and handler into the reused request before starting it.
        getDataList.currentPage = strCurrentPage;
        getDataList.lifnr = lifnr;
        getDataList.dataHandler = dataHandler;
        getDataList.RunDataAsync();
    }
}
