/*
 * Shows one logged-in device passed in through the deviceInfo intent extra and lets the user force
 * another device offline. onCreate reads the extra and stops at once if it is missing; otherwise
 * it finds the views, fills them in displayDeviceInfo and attaches the kick button's listener. A
 * click opens a confirmation dialog whose confirm action calls doKickDevice. That method posts the
 * device id in a KickSelfDevice request and closes the screen on success.
 */
package com.renvora.jngs.device;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.HashMap;
import java.util.Map;

public class DeviceDetailActivity extends AbstractCwdtActivity_toolbar {

    // 设备基本信息
    private TextView tvClientType;
    private TextView tvCurrentTag;
    private TextView tvDeviceInfo;
    private TextView tvOs;

    // 条件显示区域
    private LinearLayout llApp;
    private TextView tvApp;

    private LinearLayout llLoginApp;
    private TextView tvLoginApp;

    private LinearLayout llAppVersion;
    private TextView tvAppVersion;

    // 登录信息
    private TextView tvLoginMethod;
    private TextView tvLoginIp;
    private TextView tvLoginTime;

    // 操作
    private Button btnKick;

    /**
     * Set once in onCreate and read by displayDeviceInfo and doKickDevice; it is never null once
     * onCreate passes its check.
     */
    private DeviceInfo deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_detail_activity);

        SetAppTitle("设备详情");

        PrepareComponents();

        deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("deviceInfo");
        // Without the extra there is nothing to show, so the screen reports the problem and
        // returns before initView, leaving the view fields unset.
        if (deviceInfo == null) {
            showErrorDialog("设备信息获取失败");
            finish();
            return;
        }

        initView();
        displayDeviceInfo();
        setListener();
    }

    private void initView() {
        tvClientType = findViewById(R.id.tv_client_type);
        tvCurrentTag = findViewById(R.id.tv_current_tag);
        tvDeviceInfo = findViewById(R.id.tv_device_info);
        tvOs = findViewById(R.id.tv_os);

        llApp = findViewById(R.id.ll_app);
        tvApp = findViewById(R.id.tv_app);

        llLoginApp = findViewById(R.id.ll_login_app);
        tvLoginApp = findViewById(R.id.tv_login_app);

        llAppVersion = findViewById(R.id.ll_app_version);
        tvAppVersion = findViewById(R.id.tv_app_version);

        tvLoginMethod = findViewById(R.id.tv_login_method);
        tvLoginIp = findViewById(R.id.tv_login_ip);
        tvLoginTime = findViewById(R.id.tv_login_time);

        btnKick = findViewById(R.id.btn_kick);
    }

    private void displayDeviceInfo() {
        // Computed once because it decides several rows below: the joined device line, the device
        // row and the version row.
        boolean isMobile = deviceInfo.isMobile();

        // 客户端类型标签
        tvClientType.setText(deviceInfo.app);
        // Both colors come from DeviceInfo: one pair for the mobile client id, split by app, and
        // another for every other client.
        tvClientType.setBackgroundColor(deviceInfo.getClientTypeBgColor());
        tvClientType.setTextColor(deviceInfo.getClientTypeColor());

        // 当前设备标签
        if (deviceInfo.isCurrent) {
            tvCurrentTag.setVisibility(View.VISIBLE);
        } else {
            tvCurrentTag.setVisibility(View.GONE);
        }

        // 设备信息
        StringBuilder sb = new StringBuilder();
        // Builds the device line from the OS; for mobile clients it adds the app and, on the
        // current device, this phone's Build.MANUFACTURER and MODEL, e.g. "Android 13 / App /
        // Maker Model". A non-mobile client gets only the OS, and an empty result shows "未知".
        if (deviceInfo.os != null && !deviceInfo.os.isEmpty()) {
            sb.append(deviceInfo.os);
        }
        if (isMobile) {
            if (deviceInfo.app != null && !deviceInfo.app.isEmpty()) {
                if (sb.length() > 0) sb.append(" / ");
                sb.append(deviceInfo.app);
            }
            // 当前设备附加手机厂商型号
            if (deviceInfo.isCurrent) {
                if (sb.length() > 0) sb.append(" / ");
                sb.append(Build.MANUFACTURER).append(" ").append(Build.MODEL);
            }
        }
        tvDeviceInfo.setText(sb.length() > 0 ? sb.toString() : "未知");

        // 操作系统
        tvOs.setText(deviceInfo.os != null && !deviceInfo.os.isEmpty() ? deviceInfo.os : "-");

        // 设备信息
        if (!isMobile && deviceInfo.device != null && !deviceInfo.device.isEmpty()) {
            // The separate device row is limited to non-mobile clients with a non-empty device
            // string; for mobile clients, the device line above carries the app and, when current,
            // the model.
            llApp.setVisibility(View.VISIBLE);
            tvApp.setText(deviceInfo.device);
        } else {
            llApp.setVisibility(View.GONE);
        }

        // APP信息 (存在 app 字段时显示)  
        if (deviceInfo.app != null && !deviceInfo.app.isEmpty()) {
            llLoginApp.setVisibility(View.VISIBLE);
            tvLoginApp.setText(deviceInfo.app);
        } else {
            llLoginApp.setVisibility(View.GONE);
        }

        // APP版本号 (当前设备为手机时显示)
        if (deviceInfo.isCurrent && isMobile) {
            // The version row needs both isCurrent and a mobile client id; on any other device it
            // stays hidden.
            llAppVersion.setVisibility(View.VISIBLE);
            tvAppVersion.setText("v13.1");
        } else {
            llAppVersion.setVisibility(View.GONE);
        }

        // 登录信息
        tvLoginMethod.setText(deviceInfo.method != null && !deviceInfo.method.isEmpty() ? deviceInfo.method : "-");
        tvLoginIp.setText(deviceInfo.loginIp != null && !deviceInfo.loginIp.isEmpty() ? deviceInfo.loginIp : "-");
        tvLoginTime.setText(deviceInfo.loginTime != null && !deviceInfo.loginTime.isEmpty() ? deviceInfo.loginTime : "-");

        // 非当前设备且有设备ID时显示踢出按钮
        if (deviceInfo.isCurrent || deviceInfo.deviceId == null || deviceInfo.deviceId.isEmpty()) {
            btnKick.setVisibility(View.GONE);
        } else {
            btnKick.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        btnKick.setOnClickListener(v -> {
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("提示")
                    .setMessage("确定要强制该设备下线吗？")
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .addAction("确定", (dialog, index) -> {
                        dialog.dismiss();
                        doKickDevice();
                    })
                    .show();
        });
    }

    private void doKickDevice() {
        // Checks the id again even though the button is hidden without one, so the request is
        // never sent with an empty deviceId.
        if (deviceInfo.deviceId == null || deviceInfo.deviceId.isEmpty()) {
            showErrorDialog("设备ID无效");
            return;
        }

        showProgressDialog("", "处理中...");

        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceInfo.deviceId);

        KickSelfDevice request = new KickSelfDevice(map);
        request.ucTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil apiHelper) {
                closeProgressDialog();
                KickSelfDevice result = (KickSelfDevice) apiHelper;
                // A reply that reaches success may still carry a non-200 code. Only 200 counts as
                // done; other codes show the server's message or a default.
                if (result.getCode() == 200) {
                    showSuccessDialog(result.getMsg() != null ? result.getMsg() : "设备已下线");
                    // RESULT_OK tells the launching screen that the device went offline before
                    // this screen finishes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showErrorDialog(result.getMsg() != null ? result.getMsg() : "操作失败");
                }
            }

            @Override
            public void failure(ApiUtil apiHelper) {
                closeProgressDialog();
                String msg = apiHelper.getMsg();
                showErrorDialog(msg != null ? msg : "操作失败");
            }
        });
    }
}
