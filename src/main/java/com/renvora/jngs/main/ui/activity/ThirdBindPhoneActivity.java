/*
 * Links a third-party login to a phone number. The caller passes the login data as the "userdata"
 * extra. The send-code text posts bindThirdSmsApi and, on success, starts a 60-second countdown
 * through a Timer and the main-thread handler. The confirm button posts bindThirdLoginApi with the
 * phone, code and third-party identifiers, then closes the screen on success.
 */
package com.renvora.jngs.main.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.activity.single_logindata_info;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.homett.opt.bindThirdLoginApi;
import com.renvora.sdny.homett.opt.bindThirdSmsApi;
import com.renvora.sdnysqclient.R;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

/** @noinspection all*/
public class ThirdBindPhoneActivity extends BaseAppCompatActivity {
    private EditText shoujihao_edit,yanzhengma_edit;
    private TextView yanzhengma_text;
    private Button queding_btn;
    /**
     * Defaults to an empty instance so the bind request can still read its fields when no extra
     * was passed.
     */
    private single_logindata_info userdata = new single_logindata_info();
    private Timer timer;
    private int count = 60;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoujihaoyanzheng_main);
        SetAppTitle("手机号绑定");
        PrepareComponents();
        Serializable logindata = getIntent().getSerializableExtra("userdata");
        if (logindata!=null){
            userdata = (single_logindata_info) logindata;
        }
        initView();
        setListener();
    }

    private void setListener(){
        yanzhengma_text.setOnClickListener(view -> {
            if (TextUtils.isEmpty(shoujihao_edit.getText())){
                Tools.ShowToast("请输入手机号");
            }else if (shoujihao_edit.getText().toString().length()!=11) {
                Tools.ShowToast("请输入合法手机号");
            }else {
                yanzhengma_text.setEnabled(false);
                guaranteeing();
            }
        });

        queding_btn.setOnClickListener(view -> {
            if (TextUtils.isEmpty(shoujihao_edit.getText())){
                Tools.ShowToast("请输入手机号");
            }else if (TextUtils.isEmpty(yanzhengma_edit.getText())){
                Tools.ShowToast("请输入验证码");
            }else {
                showProgressDialog("验证中...");
                Shoujihaoyanzheng();
            }
        });
    }

    private void initView(){
        shoujihao_edit = findViewById(R.id.shoujihao_edit);
        yanzhengma_edit = findViewById(R.id.yanzhengma_edit);
        yanzhengma_text = findViewById(R.id.yanzhengma_text);
        queding_btn = findViewById(R.id.queding_btn);
    }

    /**
     * Greys the text and starts ticking from count. Each tick posts count and then decrements it,
     * so 60 shows first and 0 arrives after 60 seconds.
     */
    public void yanzhengmaclick(){
        yanzhengma_text.setTextColor(Color.parseColor("#999999"));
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


    private void guaranteeing(){
        // On success the countdown starts; on failure the text is re-enabled at once and the
        // server message is shown.
        new bindThirdSmsApi(shoujihao_edit.getText().toString()).wmspost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                Tools.ShowToast("短信发送成功");
                yanzhengmaclick();
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                yanzhengma_text.setEnabled(true);
                Tools.ShowToast(apiUtil.getMsg());
            }
        });
    }

    private void Shoujihaoyanzheng(){
        // Sends the phone and code together with nickname, QQ token and openid, and WeChat unionid
        // and openid taken from userdata.
        new bindThirdLoginApi(shoujihao_edit.getText().toString(),yanzhengma_edit.getText().toString(),userdata.nickname,userdata.qq_token,userdata.qq_openid,userdata.wxunionid,userdata.wxopenid).wmspost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                closeProgressDialog();
                Tools.ShowToast("绑定成功，请重新点击第三方登录");
                finish();
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                closeProgressDialog();
                Tools.ShowToast(apiUtil.getMsg());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and drops queued ticks so no messages reach the views after destruction.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    private final Handler handler = new Handler(){

        @Override
        public void handleMessage(@NonNull Message msg) {
            // The value 0 restores the clickable state, dark color and label, stops the timer and
            // resets count to 60 for the next request.
            if (msg.what==0){
                //  将按钮设置为可点击状态
                yanzhengma_text.setEnabled(true);
                yanzhengma_text.setTextColor(Color.parseColor("#333333"));
                yanzhengma_text.setText("获取验证码");
                timer.cancel();
                count = 60;

            }else {
                //  获取到handler传递过来的值，显示剩余秒数
                yanzhengma_text.setText(msg.what+"秒");
            }
        }
    };
}
