/*
 * Shows the user's bidding sessions as a paged list, with pull-to-refresh, load-more, a
 * review-status filter and a search box. Intent extras pick one of three modes, each with its own
 * title and adapter status code. Every list load goes through getData, which reads the shared
 * fields mPageNumber, statusLiupai, searchFilter and oneFilter. Results come back on dataHandler,
 * which replaces or extends mDatas, the list the adapter displays. Row actions open edit or
 * reissue screens, send a delete whose handler reloads page one, or open a cancellation work-order
 * page. The add button checks certification before opening the add screen, and a local broadcast
 * closes the activity.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.homett.uc.listener.UcTokenListener;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;
import com.renvora.sdny.homett.utils.OpenActUtils;
import com.renvora.sdny.shichang.adapter.MarketManagerAdapter;
import com.renvora.sdny.shichang.dataopt.CheckRenZhengStatus;
import com.renvora.sdny.shichang.dataopt.DoDelChangci;
import com.renvora.sdny.shichang.dataopt.DoGetJingjiaList;
import com.renvora.sdny.shichang.dataopt.GetDepositInformation;
import com.renvora.sdny.shichang.model.DepositInformation;
import com.renvora.sdny.shichang.model.RenZhengStatus;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.wodeshangquan.WodePririVex_activity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:拍卖物管理页面
 */


public class BidManagementActivity extends BaseAppCompatActivity {
    /**
     * Pull-to-refresh container; dataHandler stops its spinner on every response, whether it
     * succeeded or failed.
     */
    private SwipeRefreshLayout refreshLayout;
    private SwipeMenuRecyclerView mRecyView;
    private TextView rightBtn1;
    /**
     * Broadcast action that mReceiver listens for; when it arrives, this screen finishes. It is
     * public so other screens can send it.
     */
    public static final String BIDMANAGEMENT_REFRSH = "ACTIVITY_BIDMANAGEMENT_REFRSH";

    /**
     * Filter spinner, made visible only in the default mode (status 1); its selection becomes
     * oneFilter.
     */
    private Spinner oneFilterSpi;
    private MarketManagerAdapter mAdapter;
    /**
     * This same list instance is handed to MarketManagerAdapter, so handlers change it in place
     * and then notify the adapter; replacing the reference would detach it from the list view.
     */
    private List<WuZiBase> mDatas;

    private GetDepositInformation getDepositInformation;
    /**
     * Replaced by the response object in renzhengHandler; its kfstatus and isneibu decide whether
     * the add screen opens.
     */
    private RenZhengStatus renZhengStatus;
    private CheckRenZhengStatus checkRenZhengStatus;
    /**
     * Read from the launching intent and passed to MarketAddActivity.
     */
    private String sqid;

    /**
     * Tells dataHandler whether the next page replaces the list (true, page 1) or is appended
     * (false, load-more).
     */
    private boolean isRefresh = true;
    /**
     * One-based page index sent as currentPage; load-more increments it before the request, and
     * dataHandler decrements it again if that request fails.
     */
    private int mPageNumber = 1;

    private final String TAG = getClass().getSimpleName();
    private int pririVexType = -4;
    private int dianXiaoErType = -4;
    /**
     * Sent as the isKaiShi filter; it is "3" in failed-auction mode and is forced to empty only in
     * the default mode.
     */
    private String statusLiupai = ""; //是否是流拍列表
    /**
     * Mode code set once in initData (2 failed auctions, 4 cancellation, 1 default) and passed to
     * the adapter.
     */
    private int status = 0;
    /**
     * Sent as check_name; an empty value means no review-status filter is applied.
     */
    private String oneFilter = ""; //审核状态筛选
    /**
     * Sent as scopename; it changes only when the search button is tapped, not while typing.
     */
    private String searchFilter = ""; //搜索框回显

