/*
 * Screen for entering a phone number, an SMS code and a new password. A phone field of exactly 11
 * characters enables the code button, which calls sendSms. A reply with code 200 starts click(), a
 * 60-second countdown in which a Timer thread posts the remaining seconds to handler. A non-empty
 * code field enables the confirm button. subbimtPhone then checks all three fields, asks for
 * confirmation and posts ForgetUcPwd, closing the screen on success. onDestroy stops the timer and
 * drops queued countdown messages.
 */
package com.renvora.jngs.wangjimima;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.main.ui.widget.ZhuceYanzhengDialog;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.homett.uc.controller.ForgetUcPwd;
import com.renvora.sdny.homett.uc.controller.GetSmsCode;
import com.renvora.sdny.homett.uc.controller.SendSms;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.Timer;
import java.util.TimerTask;

public class Wangjimima_Activity extends BaseAppCompatActivity {
    private EditText mima_edit;
    private EditText shoujihao;
    private EditText yanzhengma;
    private Button yanzhengma_btn;
    private Button queding;
    /**
     * Holds at most one countdown. click replaces it, and it is cancelled at zero and in
     * onDestroy.
     */
    private Timer timer;
    private String phone = "";
    private String commitcode = "";
    private String mima = "";
    /**
     * Seconds left in the countdown. The timer thread decrements it after each send, and it is
     * reset to 60 at the start and at the end.
     */
    private int count = 60;
    private ZhuceYanzhengDialog dialog;

