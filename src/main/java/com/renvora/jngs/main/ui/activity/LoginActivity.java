/*
 * Runs the login screen: account-and-password login, phone SMS-code login, and WeChat or QQ
 * authorization, all of which need the agreement checkbox ticked. Password and SMS logins send the
 * image-captcha uuid and answer to a UC endpoint and store the returned token in Const.uc_token.
 * They then either send the user to change a password or bind a phone through openUcDialog, or
 * load the profile in getGanjiangInfo before loginSuccess. Third-party SDK callbacks pass through
 * two main-thread handlers into getuserbyopenid, which either chains getUcGjUserAuth and
 * getWmsToken or opens the phone-binding screen.
 */
package com.renvora.jngs.main.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.TimeUtils;
import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.base.utils.StatusBarUtil;
import com.renvora.jngs.activity.MyDialog;
import com.renvora.jngs.activity.single_gz_userinfo_data;
import com.renvora.jngs.activity.single_logindata_info;
import com.renvora.jngs.activity.single_logininfo;
import com.renvora.jngs.chat.ChatHelper;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.main.ui.widget.ZhuceYanzhengDialog;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.jngs.util.UserUtils;
import com.renvora.jngs.wangjimima.Wangjimima_Activity;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.utils.ButtonUtils;
import com.renvora.sdny.homett.opt.GetGjUserApi;
import com.renvora.sdny.homett.opt.WmsGjUserAuth;
import com.renvora.sdny.homett.uc.controller.GetAuthToken;
import com.renvora.sdny.homett.uc.controller.GetCodeUuid;
import com.renvora.sdny.homett.uc.controller.GetPwdSmsAuthToken;
import com.renvora.sdny.homett.uc.controller.GetSmsAuthToken;
import com.renvora.sdny.homett.uc.controller.GetSmsCode;
import com.renvora.sdny.homett.uc.controller.SendSms;
import com.renvora.sdny.homett.uc.controller.UcGjUserAuth;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.homett.ui.widget.SmsLoginDialog;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * @desc: 登录页
 */
public class LoginActivity extends BaseAppCompatActivity {
    private EditText_Del etphone, etpassword, etCode, eddDx;
    private Button btn_submit, btnGetdx;
    private ImageView ivLoginCode, denglu_weixin_img, denglu_qq_img;
    private TextView zhuce_text, wangjimima_text, tvDxlogin, tvSelect;
    /**
     * The submit listener reads which of these two panels is visible to choose the login mode. The
     * tvDxlogin toggle keeps one visible and the other gone.
     */
    private LinearLayout rlPwd, rlDx;
    private CheckBox xybox;
    private ZhuceYanzhengDialog yzDialog;

    /**
     * Holds only the nickname from the latest third-party authorization. Each successful handler
     * replaces the object, and getuserbyopenid copies the nickname into the payload for the
     * bind-phone screen.
     */
    private single_logininfo logininfo = new single_logininfo();

    /**
     * Captcha id returned by getUUid together with the image. Both login paths refuse to submit
     * while it is empty and send it with the typed answer so the server can match the answer to
     * the image it issued.
     */
    private String uuid;
    /**
     * Third-party identifiers from the most recent authorization. clearqqwxdata empties them
     * before each new attempt, and each handler clears the other platform's openid so that
     * getuserbyopenid sees only the platform just used.
     */
    private String qq_token = "", qq_expires = "", qq_openid = "", wxopenid = "", wxunionid = "";
    /**
     * A new Timer is created for every countdown in click(). It is cancelled when the count
     * reaches 0, when the login mode is switched and when the activity is destroyed.
     */
    private Timer dxTimer;//短信计时器
    /**
     * Seconds left on the SMS countdown. The timer task posts the current value and then
     * decrements it. It returns to 60 when DxHandler receives 0 or when initDx resets the
     * countdown.
     */
    private int dxCount = 60;//短信计时

