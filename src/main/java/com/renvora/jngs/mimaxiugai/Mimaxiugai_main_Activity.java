/*
 * Lets a logged-in user change the password: three fields are checked, a non-cancelable dialog
 * asks for confirmation, then a token is obtained before old and new passwords are posted. On
 * success the user is logged out, a logout broadcast is sent and the screen finishes; on failure
 * the server's message is shown in an info dialog. A second route sends the request through
 * setpassworddatas, and its handler maps numeric result codes to the same logout or to toasts.
 */
package com.renvora.jngs.mimaxiugai;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.activity.single_gz_userinfo_data;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.UserUtils;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.homett.uc.controller.UpdateUcPwd;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.homett.uc.listener.UcTokenListener;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;
import com.renvora.sdnysqclient.R;

public class Mimaxiugai_main_Activity extends BaseAppCompatActivity {
    private EditText yuanmima_edit;
    private EditText xinmima_edit;
    private EditText xinmima_edit_again;
    private Button queding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mimaxiugai_activity);
        PrepareComponents();

        SetAppTitle("修改密码");

        yuanmima_edit = findViewById(R.id.yuanmima_edit);
        xinmima_edit = findViewById(R.id.xinmima_edit);
        xinmima_edit_again = findViewById(R.id.xinmima_edit_again);
        queding = findViewById(R.id.queding);
        queding.setOnClickListener(view -> updateUcPassword());
    }

    private void updateUcPassword() {
        final String oldPwd = yuanmima_edit.getText().toString();
        final String newPwd = xinmima_edit.getText().toString();
        String xinmima2 = xinmima_edit_again.getText().toString();
        // The checks run in order and the first failing one stops the method. For example, old
        // "a", new "abc", confirm "abd" passes the three empty checks and stops at the mismatch.
        if (TextUtils.isEmpty(oldPwd)) {
            showInfoFialog("请输入原密码！");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            showInfoFialog("请输入新密码！");
            return;
        }
        if (TextUtils.isEmpty(xinmima2)) {
            showInfoFialog("请输入确认密码！");
            return;
        }

        // The comparison is exact, with no trimming, so a trailing space in one field counts as a
        // mismatch.
        if (!xinmima2.equals(newPwd)) {
            showInfoFialog("新密码与确认密码不一致！");
            return;
        }
        // The left button ("修改") runs the change; the right and close buttons only dismiss.
        MyDialog mydialog = new MyDialog(this, R.style.MyDialog, "是否确认输入密码正确？",
                "修改", "取消", new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                // The progress dialog is shown before the token and password requests start.
                showProgressDialog("修改中，请稍后");
                updateUcPwdData(oldPwd, newPwd);
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        // Back and outside taps are disabled, so one of the dialog's buttons has to close it.
        mydialog.setCanceledOnTouchOutside(false);
        mydialog.setCancelable(false);
        mydialog.show();

    }

    private void updateUcPwdData(final String oldPwd, final String newPwd) {
        // UpdateUcPwd is posted only from the token success callback, so a token failure never
        // reaches the password request.
        new UcTokenUtils(this, new UcTokenListener() {
            @Override
            public void success(AuthToken token) {
                new UpdateUcPwd(oldPwd, newPwd).ucTokenPost(new ApiListener() {
                    @Override
                    public void success(ApiUtil quest) {
                        // The logout comes before the broadcast and finish, so receivers see the
                        // logged-out state.
                        UserUtils.logOut();
                        Tools.SendBroadCast(getApplicationContext(), "BROADCAST_LOGOUT_SUCCESS");
                        Tools.ShowToast("密码修改成功，请重新登录！");
                        Mimaxiugai_main_Activity.this.finish();

                    }

                    @Override
                    public void failure(ApiUtil quest) {
                        // The error text shown here comes from the server response.
                        showInfoFialog(quest.getMsg());
                    }
                });
            }

            @Override
            public void failure() {
                showInfoFialog("获取用户信息失败请重新登录");
            }
        });

    }


    /**
     * arg1 == 0 means setpassworddatas parsed a reply, and obj holds its id string as a result
     * code. "0" is success, "1" a wrong old password, "2" a missing user, "-1" a weak password;
     * any other value gives a generic error.
     */
    private final Handler mimaxiugaiHandler = new Handler() {
        // 当有消息发送进主线程就会回调这个方法
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                closeProgressDialog();
                String results = (String) msg.obj;
                if ("0".equals(results)) {
                    // The cached user info is reset before logout.
                    Const.gz_userinfo = new single_gz_userinfo_data();
                    UserUtils.logOut();
                    Tools.SendBroadCast(getApplicationContext(), "BROADCAST_LOGOUT_SUCCESS");
                    Tools.ShowToast("密码修改成功，请重新登录！");
                    Mimaxiugai_main_Activity.this.finish();
                } else if ("1".equals(results)) {
                    Tools.ShowToast("原密码错误，请重试！");
                } else if ("2".equals(results)) {
                    Tools.ShowToast("用户不存在，请注销重新登录");
                } else if ("-1".equals(results)) {
                    Tools.ShowToast("请设置包含数字、字母、特殊字符的至少八位密码");

                } else {

                    Tools.ShowToast("密码修改错误，请重试！");
                }

            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }

        }
    };

    /**
     * Fills setpassworddatas from the fields and runs it asynchronously; the result comes back to
     * mimaxiugaiHandler.
     */
    @SuppressWarnings({"unused"})
    private void setmimadata() {
        setpassworddatas setpassworddatas = new setpassworddatas();
        setpassworddatas.dataHandler = mimaxiugaiHandler;
        setpassworddatas.oldpwd = yuanmima_edit.getText().toString();
        setpassworddatas.newpwd = xinmima_edit.getText().toString();
        setpassworddatas.RunDataAsync();
    }

}
