/*
 * Shows a paged, pull-to-refresh list of margin records and lets a buyer request a refund on a
 * paid record. onCreate builds the views, creates the shared list and one GetMarginManagementList
 * fetcher, wires listeners, and then starts the first load unless the "ccid" extra is an empty
 * string. Every list load runs asynchronously and returns to dataHandler, which reads pageNumber
 * and isRefresh to decide whether to replace or append to mDatas. The filter dialog writes dates,
 * state flags and search text into fields that getData1 copies onto the fetcher, and a successful
 * response clears those fields again. Refund requests return to the adapter's own handler, whose
 * dialog reloads page 1 through getData2.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.base.manager.ViewConvertListener;
import com.renvora.base.manager.ViewHolder;
import com.renvora.base.ui.fragment.BaseDialogFragment;
import com.renvora.base.ui.widget.SimpleDialog;
import com.renvora.jngs.activity.get_files_list;
import com.renvora.jngs.chanpinleibie.singlechanpinleibiedata1;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.shichang.dataopt.GetMarginManagementList;
import com.renvora.sdny.shichang.model.MarginManagementBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 保证金管理
 */

public class MarginManagementActivity extends BaseAppCompatActivity {

    private RecyclerView mRecyView;
    /**
     * Static so other code can reach it through getRefreshLayout; onDestroy clears it only while
     * it still points at this instance's view.
     */
    private static SmartRefreshLayout refreshLayout;
    /**
     * This same list instance is handed to the adapter, so changes followed by
     * notifyDataSetChanged show on screen; initData replaces it on every onCreate.
     */
    public static List<MarginManagementBase> mDatas;
    /**
     * One fetcher serves every request. getData2 sets only page, ccid and handler, so filter
     * values that getData1 wrote earlier stay on this object for later pages and refreshes.
     */
    private static GetMarginManagementList getMarginManagementList;
    public MarginManagementAdapter mAdapter;
    private String ccid;
    /**
     * Filter values from the dialog; an empty string means no filter. dataHandler resets them
     * after each successful load, but not after a failed one.
     */
    private String startTime = "";
    private String endTime = "";
    private String has_shenqing = "";
    private String money_state = "";
    private PopupWindow screenPopWindow;
    /**
     * Today's date, taken once in onCreate; both date pickers always open on it, whatever was
     * picked before.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private String shopName, shopNum;

    public static List<MarginManagementBase> getmDatas() {
        return mDatas;
    }

    public static SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public static GetMarginManagementList getGetMarginManagementList() {
        return getMarginManagementList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_margin_management);
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        initView();
        initData();
        setListener();
        // A missing extra loads with ccid null. An empty string shows only the empty view and
        // sends no request. Any other value loads records for that ccid.
        if (getIntent().getStringExtra("ccid") != null) {
            ccid = getIntent().getStringExtra("ccid");
            if ("".equals(ccid)) {
                mAdapter.setEmptyView(R.layout.entry_empty, mRecyView);
                mAdapter.notifyDataSetChanged();
            } else {
                getData2();
            }
        } else {
            getData2();
        }
    }

    @Override
    protected void onDestroy() {
        // Comparing against this activity's own view means a reference set by another instance's
        // initView is left alone.
        if (refreshLayout != null && refreshLayout == findViewById(R.id.refreshLayout)) {
            refreshLayout = null;
        }
        super.onDestroy();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("保证金管理");
        mRecyView = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Turns the base class's right button into the entry point for the filter dialog.
        right_btn.setText("筛选");
        right_btn.setVisibility(View.VISIBLE);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        getMarginManagementList = new GetMarginManagementList();
        mAdapter = new MarginManagementAdapter(R.layout.item_margin_management, mDatas, this);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
    }

    private void setListener() {
        // Load-more asks for the next page with isRefresh false, so dataHandler appends; on
        // failure the handler steps pageNumber back so a retry asks for the same page again.
        mAdapter.setOnLoadMoreListener(() -> {
            pageNumber++;
            isRefresh = false;
            getData2();
        }, mRecyView);
        //刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts at page 1 with isRefresh true, so dataHandler clears mDatas before
            // adding the new page.
            pageNumber = 1;
            isRefresh = true;
            getData2();
        });
        //条目点击
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, MarketDetailActivity.class);
            // The tapped record's mxid is sent as the "data" extra; position indexes mDatas
            // because the adapter shows that same list.
            intent.putExtra("data", mDatas.get(position).mxid);
            startActivity(intent);
        });

        // A new bottom dialog is built on every tap, so its inputs start blank while the
        // activity's filter fields may still hold values picked in a dialog that was closed
        // without confirming.
        right_btn.setOnClickListener(view -> SimpleDialog.init()
                .setLayoutId(R.layout.popup_market_bidd_screen1)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialogFragment dialog) {
                        holder.getView(R.id.edt_start_time).setOnClickListener(view1 -> {
                            DatePickerDialog.OnDateSetListener listener = (datePicker, i, i1, i2) -> {
                                // The picker's month is 0-based, hence +1. The text is not
                                // zero-padded, but the numeric fields still parse with the
                                // yyyy-MM-dd pattern used on confirm.
                                holder.setText(R.id.edt_start_time, i + "-" + (i1 + 1) + "-" + i2);
                                TextView edtStartTime = (TextView) holder.getView(R.id.edt_start_time);
                                startTime = edtStartTime.getText().toString();
                            };
                            new DatePickerDialog(MarginManagementActivity.this, 0, listener,
                                    mYear, mMonth,
                                    mDay).show();
                        });
                        holder.getView(R.id.edt_start_time_end).setOnClickListener(view1 -> {
                            DatePickerDialog.OnDateSetListener listener = (datePicker, i, i1, i2) -> {
                                holder.setText(R.id.edt_start_time_end, i + "-" + (i1 + 1) + "-" + i2);
                                TextView edtStartTimeEnd = (TextView) holder.getView(R.id.edt_start_time_end);
                                endTime = edtStartTimeEnd.getText().toString();
                            };
                            new DatePickerDialog(MarginManagementActivity.this, 0, listener,
                                    mYear, mMonth,
                                    mDay).show();
                        });
                        // These three chips share one red highlight. Each chip sets its own field
                        // (has_shenqing "1", has_shenqing "0", or money_state "1") and clears the other.
                        holder.getView(R.id.tv_web_download).setOnClickListener(view1 -> {
                            holder.getView(R.id.tv_web_download).setBackgroundResource(R.drawable.app_list_corner_circle_red);
                            holder.getView(R.id.tv_web_download1).setBackgroundResource(R.drawable.app_list_corner_circle_gray);
                            holder.getView(R.id.tv_web_download2).setBackgroundResource(R.drawable.app_list_corner_circle_gray);
                            has_shenqing = "1";
                            money_state = "";
                        });
                        holder.getView(R.id.tv_web_download1).setOnClickListener(view1 -> {
                            holder.getView(R.id.tv_web_download1).setBackgroundResource(R.drawable.app_list_corner_circle_red);
                            holder.getView(R.id.tv_web_download).setBackgroundResource(R.drawable.app_list_corner_circle_gray);
                            holder.getView(R.id.tv_web_download2).setBackgroundResource(R.drawable.app_list_corner_circle_gray);
                            has_shenqing = "0";
                            money_state = "";
                        });
                        holder.getView(R.id.tv_web_download2).setOnClickListener(view1 -> {
                            holder.getView(R.id.tv_web_download2).setBackgroundResource(R.drawable.app_list_corner_circle_red);
                            holder.getView(R.id.tv_web_download).setBackgroundResource(R.drawable.app_list_corner_circle_gray);
                            holder.getView(R.id.tv_web_download1).setBackgroundResource(R.drawable.app_list_corner_circle_gray);
                            money_state = "1";
                            has_shenqing = "";
                        });
                        // Confirm checks the date range only when both dates parse. An unset date
                        // is an empty string, and parse throws ParseException, which is logged;
                        // the search then goes ahead with a one-sided or open range. Only an end
                        // before the start shows the toast and keeps the dialog open.
                        holder.getView(R.id.popup_market_bidd_screen_tv_center).setOnClickListener(view12 -> {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date dt1 = sdf.parse(startTime);
                                Date dt2 = sdf.parse(endTime);
                                if (dt2.getTime() < dt1.getTime()) {
                                    Tools.ShowToast("起始时间不能大于截止时间");
                                    return;
                                }
                            } catch (ParseException e) {
                                PrintUtils.printStackTrace(e);
                            }
                            // A filtered search always starts over at page 1 and replaces the
                            // list.
                            pageNumber = 1;
                            isRefresh = true;
                            // If reading either input throws, shopNum and shopName keep their
                            // previous values and the search still runs.
                            try {
                                EditText edtNum = (EditText) holder.getView(R.id.edt_num);
                                EditText edtName = (EditText) holder.getView(R.id.edt_name);
                                shopNum = edtNum.getText().toString();
                                shopName = edtName.getText().toString();
                            } catch (Exception e) {
                            }
                            getData1();
                            dialog.dismiss();
                        });
                    }
                })
                .setShowBottom(true)
                .show(getSupportFragmentManager()));
    }

    /**
     * Loads one page for pageNumber and ccid. Every caller sets pageNumber and isRefresh first,
     * because dataHandler reads them when the result comes back.
     */
    public void getData2() {
        showProgressDialog();
        getMarginManagementList.currentPage = String.valueOf(pageNumber);
        getMarginManagementList.ccid = ccid;
        getMarginManagementList.dataHandler = dataHandler;
        getMarginManagementList.RunDataAsync();
    }