    /**
     * Message codes shared by both login handlers. SDK listeners post these codes rather than
     * touching views, so all result handling runs on the main thread, where the handlers were
     * created as fields.
     */
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters here. initView must bind views before setSelectData and initData use
        // tvSelect and xybox. getUUid starts the captcha request early so an image is ready before
        // the first submit. setListener runs last so that every listener refers to views that are
        // already bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.setTranslucentStatus(this, true);
        initView();
        setSelectData();
        initData();
        getUUid();
        registerBoradcastReceiver();
        setListener();
    }

    /**
     * Builds the agreement sentence with three clickable titles, each opening WorkFlowWebActivity
     * at its own page. Span offsets count UTF-16 characters. The 7-character prefix places the
     * first 8-character title at 7..15. The separator at 15 makes the second title 16..24. After
     * the connecting character at 24, the 6-character third title runs 25..31, which is the end of
     * the string. Any change to the wording shifts these offsets, so they must be recounted.
     */
    private void setSelectData() {
        String content1 = "《干将用户协议》";
        String content2 = "《会员服务协议》";
        String content3 = "《隐私政策》";
        String privacyContent = "我已阅读并同意"
                + content1 + "、"
                + content2 + "和"
                + content3;

        SpannableString spantext = new SpannableString(privacyContent);

        // 设置点击事件
        spantext.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);  // 设置字体颜色为蓝色
                ds.setUnderlineText(false);  // 设置是否显示下划线
            }

            @Override
            public void onClick(View widget) {
                // isFastDoubleClick makes a rapid double tap open the page only once. The second
                // span uses the same check.
                if (!ButtonUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(LoginActivity.this, WorkFlowWebActivity.class);
                    intent.putExtra("url", "https://app.example/wechatdata/#/pages/help/user_privacy_agreement?xxlx=1");
                    startActivity(intent);
                }
            }
        }, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spantext.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);  // 设置字体颜色为蓝色
                ds.setUnderlineText(false);  // 设置是否显示下划线
            }

            @Override
            public void onClick(View widget) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(LoginActivity.this, WorkFlowWebActivity.class);
                    intent.putExtra("url", "https://app.example/wechatdata/#/pages/zhengshu_goumai/huiyuan_agreement");
                    startActivity(intent);
                }
            }
        }, 16, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spantext.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);  // 设置字体颜色为蓝色
                ds.setUnderlineText(false);  // 设置是否显示下划线
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, WorkFlowWebActivity.class);
                intent.putExtra("url", "https://app.example/wechatdata/#/pages/help/user_privacy_agreement?xxlx=3");
                startActivity(intent);
            }
        }, 25, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The transparent highlight stops a coloured background from flashing over a tapped span.
        // LinkMovementMethod is what routes touches to the ClickableSpans; without it the titles
        // would look blue but not respond.
        tvSelect.setHighlightColor(Color.TRANSPARENT);
        tvSelect.setText(spantext);
        tvSelect.setMovementMethod(LinkMovementMethod.getInstance());  // 使 TextView 支持链接点击
    }

    private void initView() {
        SetAppTitle("登录");
        zhuce_text = findViewById(R.id.zhuce_text);
        wangjimima_text = findViewById(R.id.wangjimima_text);
        etphone = findViewById(R.id.userphone);
        etpassword = findViewById(R.id.password);
        eddDx = findViewById(R.id.login_edd_dx);//短信验证码
        etCode = findViewById(R.id.edd_login_code);//图形验证码
        ivLoginCode = findViewById(R.id.iv_login_code);
        btn_submit = findViewById(R.id.btn_submit);
        denglu_weixin_img = findViewById(R.id.denglu_weixin_img);
        denglu_qq_img = findViewById(R.id.denglu_qq_img);
        xybox = findViewById(R.id.login_xybox);
        tvDxlogin = findViewById(R.id.login_tv_dxlogin);
        rlPwd = findViewById(R.id.login_rl_pwd);
        rlDx = findViewById(R.id.login_rl_dx);
        btnGetdx = findViewById(R.id.login_btn_getdx);
        tvSelect = findViewById(R.id.tv_user_select);
    }

    private void initData() {
        //设置复选框的样式
        Drawable leftDrawable = getResources().getDrawable(R.drawable.login_checkbox);
        // setCompoundDrawables draws nothing unless bounds are set, so the box is sized explicitly
        // to 18dp square, converted to pixels. The box starts unchecked, so every login action
        // stays blocked until the user ticks it.
        leftDrawable.setBounds(0, 0, Tools.dip2px(getApplicationContext(), 18), Tools.dip2px(getApplicationContext(), 18));
        xybox.setCompoundDrawables(leftDrawable, null, null, null);
        xybox.setChecked(false);
    }

    /**
     * Requests a new image captcha. The response field img is Base64-encoded image bytes, decoded
     * here into the bitmap, and uuid replaces the previous id. It is called on start, on tapping
     * the image, and after every failed or abandoned login, so the next attempt pairs a fresh uuid
     * with a fresh image. uuid is assigned before decoding, so if decoding throws, the new id is
     * already stored even though only the toast is shown.
     */
    private void getUUid() {
        GetCodeUuid menurequest = new GetCodeUuid();
        menurequest.get(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                try {
                    JSONObject res = ((GetCodeUuid) apiUtil).mResponse;
                    String img = res.optString("img");
                    uuid = res.optString("uuid");
                    byte[] decode = Base64.decode(img, Base64.DEFAULT);
                    Bitmap loginImg = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    ivLoginCode.setImageBitmap(loginImg);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                    Tools.ShowToast("验证码获取失败,请重新点击获取验证码");
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                Tools.ShowToast("验证码获取失败,请重新点击获取验证码");
            }
        });
    }

    private void setListener() {
        //登录提交
        btn_submit.setOnClickListener(v -> {
            // Mode is taken from which panel is visible, not from the toggle's label, although the
            // toggle keeps the two in step.
            if (rlDx.getVisibility() == View.VISIBLE) {
                //短信登录
                submitSmsLoginInfo();
            } else {
                //正常登录
                submitLoginInfo();
            }
        });
        //获取短信验证码
        btnGetdx.setOnClickListener(v -> {
            // Only emptiness is checked before sending; the phone number's format is left for the
            // server to reject.
            String phone = etphone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showInfoFialog("手机号不能为空");
                return;
            } else {
                sendSms();
            }
        });

        //短信登录
        tvDxlogin.setOnClickListener(v -> {
            // The toggle's own label holds the state: showing "短信登录" means password mode is
            // active. Tapping switches to SMS mode and sets the hint to phone. Switching back
            // clears any typed SMS code. initDx runs in both directions, so a countdown started in
            // SMS mode does not leave the send button disabled.
            if ("短信登录".contentEquals(tvDxlogin.getText())) {
                tvDxlogin.setText("密码登录");
                etphone.setHint("手机号");
                rlPwd.setVisibility(View.GONE);
                rlDx.setVisibility(View.VISIBLE);
            } else {
                tvDxlogin.setText("短信登录");
                etphone.setHint("账号");
                eddDx.setText("");
                rlPwd.setVisibility(View.VISIBLE);
                rlDx.setVisibility(View.GONE);
            }
            initDx();
        });

        //微信登录
        denglu_weixin_img.setOnClickListener(v -> {
            // Both third-party buttons require the checkbox. clearqqwxdata runs first so ids from
            // an earlier attempt cannot reach getuserbyopenid. The progress dialog stays up until
            // a listener branch or a handler closes it.
            if (xybox.isChecked()) {
                //微信登录
                clearqqwxdata();
                openWechatApp();
                showProgressDialog("登录中...");
            } else {
                showInfoFialog("请同意用户协议！");
            }
        });
        //QQ登录
        denglu_qq_img.setOnClickListener(v -> {
            if (xybox.isChecked()) {
                //QQ登录
                clearqqwxdata();
                openQQApp();
                showProgressDialog("登录中...");
            } else {
                showInfoFialog("请同意用户协议！");
            }
        });
        //注册账号
        zhuce_text.setOnClickListener(v -> startActivity(new Intent(this, RegisterAccountActivity.class)));
        //忘记密码
        wangjimima_text.setOnClickListener(v -> startActivity(new Intent(this, Wangjimima_Activity.class)));
        //点击刷新图片
        ivLoginCode.setOnClickListener(v -> getUUid());
        //关闭登录页
        findViewById(R.id.quxiaobutton).setOnClickListener(view -> finish());
    }

    /**
     * 拉取微信登录页面
     */
    private void openWechatApp() {
        // Removing a still-valid authorization makes the SDK run a fresh authorization, so the
        // callback reflects the account the user picks now rather than a cached one.
        Platform WX = ShareSDK.getPlatform(Wechat.NAME);
        if (WX.isAuthValid()) {
            WX.removeAccount(true);
        }
        // 监听回调
        WX.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_COMPLETE;
                    msg.obj = hashMap;
                    wxloginhandler.sendMessage(msg);
                } else {
                    closeProgressDialog();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (i == Platform.ACTION_USER_INFOR) {
                    wxloginhandler.sendEmptyMessage(MSG_AUTH_ERROR);
                } else if (i == Platform.ACTION_AUTHORIZING) {
                    wxloginhandler.sendEmptyMessage(MSG_AUTH_ERROR);
                } else {
                    closeProgressDialog();
                    PrintUtils.printStackTrace(throwable);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (i == Platform.ACTION_USER_INFOR) {
                    wxloginhandler.sendEmptyMessage(MSG_AUTH_CANCEL);
                } else {
                    closeProgressDialog();
                }
            }
        });
        //执行登录
        WX.SSOSetting(true);
        // showUser with null asks the SDK for the authorized user's own info. That result reaches
        // onComplete with ACTION_USER_INFOR.
        WX.showUser(null);
    }

    /**
     * 拉取QQ登录页面
     */
    private void openQQApp() {
        Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
        if (qqPlatform.isAuthValid()) {
            qqPlatform.removeAccount(true);
        }
        // 监听回调
        qqPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_COMPLETE;
                    // Instead of the callback map, QQ forwards the platform's stored data export,
                    // a JSON string. qqloginhandler parses that string for userID and nickname.
                    msg.obj = platform.getDb().exportData();
                    qqloginhandler.sendMessage(msg);
                } else {
                    closeProgressDialog();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable ex) {
                // Unlike WeChat, an error during the authorizing stage falls into the else branch
                // here. It closes the dialog and prints the trace without showing an error
                // message.
                if (i == Platform.ACTION_USER_INFOR) {
                    qqloginhandler.sendEmptyMessage(MSG_AUTH_ERROR);
                } else {
                    closeProgressDialog();
                    PrintUtils.printStackTrace(ex);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (i == Platform.ACTION_USER_INFOR) {
                    qqloginhandler.sendEmptyMessage(MSG_AUTH_CANCEL);
                } else {
                    closeProgressDialog();
                }
            }
        });
        //执行登录
        qqPlatform.SSOSetting(false);
        qqPlatform.showUser(null);
    }

    //倒计时刷新获取验证码按钮，计时到0时恢复
    private Handler DxHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                btnGetdx.setEnabled(true);
                btnGetdx.setText("获取验证码");
                dxTimer.cancel();
                dxCount = 60;
            } else {
                btnGetdx.setText(msg.what + "秒");
            }
        }
    };

    /**
     * 发送短信验证码
     */
    private void sendSms() {
        // A reply code of 200 closes the progress dialog, shows a toast and starts the countdown
        // through click(). Any other code, and a network failure, show the server message and
        // leave the button enabled so the user can try again.
        showProgressDialog();
        //请求发送短信验证码接口
        SendSms smsrequest = new SendSms(etphone.getText().toString());
        smsrequest.ucpost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                if (apiUtil.getCode() == 200) {
                    closeProgressDialog();
                    Tools.ShowToast("验证码已发送，请留意您的手机信息！");
                    click();
                } else {
                    showInfoFialog(apiUtil.getMsg());
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                showInfoFialog(apiUtil.getMsg());
            }
        });
    }

    //点击短信获取后显示验证码输入框
    private void showCodeDialog() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        yzDialog = new ZhuceYanzhengDialog();
        yzDialog.setOnClick((d, code, uuid) -> setyanzhengmadata(code, uuid));
        yzDialog.show(ft, "dialog");
    }

    private void setyanzhengmadata(String code, String uuid) {
        showProgressDialog();
        GetSmsCode getcodere = new GetSmsCode(uuid, code, etphone.getText().toString());
        getcodere.ucpost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                if (apiUtil.getCode() == 200) {
                    closeProgressDialog();
                    yzDialog.dismiss();
                    Tools.ShowToast("验证码已发送，请留意您的手机信息！");
                    click();
                } else {
                    showInfoFialog(apiUtil.getMsg());
                    yzDialog.getYanzhengmaImg();
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                showInfoFialog(apiUtil.getMsg());
                yzDialog.getYanzhengmaImg();
            }
        });
    }

    //短信登录UI初始化
    private void initDx() {
        // Acts only once a countdown has been started. It cancels the timer and also removes
        // queued tick messages, because a tick already posted would otherwise overwrite the
        // restored label with a seconds value.
        if (dxTimer != null) {
            btnGetdx.setText("获取验证码");
            dxCount = 60;
            dxTimer.cancel();
            DxHandler.removeCallbacksAndMessages(null);
            btnGetdx.setEnabled(true);
        }
    }

    public void click() {
        // The button is disabled before scheduling so a second SMS cannot be requested during the
        // countdown. The timer starts with delay 0, so the first tick posts 60 at once, then
        // repeats every 1000 ms. dxCount-- runs on the timer thread, posting the current value
        // before decrementing it.
        btnGetdx.setEnabled(false);

        dxTimer = new Timer();
        dxTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                DxHandler.sendEmptyMessage(dxCount--);
            }
        }, 0, 1000);
    }

    /**
     * 通过干将用户换取UC令牌
     *
     * @param ascmap 干将用户信息中的ascmap字段
     */
    private void getUcGjUserAuth(String ascmap) {
        // Used by the third-party path after getuserbyopenid has filled Const.gz_userinfo. It
        // exchanges that profile's ascmap for a UC token. On success it stores and saves the
        // token, logs in with the already-filled profile and then fetches the WMS token. On
        // failure it discards the profile and shows the message, leaving the user on this screen.
        showProgressDialog();
        UcGjUserAuth req = new UcGjUserAuth(ascmap);
        req.get(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                UcGjUserAuth res = (UcGjUserAuth) apiUtil;
                Const.uc_token = res.mResponse;
                // A missing isNoPwd is stored as "0", so later reads of Const.isNoPwd get a string
                // rather than null.
                Const.isNoPwd = res.mResponse.getIsNoPwd() != null ? res.mResponse.getIsNoPwd() : "0";
                UserUtils.saveUcToken();
                String lasttime = res.mResponse.getLasttime();
                // An empty or null lasttime is saved as "", so the stored value is never null.
                MMKVUtils.putString("lasttime", !StringUtils.isNotEmpty(lasttime) ? "" : lasttime);
                UserUtils.logIn(Const.gz_userinfo);
                getWmsToken();
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                Const.gz_userinfo = new single_gz_userinfo_data();
                showInfoFialog(apiUtil.getMsg());
            }
        });
    }

    /**
     * 获取WMS-Token
     */
    private void getWmsToken() {
        // Reached only from the third-party path. It continues to successLogin on both outcomes,
        // so login does not depend on the WMS token. Const.wms_token is replaced only on success;
        // on failure it keeps whatever value it had.
        WmsGjUserAuth authreq = new WmsGjUserAuth();
        authreq.wmspost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                WmsGjUserAuth req = (WmsGjUserAuth) apiUtil;
                Const.wms_token = req.mResponse;
                successLogin();
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                successLogin();
            }
        });
    }

    //权限认证成功后跳转
    private void successLogin() {
        closeProgressDialog();
        loginSuccess();
    }

    /**
     * Sends three broadcasts so other screens can refresh their state. Receivers must listen for
     * these exact action strings. It then shows a toast, asks ChatHelper for the unread message
     * count and closes this screen.
     */
    private void loginSuccess() {
        //登录成功
        Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SHUAXINWEIDU");
        Tools.SendBroadCast(getApplicationContext(), "BROADCAST_LOGIN_SUCCESS");
        Tools.SendBroadCast(getApplicationContext(), "BROADCAST_GETMYCONCERNSHANGQUAN");
        closeProgressDialog();
        Tools.ShowToast("登录成功，感谢您的使用");
        // 获取未读消息数
        new ChatHelper(this).getUnReadMsgNumber();

        finish();
    }

    /**
     * Empties all third-party ids so a new WeChat or QQ attempt starts with no leftovers from a
     * previous one.
     */
    private void clearqqwxdata() {
        qq_token = "";
        qq_expires = "";
        qq_openid = "";
        wxopenid = "";
        wxunionid = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 用户名登录
     **/
    private void submitLoginInfo() {

        // Checks run in order, and the first failing check shows its prompt and stops. Example:
        // with account and password typed but no captcha loaded yet, the user sees "暂未获取到验证码",
        // getUUid is retried and no request is sent.
        if (!xybox.isChecked()) {
            showInfoFialog("请同意用户协议！");
            return;
        }
        String phone = etphone.getText().toString();
        String password = etpassword.getText().toString();
        String yzm = etCode.getText().toString();
        if ("".equals(phone)) {
            showInfoFialog("请输入登录账号");
        } else if ("".equals(password)) {
            showInfoFialog("请输入账号密码");
        } else if (StringUtils.isEmpty(uuid)) {
            showInfoFialog("暂未获取到验证码");
            getUUid();
        } else if (StringUtils.isEmpty(yzm)) {
            showInfoFialog("请输入右侧图片计算结果");
        } else {
            showProgressDialog("登录中,请稍后...");
            GetAuthToken loginpost = new GetAuthToken(phone, password, uuid, yzm);
            // Sent form-urlencoded with account, password, captcha uuid and the typed answer. The
            // raw JSON reply goes to success, where it is inspected before being parsed into a
            // token.
            loginpost.urlencoded(new ApiListener() {
                @Override
                public void success(ApiUtil apiUtil) {
                    JSONObject res = ((GetAuthToken) apiUtil).mResponse;
                    try {
                        // getBoolean throws when needSms is missing or is not a boolean. The catch
                        // treats the reply as an ordinary token, so a reply without the flag still
                        // logs in through initUcToken.
                        boolean needSms = res.getBoolean("needSms");
                        if (needSms) {
                            closeProgressDialog();
                            // 需要短信验证码登录
                            String maskedPhone = res.optString("maskedPhone");
                            String uniqueId = res.optString("uniqueId");
                            showSmsLoginDialog(maskedPhone, uniqueId);
                        } else {
                            // 正常密码登录
                            initUcToken(res);
                        }
                    } catch (Exception e) {
                        initUcToken(res);
                    }
                }

                @Override
                public void failure(ApiUtil apiUtil) {
                    // On failure the token is cleared and a new captcha is fetched, because the
                    // typed answer belongs to the uuid that was just used.
                    Const.uc_token = new AuthToken();
                    showInfoFialog(apiUtil.getMsg());
                    getUUid();
                }
            });
        }
    }

    /**
     * 初始化用户信息
     */
    private void initUcToken(JSONObject res) {
        // Gson maps the raw reply onto AuthToken. Both access and refresh dates are stamped with
        // the current time in milliseconds before saving. The token is then routed by
        // userinfocode: "1" or "2" opens openUcDialog, and anything else loads the profile. An
        // exception during routing also falls back to getGanjiangInfo.
        AuthToken authToken = new Gson().fromJson(res.toString(), AuthToken.class);
        long time = TimeUtils.getNowMills();
        authToken.setAccess_date(time);
        authToken.setRefresh_date(time);
        Const.uc_token = authToken;
        Const.isNoPwd = authToken.getIsNoPwd() != null ? authToken.getIsNoPwd() : "0";
        UserUtils.saveUcToken();
        String lasttime = Const.uc_token.getLasttime();
        MMKVUtils.putString("lasttime", !StringUtils.isNotEmpty(lasttime) ? "" : lasttime);

        try {
            // Writing "1".equals(...) means a null userinfocode goes to the profile branch instead
            // of throwing.
            if ("1".equals(Const.uc_token.getUserinfocode()) || "2".equals(Const.uc_token.getUserinfocode())) {
                //1 首次登陆  2  密码失效
                closeProgressDialog();
                openUcDialog();
            } else {
                getGanjiangInfo();
            }
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
            getGanjiangInfo();
        }
    }

    /**
     * 短信验证码登录
     */
    private void submitSmsLoginInfo() {
        // Same structure as password login, but the second field is the SMS code and the image
        // captcha is still required. Order of checks: phone, SMS code, uuid, captcha answer.
        if (!xybox.isChecked()) {
            showInfoFialog("请同意用户协议！");
            return;
        }
        String phone = etphone.getText().toString();
        String code = eddDx.getText().toString();
        String yzm = etCode.getText().toString();
        if ("".equals(phone)) {
            showInfoFialog("请输入登录手机号");
        } else if ("".equals(code)) {
            showInfoFialog("请输入短信验证码");
        } else if (StringUtils.isEmpty(uuid)) {
            showInfoFialog("暂未获取到图片验证码");
            getUUid();
        } else if (StringUtils.isEmpty(yzm)) {
            showInfoFialog("请输入右侧图片计算结果");
        } else {
            showProgressDialog("登录中,请稍后...");
            GetSmsAuthToken smsRequest = new GetSmsAuthToken(phone, code, uuid, yzm);
            smsRequest.urlencoded(new ApiListener() {
                @Override
                public void success(ApiUtil apiUtil) {
                    // The reply is already parsed into an AuthToken, unlike the raw JSON handled
                    // by initUcToken, and no access or refresh dates are stamped on this path.
                    GetSmsAuthToken req = (GetSmsAuthToken) apiUtil;
                    Const.uc_token = req.mResponse;
                    Const.isNoPwd = req.mResponse.getIsNoPwd() != null ? req.mResponse.getIsNoPwd() : "0";
                    UserUtils.saveUcToken();
                    try {
                        //userinfocode   1 首次登陆  2  密码失效
                        String lasttime = Const.uc_token.getLasttime();
                        MMKVUtils.putString("lasttime", !StringUtils.isNotEmpty(lasttime) ? "" : lasttime);

                        // Same routing as initUcToken: "1" or "2" stops at the dialog, and any
                        // other code loads the profile.
                        if ("1".equals(Const.uc_token.getUserinfocode()) || "2".equals(Const.uc_token.getUserinfocode())) {
                            //1 首次登陆  2  密码失效
                            closeProgressDialog();
                            openUcDialog();
                        } else {
                            getGanjiangInfo();
                        }
                    } catch (Exception e) {
                        PrintUtils.printStackTrace(e);
                        getGanjiangInfo();
                    }
                }

                @Override
                public void failure(ApiUtil apiUtil) {
                    Const.uc_token = new AuthToken();
                    showInfoFialog(apiUtil.getMsg());
                    getUUid();
                }
            });
        }
    }

    //弹出修改密码弹窗提示
    private void openUcDialog() {
        String title = "";
        // The title depends on userinfocode. "1" gets the password-strength message. Any other
        // code, which from the callers can only be "2", gets the phone-binding message.
        if ("1".equals(Const.uc_token.getUserinfocode())) {
            title = "您当前输入密码不符合密码强度要求，请重新设置密码";
        } else {
            title = "您在登录前需要先绑定手机号";
        }
        new MyDialog(LoginActivity.this, R.style.MyDialog, title, "前往", "关闭", new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = null;
                if ("1".equals(Const.uc_token.getUserinfocode())) {
                    intent = new Intent(LoginActivity.this, Wangjimima_Activity.class);
                    intent.putExtra("title", "修改密码");
                } else {
                    intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                }
                startActivity(intent);
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                Const.uc_token = new AuthToken();
                // 重新获取验证码
                getUUid();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
                Const.uc_token = new AuthToken();
                // 重新获取验证码
                getUUid();
            }
        }).show();
    }

    /**
     * 获取干将用户
     */
    private void getGanjiangInfo() {
        // Looks up the profile by the UC user id through the WMS endpoint. fromJson fills
        // Const.gz_userinfo in place and returns false for unusable data. A null reply or a false
        // result clears both profile and token, shows a toast and refreshes the captcha. Success
        // logs in and goes straight to loginSuccess, without the WMS-token step used by the
        // third-party path.
        Map<String, Object> map = new HashMap<>();
        map.put("usercode", Const.uc_token.getUcuserid());
        GetGjUserApi gjUserApi = new GetGjUserApi(map);
        gjUserApi.wmspost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                JSONObject res = ((GetGjUserApi) apiUtil).mResponse;
                if (res == null || !Const.gz_userinfo.fromJson(res)) {
                    closeProgressDialog();
                    Const.gz_userinfo = new single_gz_userinfo_data();
                    Const.uc_token = new AuthToken();
                    Tools.ShowToast("登录失败，请检查您的账号密码后重试！");
                    getUUid();
                } else {
                    UserUtils.logIn(Const.gz_userinfo);
                    loginSuccess();
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                closeProgressDialog();
                Const.uc_token = new AuthToken();
                Tools.ShowToast("登录失败，请检查您的账号密码后重试！");
                getUUid();
            }
        });
    }


    /**
     * 获取干将用户信息
     */
    private void getuserbyopenid() {
        // Builds a query with exactly one key. qqopenid2 is used when a QQ openid is present,
        // otherwise wxopenid2. If neither is set, it shows a toast and returns before any request.
        // The handlers clear the other platform's id, so QQ's precedence here only matters if both
        // were somehow set.
        Map<String, Object> map = new HashMap<>();
        if (StringUtils.isNotEmpty(qq_openid)) {
            map.put("qqopenid2", qq_openid);
        } else {
            if (StringUtils.isNotEmpty(wxopenid)) {
                map.put("wxopenid2", wxopenid);
            } else {
                Tools.ShowToast("第三方登录失败");
                return;
            }
        }
        GetGjUserApi gjUserApi = new GetGjUserApi(map);
        gjUserApi.wmspost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                JSONObject res = ((GetGjUserApi) apiUtil).mResponse;
                // A found profile continues to getUcGjUserAuth with its ascmap. A missing or
                // unusable profile means no account is linked to this openid yet. In that case all
                // third-party ids and the nickname are packed into the "userdata" extra, and
                // ThirdBindPhoneActivity opens while this screen stays open.
                if (res != null && Const.gz_userinfo.fromJson(res)) {
                    String ascmap = res.optString("ascmap");
                    getUcGjUserAuth(ascmap);
                } else {
                    closeProgressDialog();
                    single_logindata_info logindata = new single_logindata_info();
                    logindata.wxopenid = wxopenid;
                    logindata.wxunionid = wxunionid;
                    logindata.qq_expires = qq_expires;
                    logindata.qq_openid = qq_openid;
                    logindata.qq_token = qq_token;
                    logindata.nickname = logininfo.nickname;

                    Intent intent = new Intent(LoginActivity.this, ThirdBindPhoneActivity.class);
                    intent.putExtra("userdata", logindata);
                    startActivity(intent);
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                closeProgressDialog();
                Tools.ShowToast(apiUtil.getMsg());
            }
        });
    }

    /**
     * QQ登录回调
     */
    @SuppressLint("HandlerLeak")
    private final Handler qqloginhandler = new Handler() {
        public void handleMessage(Message msg) {

            // msg.obj is the JSON string from the QQ data export. Both userID and nickname must be
            // non-empty; otherwise, or if parsing fails, the QQ failure message is shown. On
            // success the WeChat ids are cleared, so the bind-phone payload carries only QQ data.
            switch (msg.what) {
                case MSG_AUTH_COMPLETE:
                    try {
                        String jsonstring = (String) msg.obj;

                        JSONObject jobj = new JSONObject(jsonstring);

                        String openid = jobj.optString("userID");
                        String nickname = jobj.optString("nickname");

                        if (StringUtils.isNotEmpty(openid) && StringUtils.isNotEmpty(nickname)) {
                            qq_openid = openid;
                            wxopenid = "";
                            wxunionid = "";
                            logininfo = new single_logininfo();
                            logininfo.nickname = nickname;
                            getuserbyopenid();
                        } else {
                            closeProgressDialog();
                            showErrorFialog("QQ授权失败，获取QQ信息失败！");
                        }
                    } catch (Exception ex) {
                        closeProgressDialog();
                        showErrorFialog("QQ授权失败，获取QQ信息失败！");
                    }
                    break;
                // A cancel only closes the progress dialog with no message, so the user just stays
                // on the login screen.
                case MSG_AUTH_CANCEL:
                    closeProgressDialog();
                    break;
                case MSG_AUTH_ERROR:
                    closeProgressDialog();
                    showErrorFialog("QQ授权失败，请检查您是否安装QQ！");
                    break;
            }
        }
    };

    /**
     * 微信登录回调
     */
    @SuppressLint("HandlerLeak")
    private final Handler wxloginhandler = new Handler() {
        public void handleMessage(Message msg) {
            // The map must have non-null unionid, openid and nickname; the casts assume all three
            // are Strings. qq_openid is cleared because getuserbyopenid checks it first, and a
            // leftover QQ id would otherwise be used for this WeChat login. Unknown message codes
            // are treated the same as MSG_AUTH_ERROR.
            switch (msg.what) {
                case MSG_AUTH_COMPLETE:
                    HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;
                    if (hashMap != null && hashMap.get("unionid") != null && hashMap.get("openid") != null && hashMap.get("nickname") != null) {
                        wxunionid = (String) hashMap.get("unionid");
                        wxopenid = (String) hashMap.get("openid");
                        qq_openid = "";
                        logininfo = new single_logininfo();
                        logininfo.nickname = (String) hashMap.get("nickname");
                        getuserbyopenid();
                    } else {
                        closeProgressDialog();
                        showErrorFialog("微信授权失败，获取微信信息失败！");
                    }
                    break;
                case MSG_AUTH_CANCEL:
                    closeProgressDialog();
                    break;
                case MSG_AUTH_ERROR:
                    closeProgressDialog();
                    showErrorFialog("微信授权失败，请检查您是否安装微信！");
                    break;
                default:
                    closeProgressDialog();
                    showErrorFialog("微信授权失败，请检查您是否安装微信！");
                    break;
            }
        }
    };

    //弹出短信验证弹窗
    private void showSmsLoginDialog(String maskedPhone, String uniqueId) {
        // Removes any previous dialog with this tag so two are not stacked. addToBackStack lets
        // the back key dismiss the dialog by popping the transaction. The entered code is
        // submitted together with the uniqueId captured from the password reply. Cancelling leaves
        // the login screen unchanged.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("smsLoginDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        SmsLoginDialog dialog = new SmsLoginDialog();
        dialog.setData(maskedPhone, uniqueId);
        dialog.setListener(new SmsLoginDialog.SmsLoginListener() {
            @Override
            public void onSmsLogin(String smsCode) {
                // 重新发起登录请求
                submitSmsLoginWithCode(uniqueId, smsCode);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // 回到原始登录页面
            }
        });
        dialog.show(ft, "smsLoginDialog");
    }

    //密码+短信
    private void submitSmsLoginWithCode(String uniqueId, String smsCode) {
        // Completes the password-plus-SMS login using only uniqueId and the code. Success handling
        // and routing match the SMS login. Failure shows the message but keeps the token and the
        // captcha as they are.
        showProgressDialog("登录中,请稍后...");
        GetPwdSmsAuthToken smsRequest = new GetPwdSmsAuthToken(uniqueId, smsCode);
        smsRequest.urlencoded(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                GetPwdSmsAuthToken req = (GetPwdSmsAuthToken) apiUtil;
                Const.uc_token = req.mResponse;
                Const.isNoPwd = req.mResponse.getIsNoPwd() != null ? req.mResponse.getIsNoPwd() : "0";
                UserUtils.saveUcToken();
                try {
                    String lasttime = Const.uc_token.getLasttime();
                    MMKVUtils.putString("lasttime", !StringUtils.isNotEmpty(lasttime) ? "" : lasttime);

                    if ("1".equals(Const.uc_token.getUserinfocode()) || "2".equals(Const.uc_token.getUserinfocode())) {
                        //1 首次登陆  2  密码失效
                        closeProgressDialog();
                        openUcDialog();
                    } else {
                        getGanjiangInfo();
                    }
                } catch (Exception e) {
                    PrintUtils.printStackTrace(e);
                    getGanjiangInfo();
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                closeProgressDialog();
                showInfoFialog(apiUtil.getMsg());
            }
        });
    }

    private void registerBoradcastReceiver() {
        // Listens only for the registration-success action, so this screen closes when that
        // broadcast arrives.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_ZHUCECHENGGONG");
        //注册广播
        ReceiverUtils.registerReceiverCompat(this, BoradcastReceiver, myIntentFilter);
    }

    private final BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only one action, so the action is non-null here and the equals
            // check just confirms which one arrived.
            String action = intent.getAction();
            if (action.equals("BROADCAST_ZHUCECHENGGONG")) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration made in onCreate. Cancelling the timer and
        // clearing DxHandler's queue stops countdown ticks from reaching views of a destroyed
        // screen.
        super.onDestroy();
        unregisterReceiver(BoradcastReceiver);
        if (dxTimer != null) {
            dxTimer.cancel();
        }
        DxHandler.removeCallbacksAndMessages(null);
    }


}
