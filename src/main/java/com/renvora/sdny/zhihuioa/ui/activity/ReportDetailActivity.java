/*
 * Shows one complaint, fetched through GetReportDetail using the "id" extra, and lets the viewer
 * mark it solved through SetReportSolve. onCreate first wires the views and listeners, then calls
 * getData. The reply in dataHandler either fills the screen through setViewforData or closes it on
 * any failure. The solve button depends on two inputs: the "isself" extra and the loaded report's
 * youxiaowuxiao value. Leaving by the title-bar back button or the system back key sets result
 * code 1001 for the caller.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhihuioa.dataopt.GetReportDetail;
import com.renvora.sdny.zhihuioa.dataopt.SetReportSolve;
import com.renvora.sdny.zhihuioa.model.ReportBase;
import com.renvora.sdnysqclient.R;

/**
 * 功能: 举报详情
 */
public class ReportDetailActivity extends BaseAppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();
    private String mID;
    private int isSelf;//1 自己   0不是自己
    private GetReportDetail getReportDetail;
    private ReportBase mBase;
    private SetReportSolve setReportSolve;
    private TextView tvName, tvPhone, tvDate, tvContent, tvSolve;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        if (null != this.getIntent()) {
            mID = this.getIntent().getStringExtra("id");
            // Defaults to 0 when the extra is absent, which leaves the solve button eligible to be
            // shown once data loads.
            isSelf = this.getIntent().getIntExtra("isself", 0);
            initView();
            initData();
            setListener();
            getData();
        } else {
            Tools.ShowToast(getResourceStr(R.string.toast_err_msg));
            finish();
        }

    }

    private void initView() {
        tvName = findViewById(R.id.report_detail_tv_name);
        tvDate = findViewById(R.id.report_detail_tv_date);
        tvContent = findViewById(R.id.report_detail_tv_content);
        tvPhone = findViewById(R.id.report_detail_tv_phone);
        tvSolve = findViewById(R.id.report_detail_tv_solve);
    }

    private void initData() {
        PrepareComponents();
        getReportDetail = new GetReportDetail();
        setReportSolve = new SetReportSolve();
        // setViewforData only ever makes the button visible when isSelf is 0, so with isSelf 1 it
        // stays hidden for the whole life of the screen.
        if (isSelf == 1) {
            tvSolve.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        btn_TopLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the same result code as onBackPressed, so the caller sees 1001 whichever
                // back path is used.
                setResult(1001);
                LogUtil.i(TAG, "onClick: 推出了异常详情");
                finish();
            }
        });
        tvSolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSolve();
            }
        });
    }

    private void getData() {
        showProgressDialog("请稍后");
        getReportDetail.setId(mID);
        getReportDetail.dataHandler = dataHandler;
        getReportDetail.RunDataAsync();
    }

    private void setViewforData() {
        // The title is taken from the loaded report, so it stays unset until dataHandler receives
        // a report.
        SetAppTitle(mBase.ts_type_name);
        tvName.setText("用户昵称: " + mBase.tousuren_name);
        tvPhone.setText("联系方式: " + mBase.tousuren_phone);
        // Tap-to-dial is only wired for a non-empty phone; otherwise the label shows the prefix
        // with nothing after it and does nothing when tapped.
        if (!"".equals(mBase.tousuren_phone)) {
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //调用隐式意图 拨打电话 ACTION_DIAL 无需电话权限 不用申请权限
                    Uri data = Uri.parse("tel:" + mBase.tousuren_phone);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(data);
                    startActivity(intent);
                }
            });
        }
        tvContent.setText(mBase.ts_content);
        tvDate.setText("投诉时间: " + mBase.ts_datetime);
        // With youxiaowuxiao "1" the button is hidden. Otherwise it becomes visible when isSelf is
        // 0 and stays hidden from initData when isSelf is 1.
        if (mBase.youxiaowuxiao.equals("1")) {
            tvSolve.setVisibility(View.GONE);
        } else {
            if (isSelf == 0) {
                tvSolve.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * No progress dialog is shown here, and solveHandler does not close one.
     */
    private void setSolve() {
        setReportSolve.setId(mID);
        setReportSolve.dataHandler = solveHandler;
        setReportSolve.RunDataAsync();
    }

    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                // A success reply whose obj is null is handled like a failure: an error toast,
                // then the screen closes.
                mBase = (ReportBase) msg.obj;
                if (null != mBase) {
                    setViewforData();
                } else {
                    Tools.ShowToast(getResourceStr(R.string.toast_err_msg));
                    finish();
                }
            } else {
                Tools.ShowToast(getResourceStr(R.string.toast_err_msg));
                finish();
            }
        }
    };
    /**
     * On success this closes the screen with finish alone, so result 1001 is not set on this path.
     */
    private Handler solveHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                // obj is a count as a String. Above zero, for example "1", counts as solved;
                // anything else keeps the screen open for another try.
                int res = Integer.valueOf((String) msg.obj);
                if (res > 0) {
                    Tools.ShowToast("投诉解决成功！");
                    finish();
                } else {
                    Tools.ShowToast("投诉解决失败,请重试");
                }
            } else {
                Tools.ShowToast("投诉解决失败,请重试");
            }
        }
    };

    @Override
    public void onBackPressed() {
        setResult(1001);
        super.onBackPressed();
    }
}