    /**
     * Copies every filter field onto the shared fetcher. Because the values are copied, clearing
     * the activity fields later in dataHandler does not clear them on the fetcher.
     */
    private void getData1() {
        showProgressDialog();
        getMarginManagementList.currentPage = String.valueOf(pageNumber);
        getMarginManagementList.ccbt = "" + shopNum;
        getMarginManagementList.search_name = "" + shopName;
        getMarginManagementList.jingjia_start = startTime;
        getMarginManagementList.jingjia_end = endTime;
        getMarginManagementList.has_shenqing = has_shenqing;
        getMarginManagementList.money_state = money_state;
        getMarginManagementList.dataHandler = dataHandler;
        getMarginManagementList.RunDataAsync();
    }


    /**
     * Receives list results. A nonzero arg1 means failure; otherwise obj is the page of records,
     * and null counts as an empty page.
     */
    public Handler dataHandler = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            super.handleMessage(msg);
            // On a failed refresh only the spinner stops. On a failed load-more, pageNumber drops
            // back one (never below 1), and loadMoreFail lets the user retry.
            if (msg.arg1 != 0) {
                Tools.ShowToast("获取数据失败，请重试");
                if (isRefresh) {
                    if (refreshLayout != null) refreshLayout.finishRefresh();
                } else {
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    mAdapter.loadMoreFail();
                }
                return;
            }

