/*
 * Runs the account sign-up screen. onCreate wires the views, builds the agreement text whose three
 * titles open web pages, sets up the checkbox and registers a receiver that closes the screen on a
 * sign-up broadcast. The send-code button posts SendSms and, on a 200 code, starts a 60-second
 * countdown. A Timer thread posts the remaining seconds to the main-thread handler, which shows
 * them on the button. The confirm button checks the inputs and posts CreateGjUser. onDestroy
 * unregisters the receiver and stops the timer and handler.
 */
package com.renvora.jngs.main.ui.activity;

import android.annotation.SuppressLint;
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.main.ui.widget.ZhuceYanzhengDialog;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.utils.ButtonUtils;
import com.renvora.sdny.homett.uc.controller.CreateGjUser;
import com.renvora.sdny.homett.uc.controller.GetSmsCode;
import com.renvora.sdny.homett.uc.controller.SendSms;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;

import java.util.Timer;
import java.util.TimerTask;

/** @noinspection all*/
public class RegisterAccountActivity extends BaseAppCompatActivity {
    /**
     * Input views for name, invitation code, email, password, phone and SMS code; the
     * invitation-code field is looked up but never read here.
     */
    private EditText nicheng_edittext,yaoqingma_edittext,mima_email,mima_edit,shoujihao,yanzhengma;
    private Button queding,yanzhengma_btn;
    private Timer timer;
    private CheckBox yonghuxieyi_checkbox;
    private ZhuceYanzhengDialog dialog;
    private TelephonyManager telephonyManager;
    /**
     * SMS code captured when confirm is tapped and sent to CreateGjUser.
     */
    private String commitcode = "";
    /**
     * Seconds left in the countdown; the timer task decrements it and the handler resets it to 60
     * when 0 arrives.
     */
    private int count = 60;
    private TextView tvSelect;

    /**
     * Closes this screen when the sign-up-success action arrives; registered in initView and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("BROADCAST_ZHUCECHENGGONG")) {
                finish();
            }
        }
    };

    /**
     * The order matters: initView must find the views before setSelectData, setData and
     * setListener use them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhuce_main);
        initView();
        setSelectData();
        setData();
        setListener();
    }

    private void initView() {
        SetAppTitle("注册");
        PrepareComponents();
        // Registered here so it is active for the activity's whole life; onDestroy's
        // unregisterReceiver needs this registration to have happened.
        registerBoradcastReceiver();
        nicheng_edittext=findViewById(R.id.nicheng_edittext);
        yaoqingma_edittext=findViewById(R.id.yaoqingma_edittext);
        mima_email=findViewById(R.id.mima_email);
        mima_edit=findViewById(R.id.mima_edit);
        shoujihao=findViewById(R.id.shoujihao);
        yanzhengma=findViewById(R.id.yanzhengma);
        yanzhengma_btn=findViewById(R.id.yanzhengma_btn);
        queding=findViewById(R.id.queding);
        // Phone and code fields bring up the phone and numeric keyboards.
        shoujihao.setInputType(InputType.TYPE_CLASS_PHONE);
        yanzhengma.setInputType(InputType.TYPE_CLASS_NUMBER);
        yonghuxieyi_checkbox=findViewById(R.id.yonghuxieyi_checkbox);
        tvSelect = findViewById(R.id.tv_create_select);
    }

    /**
     * Each bracketed title gets its own ClickableSpan that opens WorkFlowWebActivity with a "url"
     * extra; the rest of the sentence stays plain.
     */
    private void setSelectData() {
        // 使用SpannableString创建富文本
        SpannableString spannableString = new SpannableString("我已阅读并同意《示例用户协议》、《会员服务协议》和《隐私政策》");

        // 为部分文本添加点击事件
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Blue text with no underline marks the title as a link.
                ds.setColor(Color.BLUE); // 设置文本颜色
                ds.setUnderlineText(false); // 去除下划线
            }

