/*
 * Shows the user's transaction orders in a paged pull-to-refresh list. The list can be filtered by
 * buyer or seller role, arrival status, payment status, time span and a number search. Intent
 * extras set the first filter values and btnType, which decide which header is shown and whether
 * tapping a row opens the order detail. Every filter change sets mCurPage to 1 and isRefresh to
 * true before getData. Paging instead raises mCurPage and sets isRefresh to false. dataHandler
 * then either replaces mDatas or appends to it, and a broadcast carrying RERESH_DATA reloads from
 * page 1.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.shichang.adapter.MarketOrderAdapter;
import com.renvora.sdny.shichang.dataopt.GetjiaoyiwuziData;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

//	订单管理页面
public class MarketOrderManagerActivity extends BaseAppCompatActivity {
    /**
     * Broadcast action that makes this screen reload from the first page. initReceiver registers
     * this one action only.
     */
    public static final String RERESH_DATA = "MARKET_ORDER_MANAGER_ACTIVITY_REFRESH_DATA";

    private TextView tvSearch;

    private String sp_ccbt, orderType;
    private MarketOrderAdapter mAdapter;
    private List<WuZiBase> mDatas;
    private PullToRefreshListView mPullView;

    /**
     * From the "status_screen" extra. When false, no filter header is added and the arrival and
     * payment filters are cleared.
     */
    private boolean statusScreen = true;
    /**
     * True means the next response replaces the list, and false means it is appended (next page).
     */
    private boolean isRefresh = true;
    private String isdaohuo, isdaozhang;
    /**
     * Page number starting at 1, sent as currentPage.
     */
    private int mCurPage = 1;
    private EditText_Del edd_changci;
    /**
     * Role toggle state. It starts false, so the first tap on tvSearch switches to seller ("2")
     * and the next tap switches back to buyer ("1").
     */
    private boolean judgeSearch = false;
    private Spinner spinner1, spinner2, spinner3;
    private ArrayAdapter<String> adapterDate, adapterDaozhang, adapterDaohuo;
    /**
     * In each of these arrays, index 0 is the "all" entry, and the spinner listeners map it to ""
     * (no filter).
     */
    private String[] mItemDate = new String[]{"全部时间", "近三天", "近一周", "近一月",};
    private String[] mItemDaozhang = new String[]{"到账状态", "已到账", "未到账"};
    private String[] mItemDdaohuo = new String[]{"到货状态", "已到货", "未到货"};
    private final String TAG = getClass().getSimpleName();
    private String ccid, mStartDateStr, mEndDateStr;

    private boolean isSearchHidden = false; //是否隐藏搜索框，默认false展示
    /**
     * 1 for normal order browsing, 2 to 4 for the action types mapped in initData. Only 1 gets the
     * full filter header and opens details on tap.
     */
    private int btnType;
    /**
     * "" means all time, and "1", "2" and "3" are set by spinner1 for its three later entries.
     */
    private String dayStatusStr = ""; //时间段

    /**
     * 传入isdaohuo = “0” 未到货，  “1” 已到货，默认空字符串
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_order_manager);
        // Order matters: initView must find tvSearch and mPullView before initData uses them.
        // initData must set orderType and the filters before getData builds its request.
        PrepareComponents();
        initView();
        initData();
        initReceiver();
        getData();
        setListener();
    }

    private void initView() {
        tvSearch = findViewById(R.id.right_btn);
        mPullView = findViewById(R.id.activity_market_order_manager_data);
    }

    private void initData() {
        // "1" lists orders the user bought, "2" lists orders the user sold, and any other value
        // lists both (see getData).
        orderType = getIntent().getStringExtra("data");

        if (TextUtils.isEmpty(orderType)) {
            // 未传值时取订阅设置中的店铺类型
            SPUtils sp1 = SPUtils.getInstance("dingyue");
            String dingyueshoplei = sp1.getString("shop_type", "");
            orderType = dingyueshoplei;
        }

        ccid = getIntent().getStringExtra("ccid");
        isdaohuo = getIntent().getStringExtra("isdaohuo");
        String type = getIntent().getStringExtra("btnType"); //申请下线类型
        statusScreen = getIntent().getBooleanExtra("status_screen", true); //用户是否可操作输入时间和到货等。

        isdaozhang = getIntent().getStringExtra("isdaozhang");

        isSearchHidden = getIntent().getBooleanExtra("ishidden", false);

        // Maps the "btnType" extra label to a code. Any label not matched here, including a
        // missing extra, gives 1.
        if ("申请弃标".equals(type) || "申请废标".equals(type)) {
            btnType = 2;
        } else if ("申请重开服务费发票".equals(type)) {
            btnType = 3;
        } else if ("我要投诉".equals(type)) {
            btnType = 4;
        } else {
            btnType = 1;
        }

        // Starts with no number filter.
        sp_ccbt = "";

        SetAppTitle("订单管理");

        // Hides the role toggle when a fixed role came in. Otherwise it offers "我是买家" as the
        // starting label.
        if ("1".equals(orderType) || "2".equals(orderType)) {
            tvSearch.setVisibility(View.GONE);
        } else {
            tvSearch.setText("我是买家");
            tvSearch.setVisibility(View.VISIBLE);
        }

        mDatas = new ArrayList<>();
        mAdapter = new MarketOrderAdapter(this, R.layout.item_market_order, mDatas, btnType);

        View headView = LayoutInflater.from(this).inflate(R.layout.head_market_order_manager, null, false);
        // Tagging the header with Const.TOPVIEWID lets the item click listener ignore taps on it.
        headView.setId(Const.TOPVIEWID);

        // Three cases. For btnType 1 with statusScreen on, the full filter header is shown. Other
        // types with statusScreen on get only the number search. With statusScreen off there is no
        // header, and the arrival and payment filters from the extras are dropped in both of these
        // last two cases.
        if (statusScreen && btnType == 1) {
            initHeaderView(headView);
        } else if (statusScreen) {
            //只显示编号查询
            initHeaderOnlySeView(headView);
            isdaohuo = ""; //到货
            isdaozhang = ""; //到账
        } else {
            isdaohuo = ""; //到货
            isdaozhang = ""; //到账
        }
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        mPullView.setAdapter(mAdapter);

        // The "ishidden" extra hides the role toggle even when the orderType check above showed
        // it.
        if (isSearchHidden) tvSearch.setVisibility(View.GONE);
    }

    /**
     * 只展示编号搜索框
     *
     * @param headView
     */
    private void initHeaderOnlySeView(View headView) {
        // Only the number search field stays visible; the row of spinners is hidden.
        mPullView.addHeaderView(headView);

        edd_changci = findViewById(R.id.edd_classily_bh);
        LinearLayout ll_sp_item = findViewById(R.id.ll_sp_item);
        ll_sp_item.setVisibility(View.GONE);

        findViewById(R.id.tv_classily_search).setOnClickListener(v -> {
            try {
                // The trimmed text becomes sp_ccbt for the request, and any exception here leaves
                // the search empty.
                sp_ccbt = edd_changci.getText().toString().trim();
            } catch (Exception e) {
                sp_ccbt = "";
            }
            isRefresh = true;
            mCurPage = 1;
            getData();
        });
    }

    private void initHeaderView(View headView) {

        mPullView.addHeaderView(headView);
        spinner1 = findViewById(R.id.sp_market_order_date);
        spinner2 = findViewById(R.id.sp_market_order_daozhang);
        spinner3 = findViewById(R.id.sp_market_order_daohuo);
        edd_changci = findViewById(R.id.edd_classily_bh);

        adapterDate = new ArrayAdapter<>(this, R.layout.item_simple_spinner, mItemDate);
        adapterDaozhang = new ArrayAdapter<>(this, R.layout.item_simple_spinner, mItemDaozhang);
        adapterDaohuo = new ArrayAdapter<>(this, R.layout.item_simple_spinner, mItemDdaohuo);

        adapterDate.setDropDownViewResource(R.layout.item_simple_spinner_dropdown);
        adapterDaozhang.setDropDownViewResource(R.layout.item_simple_spinner_dropdown);
        adapterDaohuo.setDropDownViewResource(R.layout.item_simple_spinner_dropdown);

        spinner1.setAdapter(adapterDate);
        spinner2.setAdapter(adapterDaozhang);
        spinner3.setAdapter(adapterDaohuo);

        // The role toggle only exists with the full header. Each tap flips the role and reloads
        // from page 1.
        tvSearch.setOnClickListener(view -> {
            judgeSearch = !judgeSearch;
            if (judgeSearch) {
                tvSearch.setText("我是卖家");
                orderType = "2";
            } else {
                tvSearch.setText("我是买家");
                orderType = "1";
            }
            isRefresh = true;
            mCurPage = 1;
            getData();
        });

        spinner1.setSelection(0, true);
        // Only "0" (not arrived) is preselected from the extra, which puts the spinner on index 2.
        // For example, an extra of "1" is reset to "" and the spinner shows index 0.
        if ("0".equals(isdaohuo)) {
            spinner3.setSelection(2, true);
        } else {
            isdaohuo = "";
            spinner3.setSelection(0, true);
        }

        if ("0".equals(isdaozhang)) {
            spinner2.setSelection(2, true);
        } else {
            isdaozhang = "";
            spinner2.setSelection(0, true);
        }


        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Skips the "all" entry while no payment filter is set, such as the initial index
                // 0 selection, so no duplicate request is sent.
                if (i == 0 && "".equals(isdaozhang)) return;
                //到账状态
                String name = mItemDaozhang[i];
                // Matching on the label rather than the index: index 0's label falls through to
                // default and clears the filter.
                switch (name) {
                    case "未到账":
                        isdaozhang = "0";
                        break;
                    case "已到账":
                        isdaozhang = "1";
                        break;

                    default:
                        isdaozhang = "";
                        break;
                }

                isRefresh = true;
                mCurPage = 1;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same guard as the payment spinner: choosing "all" when the arrival filter is
                // already empty does nothing.
                if (i == 0 && "".equals(isdaohuo)) {
                    return;
                }
                String name = mItemDdaohuo[i];

                switch (name) {
                    case "未到货":
                        isdaohuo = "0";
                        break;
                    case "已到货":
                        isdaohuo = "1";
                        break;

                    default:
                        isdaohuo = "";
                        break;
                }

                isRefresh = true;
                mCurPage = 1;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same guard for the time span: index 0 with dayStatusStr already "" sends no
                // request.
                if (i == 0 && "".equals(dayStatusStr)) return;
                //时间
                String name = mItemDate[i];
                switch (name) {
                    case "近三天":
                        dayStatusStr = "1";
                        break;
                    case "近一周":
                        dayStatusStr = "2";
                        break;
                    case "近一月":
                        dayStatusStr = "3";
                        break;

                    default:
                        dayStatusStr = "";
                        break;
                }

                isRefresh = true;
                mCurPage = 1;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        /**
         * 搜索
         */
        findViewById(R.id.tv_classily_search).setOnClickListener(v -> {
            try {
                sp_ccbt = edd_changci.getText().toString().trim();
            } catch (Exception e) {
                sp_ccbt = "";
            }
            isRefresh = true;
            mCurPage = 1;
            getData();
        });
    }

    /**
     * Builds one request from the current filter fields. The progress dialog opened here is closed
     * by dataHandler on both success and failure. sp_jyzt, is_self and isjingjia are always sent
     * as "1".
     */
    private void getData() {
        //获取数据
        showProgressDialog("加载数据中");
        GetjiaoyiwuziData req = new GetjiaoyiwuziData();
        req.sp_jyzt = "1";
        req.is_self = "1";
        req.sp_ccbt = sp_ccbt;
        req.isjingjia = "1";
        //是否到货、是否到账，空字符串为全部
        req.isdaohuo = isdaohuo;
        req.isdaozhang = isdaozhang;
        req.currentPage = String.valueOf(mCurPage);
        // The role filter puts the current user's id, from Const.gz_userinfo, into either
        // goumai_uid or creatorid and sends the other one as "".
        if ("1".equals(orderType)) {
            //我买到的
            req.goumai_uid = Const.gz_userinfo.id;
            req.creatorid = "";
        } else if ("2".equals(orderType)) {
            //我卖出的
            req.goumai_uid = "";
            req.creatorid = Const.gz_userinfo.id;
        } else {
            //全部
            req.creatorid = "";
            req.goumai_uid = "";
        }

        // ccid is set only when the extra was given and non-empty.
        if (ccid != null && !"".equals(ccid)) {
            req.ccid = ccid;
        }

        req.timespan_status = dayStatusStr; //时间
        req.dataHandler = dataHandler;
        req.RunDataAsync();

    }

    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                // A null list is treated as empty, so dataComplate gets 0 and the list is cleared
                // on a refresh.
                List<WuZiBase> data = (List<WuZiBase>) msg.obj;
                if (data == null) data = new ArrayList<>();
                if (isRefresh) {
                    mDatas.clear();
                }
                mDatas.addAll(data);
                // The pull view gets the size of this page only, not the total list size.
                mPullView.dataComplate(data.size());
                mAdapter.notifyDataSetChanged();
            } else {
                Tools.ShowToast("获取数据失败!");
            }
        }
    };

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any RERESH_DATA broadcast restarts from page 1 with the current filters.
            if (intent.getAction().equals(RERESH_DATA)) {
                isRefresh = true;
                mCurPage = 1;
                getData();
            }
        }
    };


    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MarketOrderManagerActivity.RERESH_DATA);
        ReceiverUtils.registerReceiverCompat(this, mReceiver, filter);
    }

    private void setListener() {
        // Loading the next page increments mCurPage before the request and keeps the rows already
        // shown.
        mPullView.setOnGetNextPage((firstVisibleItem, visibleItemCount, totalItemCount, queuehandler) -> {
            isRefresh = false;
            mCurPage += 1;
            getData();
            return false;
        });

        mPullView.setOnRefreshListener(() -> {
            // Pull-to-refresh keeps orderType, so the buyer or seller filter that the tvSearch
            // label shows stays applied.
            isRefresh = true;
            mCurPage = 1;
            getData();
        });

        mPullView.setOnItemClickListener((parent, view, position, id) -> {
            // Only btnType 1 opens order details on tap.
            if (btnType != 1) return;

            if (mPullView.isHeaderOrFooter(view)) {
                //当前view是头部或尾部
                return;
            }
            // Header taps are filtered out both by isHeaderOrFooter and by the TOPVIEWID check.
            // After that, the listener's id is used directly as the index into mDatas.
            if (view.getId() == Const.TOPVIEWID) return;
            WuZiBase bean = mDatas.get((int) id);

            Intent intent = new Intent(MarketOrderManagerActivity.this, MarketOrderDetailActivity.class);
            // MarketOrderDetailActivity gets the order number sp_djbh under the "data" key.
            intent.putExtra("data", bean.sp_djbh);
            startActivity(intent);
        });

    }

    private void showOrderTypeDialog() {
        final QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(MarketOrderManagerActivity.this);
        // which 0 sets orderType to "1" and which 1 sets it to "2". It then calls getData without
        // changing mCurPage or isRefresh.
        builder.addItems(new String[]{"我买到的", "我卖出的"}, (dialog, which) -> {
            dialog.dismiss();
            if (which == 0) {
                //我 买
                orderType = "1";
            } else if (which == 1) {
                //我卖
                orderType = "2";
            }
            getData();
        });
        builder.show();
    }

    private void showStartDateDialog() {
        new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, (view, year, month, dayOfMonth) -> {
            LogUtil.i(TAG, "onDateSet: 年" + year + "月" + month + "日" + dayOfMonth);
            // DatePicker months start at 0, so month + 1 is stored: month 0 is written as 1 in the
            // "year/month/day" string.
            mStartDateStr = year + "/" + (month + 1) + "/" + dayOfMonth;
            isRefresh = true;
            mCurPage = 1;
            getData();
        }, 2018, 1, 1).show();
    }

    private void showEndDateDialog() {
        new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, (view, year, month, dayOfMonth) -> {
            LogUtil.i(TAG, "onDateSet: 年" + year + "月" + month + "日" + dayOfMonth);
            // Same conversion as the start date, stored in mEndDateStr.
            mEndDateStr = year + "/" + (month + 1) + "/" + dayOfMonth;
            isRefresh = true;
            mCurPage = 1;
            getData();
        }, 2018, 1, 1).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initReceiver.
        unregisterReceiver(mReceiver);
    }
}