            List<MarginManagementBase> tmpList = (List<MarginManagementBase>) msg.obj;
            if (tmpList == null) {
                tmpList = new ArrayList<>();
            }
            // Clearing here is what makes a refresh or a new filter replace the list instead of
            // appending to it.
            if (isRefresh) {
                mDatas.clear();
                if (refreshLayout != null) refreshLayout.finishRefresh();
            }
            // An empty page marks the end, so the adapter stops asking for more. For example, if
            // page 3 comes back empty, pageNumber stays 3 and no further page is requested until
            // the next refresh.
            if (tmpList.size() <= 0) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
                mDatas.addAll(tmpList);

            }
            // The empty view is set only when the whole list is empty, not merely the latest page.
            if (mDatas.size() == 0) {
                mAdapter.setEmptyView(R.layout.entry_empty, mRecyView);
            }
            mAdapter.notifyDataSetChanged();
            // Resets the filters after each successful load, so the next dialog starts with
            // nothing selected on the activity side.
            shopName = "";
            startTime = "";
            shopNum = "";
            endTime = "";
            has_shenqing = "";
            money_state = "";
        }
    };

    /**
     * Binds one margin record per row and owns the refund request flow, including its own response
     * handler and the lastClick debounce used when reloading.
     */
    private class MarginManagementAdapter extends BaseQuickAdapter<MarginManagementBase, BaseViewHolder> {
        private long lastClick;
        private final Context context;
        private List<singlechanpinleibiedata1> mDatas;
        /**
         * Always "1" here; sent as currentPage with each refund request.
         */
        public String strCurrentPage = "1";

        public MarginManagementAdapter(int layoutResId, List<MarginManagementBase> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @SuppressLint({"NewApi", "SetTextI18n"})
        @Override
        protected void convert(BaseViewHolder holder, MarginManagementBase item) {
            holder.setText(R.id.item_margin_management_tv_bt, item.sp_ccbt);
            holder.setText(R.id.item_margin_management_tv_unit, item.sq_unit);
            holder.setText(R.id.item_margin_management_tv_kssj, item.sp_cckssj);
            holder.setText(R.id.item_margin_management_tv_jssj, item.sp_delaytime);
            holder.setText(R.id.item_margin_management_tv_mc, item.sp_mc);
            holder.setText(R.id.item_margin_management_tv_cczt, item.iskaishi);
            // A jiaona_status other than "0" or "1" sets no text, so the row keeps whatever this
            // recycled view showed before.
            if ("0".equals(item.jiaona_status)) {
                holder.setText(R.id.jiaona_status, "未审核");
            } else if ("1".equals(item.jiaona_status)) {
                holder.setText(R.id.jiaona_status, "已审核");
            }
            //身份
            ImageView ivShenfen = (ImageView) holder.getView(R.id.item_margin_management_tv_shenfen_status);
            TextView tvApplyRefund = (TextView) holder.getView(R.id.tv_apply_for_refund);
            TextView tvApplyRefund2 = (TextView) holder.getView(R.id.tv_apply_for_refund2);
            TextView tvApplyRefund3 = (TextView) holder.getView(R.id.tv_apply_for_refund3);
            TextView tvJiaonaStatus = (TextView) holder.getView(R.id.item_margin_management_tv_jiaona_status);
            TextView tvServiceMoney = (TextView) holder.getView(R.id.item_margin_management_tv_bzjzt);
            TextView oa_status = holder.getView(R.id.oa_status);
            oa_status.setText(item.oa_status);
            TextView caiwu_phone = holder.getView(R.id.caiwu_phone);
            // TextUtils.isEmpty covers both null and "", so either case shows "暂无".
            if (!TextUtils.isEmpty(item.backtime)) {
                caiwu_phone.setText(item.backtime);
            } else {
                caiwu_phone.setText("暂无");
            }
            holder.setText(R.id.must_money, item.must_money);
            tvServiceMoney.setText(item.servicemoney);
            // Only realjiaona_status "1" counts as paid and shows jiaona_money; every other value
            // shows red "未缴纳" with a fixed "0.0".
            if ("1".equals(item.realjiaona_status)) {
                tvJiaonaStatus.setTextColor(Color.parseColor("#FD7013"));
                tvJiaonaStatus.setText("已缴纳");
                holder.setText(R.id.jiaona_money, item.jiaona_money);
            } else {
                tvJiaonaStatus.setTextColor(Color.parseColor("#E8222D"));
                tvJiaonaStatus.setText("未缴纳");
                holder.setText(R.id.jiaona_money, "0.0");
            }
            // Overrides the paid label. Because the branch below tests this label text, a record
            // with money_state "1" no longer reads "已缴纳" and falls to the branch that hides all
            // three refund views.
            if ("1".equals(item.money_state)) {
                tvJiaonaStatus.setTextColor(Color.parseColor("#39BAE8"));
                tvJiaonaStatus.setText("已退款");
            }
            // Only buyers (isbuyer "1") can see refund views, and only when the label reads "已缴纳".
            // isbackshenqing "1" shows tvApplyRefund2, "0" offers the apply button, and any other
            // value shows tvApplyRefund2.
            if ("1".equals(item.isbuyer)) {
                if ("已缴纳".equals(tvJiaonaStatus.getText().toString())) {
                    if ("1".equals(item.isbackshenqing)) {
                        if ("1".equals(item.money_state)) {
                            tvApplyRefund3.setVisibility(View.VISIBLE);
                            tvApplyRefund.setVisibility(View.GONE);
                            tvApplyRefund2.setVisibility(View.GONE);
                        } else {
                            tvApplyRefund.setVisibility(View.GONE);
                            tvApplyRefund2.setVisibility(View.VISIBLE);
                            tvApplyRefund3.setVisibility(View.GONE);
                        }
                    } else if ("0".equals(item.isbackshenqing)) {//0的时候
                        tvApplyRefund.setVisibility(View.VISIBLE);
                        tvApplyRefund2.setVisibility(View.GONE);
                        tvApplyRefund3.setVisibility(View.GONE);
                        // The listener is set again on every bind, so a recycled view always
                        // refers to the record it currently shows.
                        tvApplyRefund.setOnClickListener(v -> {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("确认要申请退款吗?");
                            builder.setPositiveButton("确认", (dialog, which) -> {
                                // The button is hidden as soon as the user confirms, before any
                                // response arrives.
                                tvApplyRefund.setVisibility(View.GONE);

                                showProgressDialog();
                                // The refund request goes out with the record's id and ccid, and
                                // its reply goes to the adapter's dataHandler, not the activity's.
                                get_files_list getFilesList = new get_files_list();
                                getFilesList.baozhengid = item.id;
                                getFilesList.ccid = item.ccid;
                                getFilesList.currentPage = strCurrentPage;
                                getFilesList.dataHandler = dataHandler;
                                getFilesList.RunDataAsync();
                            });
                            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                            builder.create().show();
                        });
                        if ("1".equals(item.money_state)) {
                            tvApplyRefund3.setVisibility(View.VISIBLE);
                            tvApplyRefund.setVisibility(View.GONE);
                            tvApplyRefund2.setVisibility(View.GONE);
                        } else {
                            tvApplyRefund3.setVisibility(View.GONE);
                        }
                    } else {
                        tvApplyRefund.setVisibility(View.GONE);
                        tvApplyRefund2.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvApplyRefund3.setVisibility(View.GONE);
                    tvApplyRefund.setVisibility(View.GONE);
                    tvApplyRefund2.setVisibility(View.GONE);
                }
                ivShenfen.setImageResource(R.drawable.baozhengjin_maijia);
            } else {
                tvApplyRefund.setVisibility(View.GONE);
                tvApplyRefund2.setVisibility(View.GONE);
                tvApplyRefund3.setVisibility(View.GONE);
                ivShenfen.setImageResource(R.drawable.baozhengjin_meimai);
            }
            holder.setText(R.id.tv_bzj_bh, item.baohan_memo);
            // The paid-status label is shown only when baohan_memo is exactly "未申请".
            if ("未申请".equals(item.baohan_memo)) {
                tvJiaonaStatus.setVisibility(View.VISIBLE);
            } else {
                tvJiaonaStatus.setVisibility(View.GONE);
            }
        }

        /**
         * Handles the refund reply. arg1 -3 changes the title to the error title, and obj is shown
         * as the message.
         */
        @SuppressLint("HandlerLeak")
        private Handler dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                closeProgressDialog();
                try {
                    String strTips = "退款信息";
                    if (msg.arg1 == -3) {
                        //错误
                        strTips = "业务异常无法申请退款";
                    }
                    // If obj is null, toString throws. The catch then shows the generic failure
                    // dialog, which also reloads the list.
                    String strNotice = msg.obj.toString();
                    // Turns literal backslash-n sequences in the reply into real line breaks for
                    // the dialog.
                    strNotice = strNotice.replace("\\n", "\n");
                    new AlertDialog.Builder(MarginManagementActivity.this)
                            .setTitle(strTips)
                            .setMessage(strNotice)
                            .setPositiveButton("知道了", (dialog, which) -> {
                                dataRefresh();
                            })
                            .show();
                } catch (Exception eee) {
                    new AlertDialog.Builder(MarginManagementActivity.this)
                            .setTitle("申请退款失败")
                            .setPositiveButton("知道了", (dialog, which) -> dataRefresh())
                            .show();
                }
            }

            // Ignores calls within 1000 ms of the last one. Otherwise it reloads page 1 through
            // getData2, so the rows show the new refund state.
            private void dataRefresh() {
                if (System.currentTimeMillis() - lastClick <= 1000)
                    return;
                lastClick = System.currentTimeMillis();
                pageNumber = 1;
                isRefresh = true;
                getData2();
            }
        };
    }
}