            @Override
            public void onClick(@NonNull View textView) {
                // The fast-double-click guard stops two taps from opening the page twice.
                if (!ButtonUtils.isFastDoubleClick()) {
                    // 启动WebActivity并传递URL参数
                    Intent intent = new Intent(RegisterAccountActivity.this, WorkFlowWebActivity.class);
                    intent.putExtra("url", "https://app.example/wechatdata/#/pages/help/user_privacy_agreement?xxlx=1");
                    startActivity(intent);
                }
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE); // 设置文本颜色
                ds.setUnderlineText(false); // 去除下划线
            }

            @Override
            public void onClick(@NonNull View textView) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(RegisterAccountActivity.this, WorkFlowWebActivity.class);
                    intent.putExtra("url", "https://app.example/wechatdata/#/pages/zhengshu_goumai/huiyuan_agreement");
                    startActivity(intent);
                }
            }
        };

        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE); // 设置文本颜色
                ds.setUnderlineText(false); // 去除下划线
            }

            @Override
            public void onClick(@NonNull View textView) {
                Intent intent = new Intent(RegisterAccountActivity.this, WorkFlowWebActivity.class);
                intent.putExtra("url", "https://app.example/wechatdata/#/pages/help/user_privacy_agreement?xxlx=3");
                startActivity(intent);
            }
        };

        // 获取文本中特定字符串的起始位置
        String textToClick1 = "《示例用户协议》";
        // indexOf finds the title's position, and the span covers it. Example: seven characters
        // come before this title, so it starts at 7 and, being 8 characters long, ends at 15.
        int startIndex1 = spannableString.toString().indexOf(textToClick1);
        int endIndex1 = startIndex1 + textToClick1.length();
        spannableString.setSpan(clickableSpan1, startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String textToClick2 = "《会员服务协议》";
        // Starts at 16, right after the separator at 15, and ends at 24.
        int startIndex2 = spannableString.toString().indexOf(textToClick2);
        int endIndex2 = startIndex2 + textToClick2.length();
        spannableString.setSpan(clickableSpan2, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String textToClick3 = "《隐私政策》";
        // Starts at 25 and, with 6 characters, ends at 31, the end of the text.
        int startIndex3 = spannableString.toString().indexOf(textToClick3);
        int endIndex3 = startIndex3 + textToClick3.length();
        spannableString.setSpan(clickableSpan3, startIndex3, endIndex3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置TextView的富文本属性和移动方式
        tvSelect.setHighlightColor(Color.TRANSPARENT);
        tvSelect.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        tvSelect.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setData(){
        Drawable drawable = getResources().getDrawable(R.drawable.login_checkbox);
        // setCompoundDrawables uses the drawable's own bounds, so it is sized here to 18dp square;
        // with no bounds it would not show.
        drawable.setBounds(0, 0, Tools.dip2px(getApplicationContext(), 18), Tools.dip2px(getApplicationContext(), 18));
        yonghuxieyi_checkbox.setCompoundDrawables(drawable, null, null, null);
        // The box starts unchecked, so the user must tick it before confirming.
        yonghuxieyi_checkbox.setChecked(false);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressLint("NonConstantResourceId")
    private void setListener(){
        yanzhengma_btn.setOnClickListener(view -> {
            // An empty phone number shows a toast and sends no request.
            if (TextUtils.isEmpty(shoujihao.getText().toString())){
                Tools.ShowToast("手机号不能为空");
            }else {
                sendSms();
            }
        });

        queding.setOnClickListener(view -> {
            // Checks run in order: agreement ticked, then name, phone and password non-empty. Only
            // the first failure is reported.
            if (!yonghuxieyi_checkbox.isChecked()){
                Tools.ShowToast("请同意用户协议！");
            }else {
                commitcode = yanzhengma.getText().toString();
                if (TextUtils.isEmpty(nicheng_edittext.getText())){
                    Tools.ShowToast("请输入您的姓名");
                }else if (TextUtils.isEmpty(shoujihao.getText())){
                    Tools.ShowToast("手机号不能为空");
                }else if (TextUtils.isEmpty(mima_edit.getText())){
                    Tools.ShowToast("请输入您的密码");
                }else {
                    yanzhengmajiancha();
                }
            }
        });

        shoujihao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send-code button is enabled only when the phone text is exactly 11
                // characters long; any other length disables it and greys its text.
                if (editable.toString().length() == 11){
                    yanzhengma_btn.setEnabled(true);
                    yanzhengma_btn.setTextColor(Color.parseColor("#ffffff"));
                }else {
                    yanzhengma_btn.setEnabled(false);
                    yanzhengma_btn.setTextColor(Color.parseColor("#89888A"));
                }
            }
        });

        yanzhengma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Confirm is enabled whenever the code field holds at least one character.
                if (editable.toString().length()!= 0){
                    queding.setEnabled(true);
                    queding.setTextColor(Color.parseColor("#ffffff"));
                }else {
                    queding.setEnabled(false);
                    queding.setTextColor(Color.parseColor("#89888A"));
                }
            }
        });
    }

    /**
     * A progress dialog shows while the request runs. A 200 code closes it and starts the
     * countdown through click(); any other code or a failure shows the server message instead.
     */
    private void sendSms(){
        showProgressDialog();
        new SendSms(shoujihao.getText().toString()).ucpost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                if (apiUtil.getCode() == 200){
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
     * Replaces any fragment tagged "dialog" with a new ZhuceYanzhengDialog in the same
     * transaction. The dialog's callback passes the two codes the user entered to
     * setyanzhengmadata.
     */
    private void showCodeDialog(){
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        dialog = new ZhuceYanzhengDialog();
        dialog.setOnClick((dialog, imgcode, mimacode) -> setyanzhengmadata(imgcode,mimacode));
        dialog.show(ft, "dialog");
    }

    /**
     * Listens only for the sign-up-success action.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_ZHUCECHENGGONG");
        ReceiverUtils.registerReceiverCompat(this, BoradcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and clearing the handler queue keep countdown ticks from reaching
        // views after the screen is gone.
        this.unregisterReceiver(BoradcastReceiver);
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Posts GetSmsCode with the two dialog codes and the phone number. On a 200 code it closes the
     * dialog and starts the countdown; otherwise it shows the message and calls the dialog's
     * getYanzhengmaImg again.
     */
    private void setyanzhengmadata(String imgcode,String mimacode){
        showProgressDialog();
        new GetSmsCode(mimacode,imgcode,shoujihao.getText().toString()).ucpost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                if (apiUtil.getCode() == 200){
                    closeProgressDialog();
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
    /**
     * Sends name, phone, captured code, password and email to CreateGjUser. Any success callback
     * shows the success toast and closes the screen, without checking the response code.
     */
    private void yanzhengmajiancha(){
        showProgressDialog("注册中");
        new CreateGjUser(nicheng_edittext.getText().toString(),
                shoujihao.getText().toString(),
                commitcode,
                mima_edit.getText().toString(),
                mima_email.getText().toString()).ucpost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                Tools.ShowToast("注册成功请前往登录页进行登录");
                finish();
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                showInfoFialog(apiUtil.getMsg());
            }
        });
    }

    /**
     * Runs on the thread that built the activity and receives the countdown values from the timer
     * thread, because only that thread may change the views.
     */
    private final Handler handler = new Handler(){

        @Override
        public void handleMessage(@NonNull Message msg) {
            // The value 0 ends the countdown: it re-enables the button, restores its label, stops
            // the timer and resets count so the next run starts at 60.
            if (msg.what==0){
                //  将按钮设置为可点击状态
                yanzhengma_btn.setEnabled(true);
                yanzhengma_btn.setText("获取验证码");
                timer.cancel();
                count = 60;

            }else {
                //  获取到handler传递过来的值，显示剩余秒数
                yanzhengma_btn.setText(msg.what+"秒");
            }
        }
    };

    /**
     * Cancelling an earlier timer and clearing queued messages first means only one countdown
     * drives the button at a time.
     */
    @SuppressLint("SetTextI18n")
    public void click(){
        //点击后将按钮设置为不可点击状态
        yanzhengma_btn.setEnabled(false);
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        count = 60;
        //  创建一个Timer对象
        timer = new Timer();
        //  创建一个定时任务
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // 这里用handler对象发送消息将count值传递出去
                handler.sendEmptyMessage(count--);
            }
        };
        // 将TimerTask与timer调度，每秒执行一次
        timer.schedule(task,0,1000);
    }
}
