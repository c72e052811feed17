/*
 * Binds a phone number to the signed-in account in two steps: an SMS code is requested for the
 * entered number, then the number and code are submitted together. The code button is enabled only
 * while the number field holds exactly eleven characters. A successful send starts a sixty-second
 * countdown that disables the button. The countdown ticks on a Timer thread and posts each
 * remaining second to ImgHandler, which updates the button on the activity's thread. Both
 * countDown and onDestroy cancel the timer and clear the handler's queue.
 */
package com.renvora.jngs.main.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.main.ui.widget.ZhuceYanzhengDialog;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.homett.uc.controller.GetSmsCode;
import com.renvora.sdny.homett.uc.controller.SendSms;
import com.renvora.sdny.homett.uc.controller.SetBindPhone;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.homett.uc.listener.UcTokenListener;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;
import com.renvora.sdnysqclient.R;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneActivity extends BaseAppCompatActivity {

    private EditText_Del etdPhone;

    private EditText_Del etdPhoneCode;

    private Button btnImgCode;

    private Button btnBind;

    /**
     * Seconds left in the countdown. countDown resets it to 60, and the timer thread decrements it
     * each time it posts the value.
     */
    private int count =60;
    private ZhuceYanzhengDialog regDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        initListener();
    }

    private void initView() {

        setContentView(R.layout.activity_bind_phone);

        SetAppTitle("绑定手机号");

        this.PrepareComponents();

        etdPhone = findViewById(R.id.etd_bp_phone);
        etdPhoneCode = findViewById(R.id.etd_bp_phonecode);

        btnImgCode = findViewById(R.id.btn_bp_imgcode);
        btnBind = findViewById(R.id.btn_bp_bind);
    }

    private void initListener() {
        etdPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the exact length is checked: 11 characters enable the button in white, and
                // 10 or 12 disable it in grey. The digits themselves are not validated.
                if (s.toString().length() == 11) {
                    btnImgCode.setEnabled(true);
                    btnImgCode.setTextColor(Color.parseColor("#ffffff"));
                }
                else {
                    btnImgCode.setEnabled(false);
                    btnImgCode.setTextColor(Color.parseColor("#89888A"));
                }
            }
        });
        btnImgCode.setOnClickListener(v -> {
            if (TextUtils.isEmpty(etdPhone.getText().toString())) {
                Tools.ShowToast("手机号不能为空");
                return;
            }
            sendSms();
        });

        btnBind.setOnClickListener(v -> {

            // Both fields are read as typed, untrimmed, and are only checked for emptiness before
            // submitting.
            String phone = etdPhone.getText().toString();
            String phoneCode = etdPhoneCode.getText().toString();

            if (TextUtils.isEmpty(phone)) {
                Tools.ShowToast("手机号不能为空");
                return;
            }

            if (TextUtils.isEmpty(phoneCode)) {
                Tools.ShowToast("手机短信验证码不能为空");
                return;
            }

            bindPhone(phone, phoneCode);


        });

    }

    /**
     * A token is fetched through UcTokenUtils first, and SetBindPhone is posted only from its
     * success callback. If the token fetch fails, the user is told to log in again and the screen
     * closes. If the bind fails, the server's message is shown and the screen stays open.
     */
    private void bindPhone(String phone, String phoneCode) {


        new UcTokenUtils(this, new UcTokenListener() {
            @Override
            public void success(AuthToken authToken) {
                new SetBindPhone(phone, phoneCode).ucpost(new ApiListener() {
                    @Override
                    public void success(ApiUtil apiUtil) {
                        Tools.ShowToast("手机号绑定成功请在登录页登录");
                        finish();
                    }

                    @Override
                    public void failure(ApiUtil apiUtil) {
                        showInfoFialog(apiUtil.getMsg());
                    }
                });
            }

            @Override
            public void failure() {
                Tools.ShowToast("获取登录信息错误请重新登录");
                finish();
            }
        });
    }

    /**
     * A reply counts as sent only when its code is 200; then the progress dialog closes and the
     * countdown starts. Any other code, or a failed call, shows the returned message instead.
     */
    private void sendSms() {

        showProgressDialog();

        new SendSms(etdPhone.getText().toString()).ucpost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                if (apiUtil.getCode() == 200) {
                    closeProgressDialog();
                    Tools.ShowToast("验证码已发送，请留意您的手机信息！");
                    countDown();
                }
                else {
                    showInfoFialog(apiUtil.getMsg());
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                showInfoFialog(apiUtil.getMsg());
            }
        });
    }

    /**
     * Any fragment already tagged "dialog" is removed in the same transaction, so only one such
     * dialog is shown at a time. Its callback passes topass and yanzhengma on to
     * setyanzhengmadata.
     */
    private void showCodeDialog() {

        FragmentTransaction ft = getFragmentManager().beginTransaction();

        Fragment prev = getFragmentManager().findFragmentByTag("dialog");

        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        regDialog = new ZhuceYanzhengDialog();
        regDialog.setOnClick((dialog, topass, yanzhengma) -> {

            setyanzhengmadata(topass,yanzhengma);

        });

        regDialog.show(ft, "dialog");

    }
    /**
     * Here id is the dialog's topass and code is its yanzhengma; both are sent with the phone
     * number to GetSmsCode. The dialog is dismissed only on a 200 reply. Otherwise it stays open
     * and getYanzhengmaImg is called on it.
     */
    private void setyanzhengmadata(String id, String code) {

        /*获取验证码*/

        showProgressDialog();

        new GetSmsCode(code,id,etdPhone.getText().toString()).ucpost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {

                if (apiUtil.getCode() == 200) {

                    closeProgressDialog();
                    regDialog.dismiss();
                    Tools.ShowToast("验证码已发送，请留意您的手机信息！");
                    countDown();
                }
                else {
                    showInfoFialog(apiUtil.getMsg());
                    regDialog.getYanzhengmaImg();
                }

            }

            @Override
            public void failure(ApiUtil apiUtil) {
                showInfoFialog(apiUtil.getMsg());
                regDialog.getYanzhengmaImg();
            }
        });

    }
    private Timer imgTimer;

    /**
     * msg.what carries the seconds left. Any value above zero becomes the button label, such as
     * "42秒", and 0 restores the label, re-enables the button and cancels the timer.
     */
    private Handler ImgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                btnImgCode.setEnabled(true);
                btnImgCode.setText("获取验证码");
                imgTimer.cancel();
            }
            else {
                btnImgCode.setText(msg.what + "秒");
            }
        }
    };

    /**
     * Cancelling the old timer and clearing queued ticks first keeps a second call from running
     * two countdowns that overwrite each other's labels.
     */
    public void countDown() {

        btnImgCode.setEnabled(false);

        if (imgTimer != null) {
            imgTimer.cancel();
        }
        ImgHandler.removeCallbacksAndMessages(null);

        count = 60;

        imgTimer = new Timer();
        // The first tick fires at once and posts 60, then one more each second, so 0 arrives after
        // sixty seconds. count-- posts the value before decrementing it.
        imgTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ImgHandler.sendEmptyMessage(count--);
            }
        }, 0, 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown timer and drops pending countdown messages so none reach the views
        // after destroy.
        if (imgTimer != null) {
            imgTimer.cancel();
        }
        ImgHandler.removeCallbacksAndMessages(null);
    }
}