    /*
     * 处理重置密码的结果
     */
    private Handler yzmjianchaHandler = new Handler() {
        // arg1 0 means success and closes the screen. Otherwise a null or empty obj falls back to
        // a generic failure toast.
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                Tools.ShowToast("密码修改成功,请用您的新密码登录！");
                finish();
            } else {
                String message = (String) msg.obj;
                if (TextUtils.isEmpty(message)) {
                    Tools.ShowToast("密码修改失败");
                } else {

                    Tools.ShowToast(message);
                }
            }
        }
    };

    /*
     * 获得验证码的数据
     */
    private Handler yanzhengmaHandler = new Handler() {
        // A failure with a null obj shows nothing.
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                Tools.ShowToast("验证码已发送，请留意您的手机信息！");
            } else {
                String message = (String) msg.obj;
                if (message != null) {
                    Tools.ShowToast(message);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wangjimima_main);
        Intent intent=getIntent();
        // A missing or empty "title" extra falls back to the default title.
        String name = intent.getStringExtra("title");
        if(StringUtils.isNotEmpty(name)){
            SetAppTitle(name);
        }else{
            SetAppTitle("忘记密码");
        }
        PrepareComponents();
        mima_edit = (EditText) findViewById(R.id.mima_edit);
        shoujihao = (EditText) findViewById(R.id.shoujihao);
        yanzhengma = (EditText) findViewById(R.id.yanzhengma);
        yanzhengma_btn = (Button) findViewById(R.id.yanzhengma_btn);
        queding = (Button) findViewById(R.id.queding);

        shoujihao.setInputType(InputType.TYPE_CLASS_PHONE);
        yanzhengma.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The empty check uses the untrimmed text, so input made only of spaces gets past it.
        yanzhengma_btn.setOnClickListener(v -> {
            phone = shoujihao.getText().toString();
            if(StringUtils.isEmpty(phone)){
                showInfoFialog("请输入手机号");
            }else{
                sendSms();
            }
        });

        queding.setOnClickListener(v -> subbimtPhone());
        shoujihao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Enabled only at exactly 11 characters, so 10 or 12 disables the button. Until
                // the first edit, the layout decides its state.
                if (s.toString().length() == 11) {
                    yanzhengma_btn.setEnabled(true);
                    yanzhengma_btn.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    yanzhengma_btn.setEnabled(false);
                    yanzhengma_btn.setTextColor(Color.parseColor("#89888A"));

                }
            }
        });
        yanzhengma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any single character enables confirm. The other fields are checked only in
                // subbimtPhone.
                if (s.toString().length() != 0) {
                    queding.setEnabled(true);
                    queding.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    queding.setEnabled(false);
                    queding.setTextColor(Color.parseColor("#89888A"));

                }
            }
        });
    }

    /**
     * 确认手机号
     */
    private void subbimtPhone() {
        // Checks run in the order code, phone, password. The first empty one shows a dialog and
        // stops the submit.
        String yanzheng = yanzhengma.getText().toString().trim();
        String shouji = shoujihao.getText().toString().trim();
        // This local shadows the mima field, which stays unchanged.
        String mima = mima_edit.getText().toString().trim();
        if (StringUtils.isEmpty(yanzheng)) {
            showInfoFialog("请输入验证码");
            return;
        }

        if (StringUtils.isEmpty(shouji)) {
            showInfoFialog("请输入手机号");
            return;
        }

        if (StringUtils.isEmpty(mima)) {
            showInfoFialog("请输入密码");
            return;
        }
        // The request is sent only from the confirm action, after the dialog is dismissed and a
        // progress dialog is shown.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("是否确认手机号密码输入无误")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确认", (dialog, index) -> {
                    dialog.dismiss();
                    showProgressDialog();
                    // The constructor takes arguments in the order password, phone, code.
                    new ForgetUcPwd(mima,shouji,yanzheng).ucpost(new ApiListener() {
                        @Override
                        public void success(ApiUtil apiUtil) {
                            closeProgressDialog();
                            Tools.ShowToast("密码修改成功,请用您的新密码登录！");
                            finish();
                        }

                        @Override
                        public void failure(ApiUtil apiUtil) {
                            showInfoFialog(apiUtil.getMsg());

                        }
                    });
                })
                .show();
    }

    /**
     * 发送短信验证码
     */
    private void sendSms() {
        showProgressDialog();
        // Uses the current untrimmed field text, not the phone value captured at the tap.
        new SendSms(shoujihao.getText().toString()).ucpost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                // Even a success callback starts the countdown only when code is 200. Otherwise it
                // shows the server message.
                if (apiUtil.getCode()==200){
                    closeProgressDialog();
                    Tools.ShowToast("验证码已发送，请留意您的手机信息！");
                    click();
                }else {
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
     * 图片验证码弹窗
     */
    private void showCodeDialog() {
        // Removes any fragment already tagged "dialog" before showing a new one, so one such
        // dialog is open at a time.
        FragmentTransaction mFragTransaction = getFragmentManager().beginTransaction();
        Fragment fragment = getFragmentManager().findFragmentByTag("dialog");
        if (fragment != null)
            mFragTransaction.remove(fragment);
        mFragTransaction.addToBackStack(null);
        dialog = new ZhuceYanzhengDialog();
        // Forwards the two codes from the dialog to setyanzhengmadata.
        dialog.setOnClick((dialog, code, smscode) -> {
            setyanzhengmadata(code, smscode);
        });
        dialog.show(mFragTransaction, "dialog");
    }

    /**
     * 获取短信验证码
     */
    private void setyanzhengmadata(String code, String smscode) {
        showProgressDialog();
        // Arguments go in the order smscode, code, phone.
        new GetSmsCode(smscode,code,shoujihao.getText().toString()).ucpost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                if (apiUtil.getCode()==200){
                    closeProgressDialog();
                    // The dialog is dismissed only on code 200. On any other result it stays open,
                    // and getYanzhengmaImg is called on it.
                    dialog.dismiss();
                    Tools.ShowToast("验证码已发送，请留意您的手机信息！");
                    click();
                }else {
                    showInfoFialog(apiUtil.getMsg());
                    dialog.getYanzhengmaImg();
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                showInfoFialog(apiUtil.getMsg());
                dialog.getYanzhengmaImg();
            }
        });
    }

    /*
     * 获得验证码数据
     */
    private void Getyanzhengmadata() {
        // Uses the phone value captured when the code button was tapped. The result reaches
        // yanzhengmaHandler.
        Getyanzhengma_wjmm_Data cds = new Getyanzhengma_wjmm_Data();
        cds.phone = phone;
        cds.dataHandler = yanzhengmaHandler;
        cds.currentPage = strCurrentPage;
        cds.RunDataAsync();

    }

    /**
     * 忘记重置密码
     **/
    private void chongzhimima() {
        // The password is read untrimmed here, unlike in subbimtPhone. The result reaches
        // yzmjianchaHandler.
        ChongzhimimaData cds = new ChongzhimimaData();
        cds.commitcode = commitcode;
        cds.phone = phone;
        cds.usr_pwd = mima_edit.getText().toString();

        cds.dataHandler = yzmjianchaHandler;
        cds.currentPage = strCurrentPage;
        cds.RunDataAsync();
    }

    public void click() {
        // Cancels any running timer first, so two countdowns never post to handler at once.
        yanzhengma_btn.setEnabled(false);
        if (timer != null) {
            timer.cancel();
        }
        count = 60;
        timer = new Timer();
        // Zero delay and a 1000 ms period. The first tick posts 60 at once, then 59 and so on, and
        // 0 arrives about 60 seconds later.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The post-decrement sends the current value, then lowers it on the timer thread.
                handler.sendEmptyMessage(count--);
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops new ticks, and clearing the handler drops ticks already queued, so none
        // reach the button after destroy.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Zero ends the countdown: the button is re-enabled with its label, and count is reset
            // to 60 for the next run.
            if (msg.what == 0) {
                yanzhengma_btn.setEnabled(true);
                yanzhengma_btn.setText("获取验证码");
                timer.cancel();
                count = 60;
            } else {
                yanzhengma_btn.setText(msg.what + "秒");
            }
        }
    };
}
