/*
 * Registration screen that drives a two-step server check and then logs the new user in. An
 * 11-character phone number enables the code button, which opens ZhuceYanzheng_Dialog. The
 * dialog's send callback posts the captcha and its regcode through SetyanzhengmaData, and on
 * success a 60-second Timer countdown runs on the button. The confirm button validates the form
 * and submits it with the SMS code through TijiaoyanzhengmaData; success triggers fm_userLogin. A
 * successful login stores the user and ends in a dialog whose buttons broadcast the action that
 * this activity's own receiver answers with finish().
 */
package com.renvora.jngs.activity;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renvora.gerenziliao.Gerenziliaoshezhi_activity;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.fm_userLogin;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.data.GlobalData;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.plat.util.YxPushManager;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.pririvex.ronglianchatapp.SDKCoreHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Zhuce_main_Activity extends AbstractCwdtActivity_toolbar {
    private EditText mima_edit;
    private Button yanzhengma_btn, queding;
    private EditText nicheng_edittext, yanzhengma,
            yaoqingma_edittext,shoujihao;
    private Timer timer;
    private String commitcode = "", mima = "";
    private TelephonyManager telephonyManager;
    private CheckBox yonghuxieyi_checkbox;
    /**
     * Holds the most recent captcha dialog so that yanzhengmaHandler can dismiss it once the SMS
     * code has been sent.
     */
    private ZhuceYanzheng_Dialog dialog;
    /**
     * Seconds left in the resend countdown. It is decremented on the Timer thread and reset to 60
     * both in click() and when the countdown reaches 0.
     */
    private int count = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhuce_main);
        initView();
        setData();
        setListener();
    }

    private void initView() {
        this.SetAppTitle("注册");
        this.PrepareComponents();
        // Registered during onCreate and unregistered in onDestroy, so the receiver lives exactly
        // as long as the activity.
        registerBoradcastReceiver();
        nicheng_edittext = (EditText) findViewById(R.id.nicheng_edittext);
        yaoqingma_edittext = (EditText) findViewById(R.id.yaoqingma_edittext);
        mima_edit = (EditText) findViewById(R.id.mima_edit);
        shoujihao = (EditText) findViewById(R.id.shoujihao);
        yanzhengma = (EditText) findViewById(R.id.yanzhengma);
        yanzhengma_btn = (Button) findViewById(R.id.yanzhengma_btn);
        queding = (Button) findViewById(R.id.queding);
        shoujihao.setInputType(InputType.TYPE_CLASS_PHONE);
        yanzhengma.setInputType(InputType.TYPE_CLASS_NUMBER);
        yonghuxieyi_checkbox = (CheckBox)findViewById(R.id.yonghuxieyi_checkbox);
    }

    private void setData() {
        Drawable drawable = getResources().getDrawable(R.drawable.yonghuxieyi_checkbox);
        // The checkbox drawable is given an 18dp square bound, because setCompoundDrawables uses
        // the bounds as set.
        drawable.setBounds(0,0,Tools.dip2px(getApplicationContext(),18),Tools.dip2px(getApplicationContext(),18));
        yonghuxieyi_checkbox.setCompoundDrawables(drawable,null,null,null);
        yonghuxieyi_checkbox.setChecked(false);
        // Must be assigned before getNativePhoneNumber runs, since that method reads this field.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String phoneNumber = getNativePhoneNumber();
            // The code button is enabled by hand here because the phone field's TextWatcher is
            // only added later in setListener. Without this, setText would not trigger the
            // enabling logic. Any exception leaves the field empty and the button unchanged.
            if (!TextUtils.isEmpty(phoneNumber)) {
                shoujihao.setText(phoneNumber);
                shoujihao.setSelection(phoneNumber.length());
                yanzhengma_btn.setEnabled(true);
                yanzhengma_btn.setTextColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception e) {
        }
    }

    private void setListener() {
        nicheng_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String edit = nicheng_edittext.getText().toString();
                // Keeps the nickname at 8 characters at most. For example, pasting 10 characters
                // keeps the first 8 and moves the cursor to the end. The setText call re-enters
                // this watcher with 8 characters, so it stops there.
                if (edit.length() > 8) {
                    Tools.ShowToast("昵称不可多于8个字！");
                    nicheng_edittext.setText(edit.subSequence(0, 8));
                    nicheng_edittext.setSelection(nicheng_edittext.getText().toString().length());
                }
            }
        });

        yanzhengma_btn.setOnClickListener(v -> {
            // Any earlier fragment tagged "dialog" is removed in the same transaction, so only one
            // captcha dialog is shown. addToBackStack lets Back pop it.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            dialog = new ZhuceYanzheng_Dialog();
            // The dialog's send click forwards the typed captcha and the dialog's own regcode to
            // setyanzhengmadata. The lambda's dialog parameter shadows the field.
            dialog.setOnClick((dialog, yanzhengcode,regcode) -> setyanzhengmadata(yanzhengcode,regcode));
            dialog.show(ft, "dialog");
        });

        queding.setOnClickListener(v -> {
            // Checks run in order and stop at the first failure: agreement, nickname, phone, then
            // password. The SMS code field is not checked here because its watcher only enables
            // this button while the field is non-empty.
            if (!yonghuxieyi_checkbox.isChecked()) {
                Tools.ShowToast("请同意用户协议！");
                return;
            }
            commitcode = yanzhengma.getText().toString();
            mima = mima_edit.getText().toString();
            if(TextUtils.isEmpty(nicheng_edittext.getText())) {
                Tools.ShowToast("请输入您的昵称");
                return;
            }
            if(TextUtils.isEmpty(shoujihao.getText())) {
                Tools.ShowToast("手机号不能为空");
                return;
            }
            if(TextUtils.isEmpty(mima_edit.getText())) {
                Tools.ShowToast("请输入您的密码");
                return;
            }
            yanzhengmajiancha();
        });
        shoujihao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only exactly 11 characters enable the button. For example, 10 or 12 characters
                // disable it and grey its text.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() != 0) {
                    queding.setEnabled(true);
                    queding.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    queding.setEnabled(false);
                    queding.setTextColor(Color.parseColor("#89888A"));
                }
            }
        });

        findViewById(R.id.tv_zuce_user_protocol).setOnClickListener(v->{
            Intent intent = new Intent(Zhuce_main_Activity.this, WorkFlowWebActivity.class);
            intent.putExtra("url", "http://service.example/wechatdata/#/pages/help/user_privacy_agreement?xxlx=1");
            startActivity(intent);
        });
        findViewById(R.id.tv_zuce_privacy_policy).setOnClickListener(v->{
            Intent intent = new Intent(Zhuce_main_Activity.this, WorkFlowWebActivity.class);
            intent.putExtra("url", "http://service.example/wechatdata/#/pages/help/user_privacy_agreement?xxlx=3");
            startActivity(intent);
        });
    }

    public void registerBoradcastReceiver() {
        //注册广播
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_ZHUCECHENGGONG");
        Zhuce_main_Activity.this.registerReceiver(BoradcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the registration-finished action closes the screen. The same broadcast is sent
            // from every button of mydialogWanshan.
            if (intent.getAction().equals("BROADCAST_ZHUCECHENGGONG")) {
                finish();
            }
        }
    };

    /**
     * Logs in with the phone number as the account and the typed password. The progress dialog
     * shown here is closed first thing in loginHandler, whatever the outcome.
     */
    protected void submitLoginInfo() {
        showProgressDialog("", "登录中,请稍后...");
        fm_userLogin login = new fm_userLogin();
        login.account = shoujihao.getText().toString();
        login.pass = mima_edit.getText().toString();
        login.dataHandler = loginHandler;
        login.RunDataAsync();
    }

    /**
     * Result of the form submission: arg1 of 0 goes on to log in, and any other value shows the
     * server message in obj when there is one.
     */
    private final Handler yzmjianchaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                submitLoginInfo();
            } else {
                if (msg.obj != null) {
                    Tools.ShowToast((String) msg.obj);
                }
            }
        }
    };

    /**
     * Result of the SMS code request: arg1 of 0 dismisses the captcha dialog, confirms that the
     * code was sent and starts the resend countdown. Otherwise the captcha dialog stays open and
     * the error text in obj is shown if present.
     */
    private final Handler yanzhengmaHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                dialog.dismiss();
                Tools.ShowToast("验证码已发送，请留意您的手机信息！");
                click();
            } else {
                String errormsg = (String) msg.obj;
                if (errormsg != null) {
                    Tools.ShowToast(errormsg);
                }
            }
        }
    };

    private final Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                try {
                    // On success obj is cast to single_gz_userinfo_data and kept in Const. It is
                    // saved as JSON under "userinfo_gz" along with "userid". Any exception in
                    // these steps is only logged, so the follow-up dialog is not shown.
                    single_gz_userinfo_data tJsonData = (single_gz_userinfo_data) msg.obj;
                    Const.gz_userinfo = tJsonData;
                    JSONObject jobject = Const.gz_userinfo.toJsonObject();
                    GlobalData.SetSharedData("userinfo_gz", jobject.toString());
                    GlobalData.SetSharedData("userid", tJsonData.id);

                    //登录成功后以用户的手机号初始化SDK
                    SDKCoreHelper.strUserPhone = tJsonData.usr_account;
                    SDKCoreHelper.init(JngsApplication.getInstance());

                    //设置推送的TAGs，就是登录账号的人员id
                    List<String> tagList = new ArrayList<String>();
                    tagList.add(tJsonData.id);
                    YxPushManager.setTags(Zhuce_main_Activity.this, tagList);

                    Tools.SendBroadCast(Zhuce_main_Activity.this.getApplicationContext(), "BROADCAST_LOGIN_SUCCESS");

                    // Its buttons all send BROADCAST_ZHUCECHENGGONG, which closes this activity.
                    mydialogWanshan("注册成功！\n推荐您完善个人信息！", "完善", "暂不完善");

                } catch (Exception e) {
                    LogUtil.e(Zhuce_main_Activity.this.LogTag, e.getMessage());
                }
            } else {
                Tools.ShowToast("登录失败，请检查您的账号密码后重试！");
            }
        }
    };

    /**
     * msg.what carries the seconds left, as sent by the timer task. For example, the first tick
     * shows "60秒", then "59秒", and so on. When 0 arrives the button is restored, the timer is
     * cancelled and count returns to 60.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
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

    /**
     * Requests the SMS code for the current phone number. The captcha and the regcode must come
     * from the same dialog so that the server can pair them. The result arrives in
     * yanzhengmaHandler.
     */
    private void setyanzhengmadata(String yanzhengcode,String regcode) {
        SetyanzhengmaData setyanzhengmaData = new SetyanzhengmaData();
        setyanzhengmaData.phone = shoujihao.getText().toString();
        setyanzhengmaData.regcode =  regcode;
        setyanzhengmaData.yanzhengcode = yanzhengcode;
        setyanzhengmaData.dataHandler = yanzhengmaHandler;
        setyanzhengmaData.currentPage = strCurrentPage;
        setyanzhengmaData.RunDataAsync();
    }

    /**
     * Sends the whole form together with the SMS code entered in commitcode. The result goes to
     * yzmjianchaHandler, which starts the login step only on success.
     */
    private void yanzhengmajiancha() {
        TijiaoyanzhengmaData tijiaoyanzhengmaData = new TijiaoyanzhengmaData();
        tijiaoyanzhengmaData.commitcode = commitcode;
        tijiaoyanzhengmaData.phone = shoujihao.getText().toString();
        tijiaoyanzhengmaData.usr_nicheng = nicheng_edittext.getText().toString();
        tijiaoyanzhengmaData.usr_inviter = yaoqingma_edittext.getText().toString();
        tijiaoyanzhengmaData.usr_pwd = mima_edit.getText().toString();
        tijiaoyanzhengmaData.dataHandler = yzmjianchaHandler;
        tijiaoyanzhengmaData.currentPage = strCurrentPage;
        tijiaoyanzhengmaData.RunDataAsync();
    }


    public void click() {
        yanzhengma_btn.setEnabled(false);
        // Any running timer is cancelled first so that two tasks never count down together.
        if (timer != null) {
            timer.cancel();
        }
        count = 60;
        timer = new Timer();
        // The first tick fires at once and later ones every 1000 ms. Each posts the current count
        // and then decrements it, so the handler sees 60 down to 0 over about 60 seconds.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(count--);
            }
        }, 0, 1000);
    }

    /**
     * Returns the device's line number cut to its last 11 characters, or null when it cannot be
     * read.
     */
    public String getNativePhoneNumber() {
        String NativePhoneNumber = null;
        try {
            NativePhoneNumber = telephonyManager.getLine1Number();
            // A leading prefix is dropped so the last 11 characters remain, e.g. a 14-character
            // number becomes 11 characters. A null number ends in the catch and returns null.
            if (NativePhoneNumber.length() > 11) {
                NativePhoneNumber = NativePhoneNumber.substring(NativePhoneNumber.length() - 11);
            }
        } catch (Exception ex) {
            return null;
        }
        return NativePhoneNumber;
    }

    /**
     * Every button dismisses the dialog and sends BROADCAST_ZHUCECHENGGONG, so the registration
     * screen finishes whatever the user chooses. The left button first opens
     * Gerenziliaoshezhi_activity, so profile settings appear as this screen closes.
     */
    private void mydialogWanshan(String msg, String zuo, String you) {
        com.renvora.plat.activity.MyDialog myDialog = new com.renvora.plat.activity.MyDialog(this, R.style.MyDialog, msg, zuo, you, new com.renvora.plat.activity.MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Zhuce_main_Activity.this, Gerenziliaoshezhi_activity.class);
                startActivity(intent);
                Tools.SendBroadCast(Zhuce_main_Activity.this,"BROADCAST_ZHUCECHENGGONG");
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                Tools.SendBroadCast(Zhuce_main_Activity.this,"BROADCAST_ZHUCECHENGGONG");
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
                Tools.SendBroadCast(Zhuce_main_Activity.this,"BROADCAST_ZHUCECHENGGONG");
            }
        });
        myDialog.show();
    }
}
