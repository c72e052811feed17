/*
 * Lets the logged-in user file a complaint against one order. The order id arrives as the "id"
 * intent extra, and the user's nickname and account from Const.gz_userinfo are shown next to it.
 * The typed complaint text is sent through AddOrderReport. onCreate must run initView before
 * initData and setListener, because both use the views it looks up. The reply comes back to
 * dataHandler, which closes the progress dialog and finishes the screen only when the returned
 * count is above zero.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.dataopt.AddOrderReport;
import com.renvora.sdnysqclient.R;

/**
 * 功能:投诉订单
 */
public class OrderReportActivity extends BaseAppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();
    private TextView tvName, tvPhone, tvOrder, tvSolve;
    private EditText edContent;
    private AddOrderReport addOrderReport;
    private String orderIdStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_report);
        // The value is kept as is; if the caller left out the extra, it is shown as empty text and
        // passed on unchanged as ts_order.
        orderIdStr = this.getIntent().getStringExtra("id");
        LogUtil.i(TAG, "onCreate: " + orderIdStr);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        tvName = findViewById(R.id.order_report_user_name);
        tvPhone = findViewById(R.id.order_report_user_tel);
        tvOrder = findViewById(R.id.order_report_user_orderid);
        edContent = findViewById(R.id.order_report_ed_reason);
        tvSolve = findViewById(R.id.order_report_tv_upload);
    }

    private void initData() {
        PrepareComponents();
        SetAppTitle("订单投诉");
        addOrderReport = new AddOrderReport();
        tvName.setText(Const.gz_userinfo.usr_nicheng);
        tvPhone.setText(Const.gz_userinfo.usr_account);
        tvOrder.setText(orderIdStr);
    }

    private void addData() {
        String content = edContent.getText().toString().trim();
        // Because of the trim above, whitespace-only text is rejected too, and no dialog or
        // request is started.
        if (TextUtils.isEmpty(content)) {
            Tools.ShowToast("请填写举报内容");
            return;
        }
        showProgressDialog("请稍后");
        // The complainant's name and phone are read again from the current user rather than from
        // the TextViews, so they always match the shown values.
        addOrderReport.tousuren_name = Const.gz_userinfo.usr_nicheng;
        addOrderReport.tousuren_phone = Const.gz_userinfo.usr_account;
        addOrderReport.ts_order = orderIdStr;
        addOrderReport.ts_content = content;
        // The handler is attached before RunDataAsync so the result message has a target.
        addOrderReport.dataHandler = dataHandler;
        addOrderReport.RunDataAsync();
    }

    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();
            super.handleMessage(msg);
            // arg1 0 means the call succeeded, and obj then carries a count as a String. For
            // example, "1" shows the success toast and closes the screen, while "0" shows the
            // generic error and stays open so the user can submit again.
            if (msg.arg1 == 0) {
                int count = Integer.valueOf((String) msg.obj);
                if (count > 0) {
                    Tools.ShowToast("投诉成功!");
                    finish();
                } else {
                    Tools.ShowToast(getResourceStr(R.string.toast_err_msg));
                }
            } else {
                Tools.ShowToast(getResourceStr(R.string.toast_err_msg));
            }

        }
    };

    private void setListener() {
        tvSolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addData();
            }
        });
    }
}
