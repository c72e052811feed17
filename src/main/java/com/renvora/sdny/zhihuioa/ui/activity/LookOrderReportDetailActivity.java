package com.renvora.sdny.zhihuioa.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhihuioa.adapter.OrderReportReplyAdapter;
import com.renvora.sdny.zhihuioa.dataopt.GetOrderDetail;
import com.renvora.sdny.zhihuioa.dataopt.SendReportReport;
import com.renvora.sdny.zhihuioa.model.OrderReportBase;
import com.renvora.sdny.zhihuioa.model.OrderReportReplyBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one complaint order with its header details and reply list, and lets the user post a
 * reply.
 */
public class LookOrderReportDetailActivity extends BaseAppCompatActivity {

    private View headView;
    private RecyclerView mRecyView;
    private TextView tvContent,tvName,tvDate,tvPhone,tvType,tvSolve;
    private EditText edSendContent;
    private LinearLayout linSendRoot;
    private SmartRefreshLayout refreshLayout;

    private String mID;
    private OrderReportBase mBase;
    private List<OrderReportReplyBase>mDatas;
    private OrderReportReplyAdapter mAdapter;
    private int userType;
    private GetOrderDetail getOrderDetail;
    private SendReportReport sendReportReport;

    /**
     * Handles the order-detail result. arg1 == 0 means success, and msg.obj is the parsed order or
     * null.
     */
    private Handler dataHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closes the dialog that getData opened, before any branch, so the dialog is gone even
            // when the screen is finished.
            closeProgressDialog();
            if(msg.arg1 == 0){
                mBase = (OrderReportBase) msg.obj;
                if(mBase != null){
                    setViewForData();
                    // On refresh the old replies are dropped before the new page is added;
                    // otherwise page 1 would be appended after what is already shown.
                    if(isRefresh){
                        refreshLayout.finishRefresh();
                        mDatas.clear();
                    }
                    // Pages hold 20 replies. A full page of exactly 20 keeps load-more open, while
                    // fewer, or a null list, marks the end.
                    if(mBase.replyList != null && mBase.replyList.size() == 20 ){
                        mAdapter.loadMoreComplete();
                    }else {
                        mAdapter.loadMoreEnd();
                    }
                    if(mBase.replyList != null){
                        mDatas.addAll(mBase.replyList);
                    }
                    mAdapter.notifyDataSetChanged();
                }else {
                    Tools.ShowToast(getResourceStr(R.string.toast_err_msg));
                    LookOrderReportDetailActivity.this.finish();
                }
            }else {
                Tools.ShowToast(getResourceStr(R.string.toast_err_msg));
                LookOrderReportDetailActivity.this.finish();
            }
        }
    };

    /**
     * Handles the post-reply result. msg.obj is read as a numeric string, and a value above zero
     * counts as success.
     */
    private Handler sendReplyHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.arg1 == 0){
                int res = Integer.valueOf((String)msg.obj);
                if(res > 0){
                    Tools.ShowToast("回复成功");
                    // After a successful reply the list reloads from page 1 with refresh on, so
                    // the new reply shows up in place of the stale list.
                    isRefresh = true;
                    pageNumber = 1;
                    getData();
                }else{
                    Tools.ShowToast("回复失败,请重试!");
                }
            }else{
                Tools.ShowToast("回复失败,请重试!");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_order_report_detail);

        // The "id" extra is the order id used for both loading and replying. "usertype" defaults
        // to 0 when absent.
        if(getIntent() != null){
            mID = getIntent().getStringExtra("id");
            userType = getIntent().getIntExtra("usertype",0);
            initView();
            initData();
            setListener();
            getData();
        }else {
            Tools.ShowToast("数据获取失败,请重试!");
            this.finish();
        }
    }

    private void initView(){
        mRecyView = (RecyclerView)findViewById(R.id.look_order_report_detail_data);
        // Header fields live in a separately inflated view, so they are looked up on headView and
        // not on the activity layout.
        headView = LayoutInflater.from(this).inflate(R.layout.head_order_report_detail,null,false);
        tvContent = (TextView)headView.findViewById(R.id.order_report_detail_tv_content);
        tvName = (TextView)headView.findViewById(R.id.order_report_detail_tv_name);
        tvDate = (TextView)headView.findViewById(R.id.order_report_detail_tv_date);
        tvPhone = (TextView)headView.findViewById(R.id.order_report_detail_tv_phone);
        tvType = (TextView)headView.findViewById(R.id.order_report_detail_tv_type);
        linSendRoot = (LinearLayout)findViewById(R.id.look_order_report_detail_lin_sendroot);
        tvSolve = (TextView)findViewById(R.id.look_order_report_detail_tv_send_reply);
        edSendContent = (EditText)findViewById(R.id.look_order_report_detail_ed_content);

        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));    //设置刷新头
    }

    private void initData(){
        getOrderDetail = new GetOrderDetail();
        mDatas = new ArrayList<>();
        sendReportReport = new SendReportReport();
        PrepareComponents();

        // userType is passed through so the adapter can render replies for the current role.
        mAdapter = new OrderReportReplyAdapter(R.layout.item_anomaly_detail_reply,mDatas,userType);
        mAdapter.addHeaderView(headView);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
    }

    private void setListener(){
        tvSolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edSendContent.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    Tools.ShowToast("必须填写内容！");
                    return;
                }
                sendReply(content);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                pageNumber = 1;
                getData();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                pageNumber++;
                getData();
            }
        }, mRecyView);
    }

    /**
     * One GetOrderDetail instance is reused, so the id and page are set again before every run.
     */
    private void getData(){
        this.showProgressDialog("请稍后");
        getOrderDetail.setId(mID);
        getOrderDetail.currentPage = String.valueOf(pageNumber);
        getOrderDetail.dataHandler = dataHandler;
        getOrderDetail.RunDataAsync();
    }

    /**
     * userType 2 sends hf_type "2" and userType 3 sends "1". Any other userType leaves hf_type as
     * it was on the reused request object.
     */
    private void sendReply(String hf_content){

        sendReportReport.ts_id = mID;
        sendReportReport.hf_content = hf_content;
        if(userType == 2){
            sendReportReport.hf_type = "2";
        }else if(userType == 3){
            sendReportReport.hf_type = "1";
        }
        sendReportReport.huifuren_id = Const.gz_userinfo.id;
        sendReportReport.dataHandler = sendReplyHandler;
        sendReportReport.RunDataAsync();
    }

    /**
     * Labels and the input hint switch on userType 2 versus every other value. userType 2 shows
     * beitousuren_name, and every other value shows tousuren_name.
     */
    private void setViewForData(){
        SetAppTitle(mBase.ts_type_name);

        if(userType == 2){
            tvName.setText("被投诉人: "+mBase.beitousuren_name);
            edSendContent.setHint("@被投诉人");
        }else {
            tvName.setText("投诉人: "+mBase.tousuren_name);
            edSendContent.setHint("@投诉人");
        }
        tvType.setText("订单编号: "+mBase.ts_order);
        tvDate.setText("投诉时间:"+mBase.ts_datetime);
        tvPhone.setText("联系方式: "+mBase.tousuren_phone);
        tvContent.setText(mBase.ts_content);
    }
}
