/*
 * Lets a user submit a public complaint that is not tied to an order. The name and phone fields
 * are prefilled from Const.gz_userinfo but are read back from the views on submit. They are
 * validated in the order name, phone, reason, and the first empty one stops the submit with its
 * own toast. Valid input goes to AddPublicReport, and the reply arrives on dataHandler. On success
 * it broadcasts AnomalyGlobalConstant.refreshReportList, which ReportForOneselfActivity listens
 * for to reload its list from page 1, and then it closes.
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
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhihuioa.constant.AnomalyGlobalConstant;
import com.renvora.sdny.zhihuioa.dataopt.AddPublicReport;
import com.renvora.sdnysqclient.R;

/**
 * 功能:公众举报
 */
public class PublicReportActivity extends BaseAppCompatActivity {
    private TextView edUserName, edUserPhone, tvUpload;
    private EditText edReason;
    private AddPublicReport addPublicReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_report);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        edUserName = findViewById(R.id.public_report_user_name);
        edUserPhone = findViewById(R.id.public_report_user_tel);
        edReason = findViewById(R.id.public_report_ed_reason);
        tvUpload = findViewById(R.id.public_report_tv_upload);
    }

    private void initData() {
        PrepareComponents();
        SetAppTitle("公众投诉");
        addPublicReport = new AddPublicReport();
        edUserName.setText(Const.gz_userinfo.usr_nicheng);
        edUserPhone.setText(Const.gz_userinfo.usr_account);
    }

    private void setListener() {
        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addData();
            }
        });
    }

    private void addData() {
        // All three values are trimmed, so fields holding only spaces count as empty in the checks
        // below.
        String reason = edReason.getText().toString().trim();
        String userName = edUserName.getText().toString().trim();
        String userPhone = edUserPhone.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            Tools.ShowToast("必须填写用户昵称");
            return;
        }
        if (TextUtils.isEmpty(userPhone)) {
            Tools.ShowToast("必须填写联系方式");
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            Tools.ShowToast("必须填写投诉内容");
            return;
        }
        showProgressDialog("请稍后");
        // The setters receive the trimmed values, not the raw view text.
        addPublicReport.setReason(reason);
        addPublicReport.setUserName(userName);
        addPublicReport.setUserPhone(userPhone);
        // The handler is set before RunDataAsync so the reply has somewhere to go.
        addPublicReport.dataHandler = dataHandler;
        addPublicReport.RunDataAsync();
    }

    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            // arg1 0 means success, and obj is a count as a String. A count above zero, such as
            // "1", is treated as accepted; "0" or any non-zero arg1 shows the retry toast and
            // keeps the form open.
            if (msg.arg1 == 0) {
                int count = Integer.valueOf((String) msg.obj);
                if (count > 0) {
                    Tools.ShowToast("投诉成功！");
                    // The broadcast is sent before finish, so a listening list screen starts its
                    // reload as soon as the complaint is accepted.
                    Tools.SendBroadCast(PublicReportActivity.this, AnomalyGlobalConstant.refreshReportList);
                    finish();
                } else {
                    Tools.ShowToast("投诉失败,请重试");
                }
            } else {
                Tools.ShowToast("投诉失败,请重试");
            }
        }
    };
}