    /**
     * Result of checkDepositInformation: with arg1 0 and a non-null record, it opens the add
     * screen with jytype 1 and sqid. Any other result prompts for bank account details.
     */
    private Handler depositHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                if ((DepositInformation) msg.obj != null) {

                    Intent intent = new Intent(BidManagementActivity.this, MarketAddActivity.class);
                    intent.putExtra("jytype", 1);
                    intent.putExtra("sqid", sqid);
                    startActivity(intent);//启动活动
                } else {
                    showGoDepositInformation();
                }
            } else {
                showGoDepositInformation();
            }
        }
    };

    /**
     * 判断权限
     */
    private Handler renzhengHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 0 means the request returned. kfstatus "1" opens the add screen and forwards
            // isneibu. A null result, or arg1 not 0, only shows a toast.
            if (msg.arg1 == 0) {
                renZhengStatus = (RenZhengStatus) msg.obj;
                if (renZhengStatus == null) {
                    Tools.ShowToast("权限判断失败!");
                } else {
                    if ("1".equals(renZhengStatus.kfstatus)) {
                        Intent intent = new Intent(BidManagementActivity.this, MarketAddActivity.class);
                        intent.putExtra("jytype", 1);
                        intent.putExtra("isneibu", renZhengStatus.isneibu);
                        intent.putExtra("sqid", sqid);
                        startActivity(intent);
                    } else {
                        // The left button text "认证" is the exact value showStatus checks before
                        // starting the certification web flow.
                        showStatus("您需要完成企业认证才可以进行操作", "认证", "");
                    }
                }
            } else {
                Tools.ShowToast("权限判断失败!");
            }
        }
    };

    /**
     * Adds two right-side items in a fixed order, edit at position 0 and delete at position 1.
     * mMenuItemClickListener relies on these positions.
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        // 添加右侧的（删除）如果不添加，则右侧不会出现菜单。
        {
            SwipeMenuItem updateItem = new SwipeMenuItem(this)
                    .setBackgroundColor(Color.parseColor("#EE9A00"))//设置背景颜色
                    .setTextColor(Color.parseColor("#ffffff")) //字体颜色
                    .setHeight(400) //宽高参数
                    .setWidth(200)
                    .setTextSize(20)
                    .setText("修改"); //文字
            rightMenu.addMenuItem(updateItem);// 添加一个按键

            SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                    .setBackgroundColor(Color.parseColor("#ff3300"))//设置背景颜色
                    .setTextColor(Color.parseColor("#ffffff")) //字体颜色
                    .setHeight(400) //宽高参数
                    .setWidth(200)
                    .setTextSize(20)
                    .setText("删除");//文字
            rightMenu.addMenuItem(deleteItem);// 添加一个按键

        }
    };

    /**
     * Runs on every list response. It always closes the progress dialog and stops the refresh
     * spinner before looking at the result.
     */
    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (msg.arg1 == 0) {
                // A null page is treated as an empty one.
                List<WuZiBase> tmpLst = (List<WuZiBase>) msg.obj;

                if (tmpLst == null) {
                    tmpLst = new ArrayList<>();
                }

                // On a refresh, old rows are cleared and load-more is enabled again, in case an
                // earlier empty page ended it.
                if (isRefresh) {
                    mAdapter.setEnableLoadMore(true);
                    mDatas.clear();
                }
                // An empty page ends paging. For example, if page 3 returns 0 rows, loadMoreEnd is
                // called and mDatas is left as it was. On a refresh this leaves the list cleared.
                if (tmpLst.size() <= 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                    //为adapter添加的物资
                    mDatas.addAll(tmpLst);
                }

                mAdapter.notifyDataSetChanged();
            } else {
                // A failed load-more rolls the page back so the next scroll asks for the same
                // page: page 2 fails, mPageNumber goes back to 1, and the next load-more asks for
                // 2 again. A failed refresh keeps the rows already shown.
                if (!isRefresh) {
                    mPageNumber--;
                    mAdapter.loadMoreFail();
                }
                Tools.ShowToast("获取数据失败，请重试!");
            }
        }
    };

    /**
     * arg2 greater than 0 counts as a successful delete. Otherwise obj may hold a server message,
     * which is shown when it is not empty.
     */
    private Handler delHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();

            if (msg.arg1 == 0) {
                if (msg.arg2 > 0) {
                    Tools.ShowToast("删除成功");
                    // After a successful delete, the list reloads from page 1 so the removed row
                    // disappears and paging starts over.
                    isRefresh = true;
                    strCurrentPage = "1";
                    mPageNumber = 1;
                    getData();
                } else {
                    String strError = (String) msg.obj;
                    if (TextUtils.isEmpty(strError))
                        Tools.ShowToast("删除失败");
                    else
                        Tools.ShowToast(strError);
                }
            } else {
                Tools.ShowToast("删除失败");
            }
        }
    };

    SwipeMenuItemClickListener mMenuItemClickListener = menuBridge -> {
        // 关闭被点击的菜单。
        menuBridge.closeMenu();
        // The adapter position indexes mDatas; the menu position maps to the item order set in
        // swipeMenuCreator.
        int index = menuBridge.getAdapterPosition();
        int menuPosition = menuBridge.getPosition();

        if (menuPosition == 0) {
            updataWuzi(index);
        } else if (menuPosition == 1) {
            deleteWuzi(index);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bitmanagement);
        initView();
        initData();
        initReceiver();
        showProgressDialog("加载中");
        getData();
        setListener();
    }

    private void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_bidmanagement_refresh);
        mRecyView = (SwipeMenuRecyclerView) findViewById(R.id.activity_bidmanagement_data);
        rightBtn1 = (TextView) findViewById(R.id.item_tv_market_bidmanagement_right1);
        oneFilterSpi = (Spinner) findViewById(R.id.sp_bid_shenhe);
    }

    /**
     * Picks the mode from intent extras. liupai "3" is checked first, so it wins even if btnType
     * also matches: title 流拍管理, add button hidden, status 2. Otherwise btnType "申请撤销场次" gives
     * status 4 with the button hidden. Anything else gives status 1, with the button and spinner
     * shown and statusLiupai cleared.
     */
    private void initData() {
        PrepareComponents();
        statusLiupai = getIntent().getStringExtra("liupai");
        String btnType  = getIntent().getStringExtra("btnType");
        if("3".equals(statusLiupai)){
            SetAppTitle("流拍管理");
            rightBtn1.setVisibility(View.GONE);
            status = 2;
        }
        else if("申请撤销场次".equals(btnType)){
            SetAppTitle("竞价管理");
            rightBtn1.setVisibility(View.GONE);
            status = 4;
        } else{
            statusLiupai = "";
            SetAppTitle("竞价管理");
            rightBtn1.setVisibility(View.VISIBLE);
            status = 1;
            oneFilterSpi.setVisibility(View.VISIBLE);
        }
        renZhengStatus = new RenZhengStatus();
        checkRenZhengStatus = new CheckRenZhengStatus();
        sqid = getIntent().getStringExtra("sqid");
        getDepositInformation = new GetDepositInformation();

        mDatas = new ArrayList<>();

        // The adapter gets the mode code set just above.
        mAdapter = new MarketManagerAdapter(R.layout.item_market_manager_detail, mDatas, status);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyView.setLayoutManager(linearLayoutManager);
        mRecyView.setAdapter(mAdapter);

        // Needs oneFilterSpi from initView, and getData reads the filters it sets up.
        initTopView();
    }

    /**
     * Paired with unregisterReceiver in onDestroy.
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BIDMANAGEMENT_REFRSH);
        ReceiverUtils.registerReceiverCompat(this,mReceiver,intentFilter);
    }

    // 初始化顶部一些搜索框
    private void initTopView() {
        // Entry 0 is a placeholder meaning no filter; each other entry is sent as-is as
        // check_name.
        String[] shenheItem = {"审核状态","未审核","已审核","撤销审核","驳回审核"};
        EditText_Del searchEdt = (EditText_Del) findViewById(R.id.edd_bid_search);
        ArrayAdapter<String> Adapter = new ArrayAdapter<>(this,
                R.layout.item_simple_spinner, shenheItem);
        Adapter.setDropDownViewResource(R.layout.item_simple_spinner_dropdown);
        oneFilterSpi.setAdapter(Adapter);
        oneFilterSpi.setSelection(0, true);
        oneFilterSpi.setSelection(0, true);
        oneFilterSpi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting the placeholder while no filter is set does nothing, so the spinner's
                // initial selection does not start a second load. Picking it after, say, "已审核"
                // falls to the default case, which clears oneFilter and reloads.
                if (position == 0 && "".equals(oneFilter)) {
                }
                else {
                    String value = shenheItem[position];
                    switch (value){
                        case "未审核":
                            oneFilter = "未审核";
                            break;
                        case "已审核":
                            oneFilter = "已审核";
                            break;
                        case "撤销审核":
                            oneFilter = "撤销审核";
                            break;
                        case "驳回审核":
                            oneFilter = "驳回审核";
                            break;
                        default:
                            oneFilter = "";
                            break;
                    }
                    // Any filter change restarts the list at page 1 as a refresh.
                    isRefresh = true;
                    mPageNumber = 1;
                    getData();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.tv_bid_search).setOnClickListener(view->{
            try {
                // If reading the box throws, the search falls back to empty, which removes the
                // filter.
                searchFilter = searchEdt.getText().toString().trim();
            } catch (Exception e) {
                searchFilter = "";
            }
            isRefresh = true;
            mPageNumber = 1;
            getData();
        });
    }

    /**
     * Builds a new request on each call from the current field values, so callers must set
     * mPageNumber and isRefresh first. gouZhiType is fixed at "4", creatorid comes from
     * Const.gz_userinfo, and the response is delivered to dataHandler.
     */
    private void getData() {
        DoGetJingjiaList doGetJingjiaList = new DoGetJingjiaList();
        doGetJingjiaList.currentPage = String.valueOf(mPageNumber);
        doGetJingjiaList.creatorid = Const.gz_userinfo.id;
        doGetJingjiaList.gouZhiType = "4";
        doGetJingjiaList.isKaiShi =   statusLiupai;
        doGetJingjiaList.baozhengjinStatus = "";
        doGetJingjiaList.scopename = searchFilter;
        doGetJingjiaList.check_name = oneFilter;
        doGetJingjiaList.dataHandler = dataHandler;
        doGetJingjiaList.RunDataAsync();
    }

    private void checkDepositInformation() {
        // The response is handled by depositHandler.
        getDepositInformation.dataHandler = depositHandler;
        getDepositInformation.RunDataAsync();
    }

    private void checkRenZheng() {
        // The response is handled by renzhengHandler; this is triggered by rightBtn1.
        checkRenZhengStatus.dataHandler = renzhengHandler;
        checkRenZhengStatus.RunDataAsync();
    }

    /**
     * 提示填写企业保证金信息
     */
    private void showDepositInformation() {

        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("提示");
        builder.setMessage("您未完成企业保证金信息填写,请填写完成后发布竞价场次!");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        // "填写" opens the deposit form with isqiye true, while "取消" only closes the dialog.
        builder.addAction("填写", (dialog, index) -> {
            dialog.dismiss();
            Intent intent = new Intent(BidManagementActivity.this, DepositInformationActivity.class);
            intent.putExtra("isqiye", true);
            startActivity(intent);
        });
        builder.show();
    }

    /**
     * 显示状态提示对话框
     */
    private void showStatus(String message, final String leftBtnText, String rightBtnText) {
        MyDialog confirmDia = new MyDialog(this, R.style.MyDialog, message, leftBtnText, rightBtnText, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog v) {
                v.dismiss();
                // Only the "认证" label starts the flow. It fetches a token, then opens the
                // certification web page with the access token from Const.uc_token; if the fetch
                // fails, it asks the user to log in again.
                if ("认证".equals(leftBtnText)) {
                    new UcTokenUtils(BidManagementActivity.this, new UcTokenListener() {
                        @Override
                        public void success(AuthToken authToken) {
                            OpenActUtils.openWeb(BidManagementActivity.this, "/wechatdata/#/pages/qiye_manage/renzheng_index?ucacctoken=" + Const.uc_token.getAccess_token(), "认证中心"
                                    , false);
                        }

                        @Override
                        public void failure() {
                            showInfoFialog("获取用户信息失败请重新登录");
                        }
                    });
                }
            }

            @Override
            public void onRightBtnClick(Dialog v) {
                // Opens WodePririVex_activity whatever the right button's text is.
                v.dismiss();
                Intent intent = new Intent(BidManagementActivity.this, WodePririVex_activity.class);
                startActivity(intent);
            }


            @Override
            public void onguanbiBtnClick(Dialog v) {
                // Closing the dialog this way also finishes this screen.
                v.dismiss();
                finish();
            }
        });
        // The dialog cannot be dismissed with back or an outside tap, so the user must pick one of
        // its buttons.
        confirmDia.setCanceledOnTouchOutside(false);
        confirmDia.setCancelable(false);
        confirmDia.show();
    }

    /**
     * Offers a single action with no cancel; the dialog is dismissed after the form is launched.
     */
    private void showGoDepositInformation() {

        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("提示");
        builder.setMessage("必须填写银行账户以后才可以建立竞价场次!");
        builder.addAction("去填写", (dialog, index) -> {
            startActivity(new Intent(BidManagementActivity.this, DepositInformationActivity.class));
            dialog.dismiss();
        });
        builder.show();
    }

    private void updataWuzi(int index) {
        // Opens the edit screen for the row's ccid; index must be a valid position in mDatas.
        Intent intent = new Intent(this, MarketUpdateActivity.class);
        intent.putExtra("ccid", mDatas.get(index).ccid);
        startActivity(intent);
    }

    private void reissueWuzi(int index) {
        // Same screen as the edit, but type 1 marks it as a reissue.
        Intent intent = new Intent(this, MarketUpdateActivity.class);
        intent.putExtra("ccid", mDatas.get(index).ccid);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    private void deleteWuzi(int index) {

        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        // The message names the row's sp_mc; the delete is sent only after "确定" is chosen.
        builder.setMessage("您确定要删除物资" + mDatas.get(index).sp_mc + "吗");
        builder.setTitle("物资删除");
        builder.addAction("取消", (dialog, index1) -> dialog.dismiss());
        builder.addAction("确定", (dialog, index12) -> {
            dialog.dismiss();
            // Closed by delHandler when the delete response arrives.
            showProgressDialog("删除中");
            DoDelChangci doDelChangci = new DoDelChangci();
            doDelChangci.id = mDatas.get(index).ccid;
            doDelChangci.dataHandler = delHandler;
            doDelChangci.RunDataAsync();

        });
        builder.show();
    }

    private void setListener() {
        // Pull-to-refresh restarts at page 1.
        refreshLayout.setOnRefreshListener(() -> {
            mPageNumber = 1;
            isRefresh = true;
            getData();
        });

        // The page number is bumped before the request; dataHandler rolls it back if the request
        // fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mPageNumber++;
            isRefresh = false;
            getData();
        }, mRecyView);

        //查看详情
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            // The details screen is keyed by spid, not ccid. A row with isabolish "1" also gets
            // status_zaifabu "1".
            Intent intent = new Intent(this, SessionForSuppliesActivity.class);
            intent.putExtra("id", mDatas.get(i).spid);
            if("1".equals(mDatas.get(i).isabolish)){
                intent.putExtra("status_zaifabu", "1");
            }
            startActivity(intent);
        });

        //操作
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ///更新
            if (view.getId() == R.id.item_market_search_detail_updata) {
                updataWuzi(position);
                //再发布
            } else if (view.getId() == R.id.item_market_search_detail_reissue) {
                reissueWuzi(position);
                ///删除
            } else if (view.getId() == R.id.item_market_search_detail_delete) {
                deleteWuzi(position);
                ///申请撤销场次
            } else if (view.getId() == R.id.item_market_search_detail_black) {
                cancellationChangci(mDatas.get(position),"申请撤销场次");
            }
        });

        // Opens the add flow only after the certification check in renzhengHandler.
        rightBtn1.setOnClickListener(view->{
            checkRenZheng();
        });
    }

    private void cancellationChangci(WuZiBase base, String tcapName){
        String isBuyer;
        // isBuyer is "0" when the row's usr_id equals the current user's id and "1" otherwise. It
        // is sent with tcapName and the row's ccid as query parameters of the work-order page.
        if(Const.gz_userinfo.id.equals(base.usr_id)){
            isBuyer = "0";
        }else{
            isBuyer = "1";
        }
        Intent intent = new Intent(this, WorkFlowWebActivity.class);
        intent.putExtra("url", "https://appyd.example/wechatdata/#/pages/changci/create_gongdan?tcap_name="+tcapName+"&ccid="+base.ccid+"&isbuyer="+isBuyer);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initReceiver.
        unregisterReceiver(mReceiver);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with this action closes the screen instead of reloading it.
            if (intent.getAction().equals(BIDMANAGEMENT_REFRSH)) {
                finish();
            }
        }
    };
}
