/*
 * Shows a paged, pull-to-refresh list of contacts and returns the user's choice to the caller
 * through setResult. Setup runs only when the "title" extra equals "选择看货联系人". The activity first
 * asks getguanzhushangquanData for page 1 of a singleshangquandata list and keeps the first
 * entry's id as sqid, then pages contacts for that sqid through getshangquanfensiData. Both
 * requests report back on Handlers created with the activity, which share the inherited pageNumber
 * and isRefresh fields with the refresh and load-more listeners. The "selectone" extra chooses
 * between returning one tapped row and collecting ticked rows behind a select-all box and a
 * confirm button.
 */
package com.renvora.general.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.general.apt.SelectListItemKeFuAdapter;
import com.renvora.jngs.activity.MyEditTextDialog;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanguanli.getguanzhushangquanData;
import com.renvora.sdny.shangquanxiangqing.getshangquanfensiData;
import com.renvora.sdny.shichang.dataopt.do_onekey_kefu;
import com.renvora.sdnysqclient.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists contacts to pick a viewing contact from. It works only when the "title" extra is
 * "选择看货联系人". With "selectone" set to "1", tapping a row returns that item as the "monekefu" extra.
 * Otherwise rows carry checkboxes and a select-all box, and 确认 returns the ticked items.
 */
public class SelectListItemActivity extends BaseAppCompatActivity {

    private SwipeRefreshLayout mSwipeLayout;
    private SwipeMenuRecyclerView mRecyclerView;
    private RelativeLayout rlBootom;
    private TextView tvBootomOk;
    private CheckBox cbBootomAllSelect;

    private ArrayList<singleyonghudata> mKefuList;
    private SelectListItemKeFuAdapter kefuAdapter;
    private getshangquanfensiData getKefuData;
    private getguanzhushangquanData getMySQData;

