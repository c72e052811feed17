/*
 * Lists the logged-in user's temporarily stored supply entries page by page, lets the user tick
 * entries, and lets them edit, delete, publish or relate-and-publish those entries. getData fills
 * the shared GetSuppliesList request and runs it asynchronously. Its reply arrives in dataHandler,
 * which replaces the rows on a refresh or appends a page on load-more, and uses the page size to
 * decide whether more pages exist. Delete and relate-publish go through confirm dialogs to their
 * own request objects, and their handlers reload from page 1 on success. A broadcast with the
 * MARKET_STEMP_AMNAGER action closes the screen.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.shichang.adapter.MarketStempManagerAdapter;
import com.renvora.sdny.shichang.dataopt.DoDelChangci;
import com.renvora.sdny.shichang.dataopt.GetSuppliesList;
import com.renvora.sdny.shichang.dataopt.do_set_relate_changci;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MarketStempManagerActivity extends BaseAppCompatActivity {

    /**
     * Action string that makes this activity finish when broadcast; initReceiver registers the
     * receiver for it and onDestroy unregisters it.
     */
    public final static String MARKET_STEMP_AMNAGER = "MARKET_STEMP_AMNAGER";
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(MARKET_STEMP_AMNAGER)) {
                finish();
            }
        }
    };
    private SwipeMenuRecyclerView mRecyView;
    private SwipeRefreshLayout mRefreshLayout;
    private MarketStempManagerAdapter mAdapter;
    /**
     * Rows behind the adapter built in initData; a refresh clears and refills this list in place
     * and then notifies the adapter, and each row's is_select holds "1" or "0" for its checkbox.
     */
    private List<WuZiBase> mDatas;
    private CheckBox cbAllSelect;

    /**
     * One request object reused by every getData call, which overwrites its fields before each
     * run.
     */
    private GetSuppliesList getSuppliesList;

    /**
     * Receives list results: arg1 0 means success with a List of WuZiBase in obj, and any other
     * arg1 is a failure.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            // Stops the pull-to-refresh spinner whichever way the request ended.
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
            if (msg.arg1 == 0) {
                List<WuZiBase> arrDatas = (List<WuZiBase>) msg.obj;
                // A null result is treated as an empty page so the size check and addAll below
                // still work.
                if (arrDatas == null) {
                    arrDatas = new ArrayList<WuZiBase>();
                }

                if (isRefresh) {
                    mAdapter.setEnableLoadMore(true);
                    // 设置是否选中
                    arrDatas = setSecletCheck(arrDatas);
                    mDatas.clear();
                }

                // A full page has 20 rows, so exactly 20 means more may follow: 20 rows keep
                // load-more on, while 7 rows end it. When the total is an exact multiple of 20,
                // the end is only detected when the next, empty page arrives.
                if (arrDatas.size() == 20) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.setEnableLoadMore(false);
                    mAdapter.loadMoreEnd();
                }

                mDatas.addAll(arrDatas);
                mAdapter.notifyDataSetChanged();
            } else {
                // A failed load-more rolls pageNumber back so the next attempt asks for the same
                // page again; a failed refresh leaves the rows already shown as they are.
                if (!isRefresh) {
                    pageNumber -= 1;
                    mAdapter.loadMoreFail();
                }
                Tools.ShowToast("获取数据失败，请重试!");
            }
        }
    };
    /**
     * Receives delete results: success needs arg1 0 and a positive arg2, and on failure obj may
     * hold a message string, which is shown instead of the generic toast.
     */
    private Handler delHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                if (msg.arg2 > 0) {
                    Tools.ShowToast("删除成功");

                    // Reloads from page 1 as a refresh so the deleted row disappears and the
                    // remaining rows keep their ticks through setSecletCheck.
                    isRefresh = true;
                    strCurrentPage = "1";
                    pageNumber = 1;
                    getData();
                } else {
                    String strNotice = (String) msg.obj;
                    if (TextUtils.isEmpty(strNotice)) {
                        Tools.ShowToast("删除失败");
                    } else {
                        Tools.ShowToast(strNotice);
                    }
                }
            } else {
                Tools.ShowToast("删除失败");
            }
        }
    };
    /**
     * Receives relate-publish results; here a positive arg1 signals success, unlike the other two
     * handlers.
     */
    private Handler addsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                closeProgressDialog();
                if (msg.arg1 > 0) {
                    Tools.ShowToast("关联发布成功");

                    isRefresh = true;
                    strCurrentPage = "1";
                    pageNumber = 1;
                    getData();
                } else {
                    String strNotice = (String) msg.obj;
                    if (TextUtils.isEmpty(strNotice)) {
                        Tools.ShowToast("关联发布失败");
                    } else {
                        Tools.ShowToast(strNotice);
                    }
                }
            } catch (Exception ex) {

                // Any exception in the block above, including a failed cast of obj to String,
                // still reloads the list from page 1 after the error toast.
                Tools.ShowToast("关联发布错误");

                isRefresh = true;
                strCurrentPage = "1";
                pageNumber = 1;
                getData();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_stemp_market);

        // initView must run first because initData attaches the adapter to the recycler view it
        // finds; getData then needs the request and adapter from initData, and listeners are
        // attached last because they go on that adapter.
        initView();
        initReceiver();
        initData();
        getData();
        setOnListener();
    }

    /**
     * 初始化广播接收
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MARKET_STEMP_AMNAGER);
        // onDestroy unregisters this same receiver instance.
        ReceiverUtils.registerReceiverCompat(this, mReceiver, filter);
    }

    /**
     * 初始化组件
     */
    private void initView() {
        PrepareComponents();
        SetAppTitle("暂存发布管理");
        cbAllSelect = findViewById(R.id.cb_all_select);
        mRecyView = findViewById(R.id.smrv_stemp_recycle);
        mRefreshLayout = findViewById(R.id.srf_stemp_layout);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mDatas = new ArrayList<>();

        getSuppliesList = new GetSuppliesList();

        mAdapter = new MarketStempManagerAdapter(R.layout.item_market_manager_select, mDatas);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyView.setLayoutManager(linearLayoutManager);
        mRecyView.setAdapter(mAdapter);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Sends the current pageNumber as a string with the logged-in user's id, asks only for
        // temporary entries (istemp "1") with baozhengjinStatus empty, and routes the reply to
        // dataHandler.
        getSuppliesList.currentPage = String.valueOf(pageNumber);
        getSuppliesList.creatorid = Const.gz_userinfo.id;
        getSuppliesList.istemp = "1";
        getSuppliesList.baozhengjinStatus = "";
        getSuppliesList.dataHandler = dataHandler;
        getSuppliesList.RunDataAsync();
    }

    /**
     * 设置选中框
     */
    private List<WuZiBase> setSecletCheck(List<WuZiBase> arrDatas) {
        // Copies is_select from existing rows onto fetched rows with the same ccid, so ticks
        // survive a refresh; fetched rows with no match keep the is_select they arrived with. For
        // example, if old row ccid 5 is ticked and the new page contains ccid 5, that new row
        // comes back ticked. The inner loop stops at the first match.
        if (mDatas.size() > 0 && arrDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                for (int j = 0; j < arrDatas.size(); j++) {
                    if (mDatas.get(i).ccid.equals(arrDatas.get(j).ccid)) {
                        arrDatas.get(j).is_select = mDatas.get(i).is_select;
                        break;
                    }
                }
            }
        }
        return arrDatas;
    }

    /**
     * 设置监听事件
     */
    private void setOnListener() {
        // 刷新
        mRefreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh restarts at page 1 and flags a refresh so dataHandler replaces the
            // rows instead of appending.
            pageNumber = 1;
            isRefresh = true;
            getData();
        });
        // 加载更多
        mAdapter.setOnLoadMoreListener(() -> {
            // Load-more advances the page before requesting; dataHandler undoes this increment if
            // the request fails.
            pageNumber++;
            isRefresh = false;
            getData();
        }, mRecyView);
        // 列表点击
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the detail screen with the row's spid and type 2, while edit and delete use
            // the row's ccid.
            Intent intent = new Intent(this, SessionForSuppliesActivity.class);
            intent.putExtra("id", mDatas.get(position).spid);
            intent.putExtra("type", 2);
            startActivity(intent);
        });
        // 子控件点击
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.item_tv_market_select_update) { // 修改
                updataWuzi(position);
            } else if (view.getId() == R.id.item_tv_market_select_delete) { // 删除
                deleteWuzi(position);
            } else if (view.getId() == R.id.item_check_market_select_select) { // 是否选中此项
                CheckBox checkBox = (CheckBox) view;
                // Only the model is updated, because the tapped checkbox already shows its new
                // state and no redraw is needed.
                mDatas.get(position).is_select = checkBox.isChecked() ? "1" : "0";
            }
        });
        // 发布
        findViewById(R.id.tv_stemp_fabu).setOnClickListener(view -> {
            clickFabu();
        });
        // 关联发布
        findViewById(R.id.tv_stemp_guanlian_fabu).setOnClickListener(view -> {
            clickglFabu();
        });
        // 全选
        cbAllSelect.setOnClickListener(view -> {
            // Applies the header checkbox state to every row loaded so far, then redraws; rows
            // added later by load-more keep their own is_select.
            if (cbAllSelect.isChecked()) {
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).is_select = "1";
                }
            } else {
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).is_select = "0";
                }
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 关联发布
     */
    private void clickglFabu() {
        // 所有选中资源id
        StringBuilder strIds = new StringBuilder();
        // 所有选中资源名称
        StringBuilder strNames = new StringBuilder();
        // Stays true only if no loaded row has is_select "1".
        boolean isAllUnselect = true;
        for (int i = 0; i < mDatas.size(); i++) {
            if ("1".equals(mDatas.get(i).is_select)) {
                // Relate-publish collects ccid values, whereas clickFabu collects the id field.
                strIds.append(mDatas.get(i).ccid).append(",");
                strNames.append(mDatas.get(i).sp_mc).append(",");
                isAllUnselect = false;
            }
        }

        if (isAllUnselect) {
            Tools.ShowToast("您未选择暂存的物资");
        } else {
            // 删除末尾逗号
            strIds.deleteCharAt(strIds.length() - 1);
            // Each selected row added one trailing comma, and at least one row was selected, so
            // both builders end in a comma; for example "12,15," becomes "12,15".
            strNames.deleteCharAt(strNames.length() - 1);

            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
            builder.setMessage("您确定要关联并发布：" + strNames + "。这些暂存物资吗？");
            builder.setTitle("暂存物资关联发布");
            builder.addAction("取消", (dialog, index) -> {
                dialog.dismiss();
            });
            // The request runs only after the user confirms, and the builders were finished above,
            // so the ids sent match the names shown in the message.
            builder.addAction("确定", (dialog, index) -> {
                dialog.dismiss();
                showProgressDialog("发布中，请稍后");
                do_set_relate_changci dao = new do_set_relate_changci();
                dao.ccids = strIds.toString();
                // The outcome goes to addsHandler, which closes the progress dialog opened just
                // before.
                dao.dataHandler = addsHandler;
                dao.RunDataAsync();
            });
            builder.show();
        }
    }

    /**
     * 发布操作
     */
    private void clickFabu() {
        // 所有选中资源id
        StringBuilder strIds = new StringBuilder();
        // 所有选中资源名称
        StringBuilder strNames = new StringBuilder();
        boolean isAllUnselect = true;
        for (int i = 0; i < mDatas.size(); i++) {
            if ("1".equals(mDatas.get(i).is_select)) {
                // Publishing collects each selected row's id rather than its ccid.
                strIds.append(mDatas.get(i).id).append(",");
                strNames.append(mDatas.get(i).sp_mc).append(",");
                isAllUnselect = false;
            }
        }

        if (isAllUnselect) {
            Tools.ShowToast("您未选择暂存的物资");
        } else {
            // 删除末尾逗号
            strIds.deleteCharAt(strIds.length() - 1);
            strNames.deleteCharAt(strNames.length() - 1);

            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
            builder.setMessage("您确定要发布：" + strNames + "。这些暂存物资吗？");
            builder.setTitle("暂存物资发布");
            builder.addAction("取消", (dialog, index) -> {
                dialog.dismiss();
            });
            builder.addAction("确定", (dialog, index) -> {
                dialog.dismiss();
                Tools.ShowToast("发布成功");
            });
            builder.show();
        }
    }

    /**
     * 修改物资
     */
    private void updataWuzi(int position) {
        // The edit screen is keyed by the row's ccid with type 2.
        Intent intent = new Intent(this, MarketUpdateActivity.class);
        intent.putExtra("ccid", mDatas.get(position).ccid);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * Asks for confirmation, then deletes the row at position by its ccid through DoDelChangci,
     * and delHandler handles the result.
     */
    private void deleteWuzi(int position) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setMessage("您确定要删除物资" + mDatas.get(position).sp_mc + "吗");
        builder.setTitle("物资删除");
        builder.addAction("取消", (dialog, index) -> {
            dialog.dismiss();
        });
        builder.addAction("确定", (dialog, index) -> {
            dialog.dismiss();
            showProgressDialog("删除中，请稍后");
            DoDelChangci dao = new DoDelChangci();
            dao.id = mDatas.get(position).ccid;
            dao.dataHandler = delHandler;
            dao.RunDataAsync();
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver registered in initReceiver so it does not outlive the activity.
        super.onDestroy();
        // 取消广播接受者 unregisterReceiver 方法
        unregisterReceiver(mReceiver);
    }
}