    private String titleStr;
    private String selectOne;
    private String sqid;
    /**
     * Receives the result of getSQId. A nonzero arg1 or an empty list is ignored; otherwise the
     * first entry's id becomes sqid and the contacts reload from page 1, so with three entries
     * only the first one's contacts are shown.
     */
    private Handler beirenzhengHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 != 0) {
                return;
            }
            // obj is cast with no null check, so a result with arg1 of 0 must carry a list.
            ArrayList<singleshangquandata> mMySQList = (ArrayList<singleshangquandata>) msg.obj;
            if (mMySQList.size() > 0) {
                sqid = mMySQList.get(0).id;
                isRefresh = true;
                pageNumber = 1;
                getCooperationData();
            }
        }
    };

    //添加客服接口
    private Handler addKfResultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            // Any arg1 of zero or more counts as success; without a known sqid the id lookup runs
            // first and its handler then loads the contacts, otherwise page 1 reloads directly.
            if (msg.arg1 >= 0) {
                Tools.ShowToast("添加成功");
                if (TextUtils.isEmpty(sqid)) {
                    getSQId();
                } else {
                    isRefresh = true;
                    pageNumber = 1;
                    getCooperationData();
                }
            } else {
                // On failure obj is read as the error text; null or empty falls back to a generic
                // network message.
                String errmsg = (String) msg.obj;
                if (TextUtils.isEmpty(errmsg))
                    Tools.ShowToast("网络连接失败");
                else
                    Tools.ShowToast(errmsg);
            }
        }

    };

    // 获取客服列表
    private Handler PolicyTypeDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            // Stops the swipe spinner whatever started the load, whether a pull, the first load or
            // a load-more.
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }

            if (msg.arg1 == 0) {
                List<singleyonghudata> mKefuList_dt = (List<singleyonghudata>) msg.obj;
                if (mKefuList_dt == null) {
                    mKefuList_dt = new ArrayList<>();
                }
                // A refresh re-enables paging, which an earlier short page may have turned off,
                // and drops the old rows before the new page is added.
                if (isRefresh) {
                    kefuAdapter.setEnableLoadMore(true);
                    mKefuList.clear();
                }
                // A full page of 20 means more may follow. Anything shorter ends paging: 20 rows
                // keep the loader armed, while 7 rows, or a null list treated as empty, show the
                // end footer.
                if (mKefuList_dt.size() == 20) {
                    kefuAdapter.loadMoreComplete();
                } else {
                    kefuAdapter.setEnableLoadMore(false);
                    kefuAdapter.loadMoreEnd();
                }
                mKefuList.addAll(mKefuList_dt);
                kefuAdapter.notifyDataSetChanged();
            } else {
                // A failed load-more rolls pageNumber back so the next attempt asks for the same
                // page; a failure at page 3 returns it to 2, and the retry increments it to 3
                // again.
                if (!isRefresh) {
                    pageNumber = pageNumber - 1;
                    kefuAdapter.loadMoreFail();
                }
                Tools.ShowToast("获取数据失败，请重试!");
            }


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_select_list);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        PrepareComponents();
        Intent intent = getIntent();
        // These two extras decide in initData whether anything loads and which selection mode
        // applies.
        titleStr = intent.getStringExtra("title");
        selectOne = intent.getStringExtra("selectone");
        mSwipeLayout = findViewById(R.id.srf_item_stemp_layout);
        mRecyclerView = findViewById(R.id.smrv_item_stemp_recycle);
        rlBootom = findViewById(R.id.rl_item_select_list_bottom);
        tvBootomOk = findViewById(R.id.tv_item_select_ok);
        cbBootomAllSelect = findViewById(R.id.cb_item_select_all_select);
    }

    private void initData() {
        mKefuList = new ArrayList<>();

        // Any other title leaves the adapter null and attaches no list listeners, so only a toast
        // appears; the swipe refresh then does nothing, because getSQidOrcoop checks the same
        // title.
        if ("选择看货联系人".equals(titleStr)) {
            SetAppTitle(titleStr);
            right_btn.setVisibility(View.GONE);
            // Multi-select mode: the bottom bar with the confirm button and select-all box is
            // shown only here.
            if (!"1".equals(selectOne)) {
                rlBootom.setVisibility(View.VISIBLE);
                tvBootomOk.setText("确认");
                tvBootomOk.setVisibility(View.VISIBLE);
                tvBootomOk.setOnClickListener(view -> AddResultNoOneKufu());
                // The box's state after the click sets is_check to "1" or "0" on every row loaded
                // so far; rows from later pages keep the value they arrive with.
                cbBootomAllSelect.setOnClickListener(view -> {
                    if (cbBootomAllSelect.isChecked()) {
                        for (int i = 0; i < mKefuList.size(); i++) {
                            mKefuList.get(i).is_check = "1";
                        }
                    } else {
                        for (int i = 0; i < mKefuList.size(); i++) {
                            mKefuList.get(i).is_check = "0";
                        }
                    }
                    kefuAdapter.notifyDataSetChanged();

                });
            }
            getKefuData = new getshangquanfensiData();
            getMySQData = new getguanzhushangquanData();
            // selectOne is passed on so each row hides its checkbox in single-select mode.
            kefuAdapter = new SelectListItemKeFuAdapter(R.layout.item_select_list_kefu, mKefuList, selectOne);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(kefuAdapter);
            // Starts the first load; contacts are fetched only after the sqid lookup answers.
            getSQId();
            // Load-more bumps the page before the request, and PolicyTypeDataHandler undoes the
            // bump if the request fails.
            kefuAdapter.setOnLoadMoreListener(() -> {
                pageNumber = pageNumber + 1;
                isRefresh = false;
                getSQidOrcoop();
            }, mRecyclerView);
            kefuAdapter.setOnItemClickListener((adapter, view, position) -> {
                if ("选择看货联系人".equals(titleStr)) {
                    if ("1".equals(selectOne)) {
                        Intent data = new Intent();
                        // The whole item goes back to the caller, which putExtra accepts only
                        // because singleyonghudata is Serializable or Parcelable.
                        data.putExtra("monekefu", mKefuList.get(position));
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        // A row tap toggles the row's checkbox by hand and copies the new state
                        // into is_check, which convert reads back when the row is bound again.
                        CheckBox checkBox = view.findViewById(R.id.item_kefu_check_market_select_select);
                        checkBox.toggle();
                        mKefuList.get(position).is_check = checkBox.isChecked() ? "1" : "0";
                        kefuAdapter.notifyDataSetChanged();
                    }
                }
            });
            kefuAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()) {
                    case R.id.item_kefu_check_market_select_select:
                        CheckBox checkBox = (CheckBox) view;
                        // The CheckBox has already flipped itself when this click arrives, so
                        // isChecked gives the new state, and the view already shows it without a
                        // refresh.
                        mKefuList.get(position).is_check = checkBox.isChecked() ? "1" : "0";
                        break;
                }
            });

        } else {
            Tools.ShowToast("获取数据失败");
        }
    }

    /** 确认 with several allowed: the ticked contacts go back as the "kefulist" extra. */
    private void AddResultNoOneKufu() {
        // With nothing ticked, an empty list is still returned with RESULT_OK.
        ArrayList<singleyonghudata> ticked = new ArrayList<>();
        for (singleyonghudata kefu : mKefuList) {
            if ("1".equals(kefu.is_check)) ticked.add(kefu);
        }
        Intent data = new Intent();
        data.putExtra("kefulist", ticked);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Requests page 1 of the list that beirenzhengHandler takes sqid from, for the user id in
     * Const.gz_userinfo; the handler is assigned before RunDataAsync so the result reaches it.
     */
    private void getSQId() {
        if (getMySQData != null) {
            getMySQData.dataHandler = beirenzhengHandler;
            getMySQData.currentPage = "1";
            getMySQData.user_id = Const.gz_userinfo.id;
            getMySQData.withselfcreate = "1";
            getMySQData.is_renzheng = "1";
            getMySQData.usr_type = "1";
            getMySQData.RunDataAsync();
        } else {
            Tools.ShowToast("获取数据失败");
        }

    }

    /**
     * Fetches the contacts of sqid at pageNumber. Callers set pageNumber and isRefresh first,
     * because PolicyTypeDataHandler reads isRefresh to choose between replacing and appending.
     */
    public void getCooperationData() {

        if (getKefuData != null) {
            getKefuData.sqid = sqid;
            getKefuData.usr_type = "1";
            getKefuData.dataHandler = PolicyTypeDataHandler;
            getKefuData.currentPage = String.valueOf(pageNumber);
            getKefuData.RunDataAsync();
        } else {
            Tools.ShowToast("获取数据失败");
        }

    }


    /**
     * Asks for a phone number in a dialog; the left button sends it with do_onekey_kefu and
     * addKfResultHandler reports the outcome, while an empty entry leaves the dialog open.
     */
    private void addKefu() {
        MyEditTextDialog editTextDialog = new MyEditTextDialog(this, R.style.MyDialog, "新增客服需先完成干将账号注册,请在下面输入客服手机号", "添加", "取消", new MyEditTextDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog, String value) {
                String tel = value;
                if (tel.length() != 0) {
                    dialog.dismiss();
                    showProgressDialog("添加中。。。");
                    do_onekey_kefu mKefu = new do_onekey_kefu();
                    mKefu.useraccount = tel;
                    mKefu.dataHandler = addKfResultHandler;
                    mKefu.RunDataAsync();
                }
            }

            @Override
            public void onRightBtnClick(Dialog dialog, String value) {
                dialog.dismiss();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog, String value) {
                dialog.dismiss();
            }
        });
        editTextDialog.show();
    }

    private void setListener() {
        // A pull resets to page 1 in refresh mode so the handler replaces the list instead of
        // appending.
        mSwipeLayout.setOnRefreshListener(() -> {
            pageNumber = 1;
            isRefresh = true;
            getSQidOrcoop();
        });

    }

    /**
     * Reloads contacts for the current sqid without a new sqid lookup, and only for the supported
     * title.
     */
    private void getSQidOrcoop() {
        if ("选择看货联系人".equals(titleStr)) {
            getCooperationData();
        }
    }

}
