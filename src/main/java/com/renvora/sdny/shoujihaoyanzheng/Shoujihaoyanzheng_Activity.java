/*
 * Lets the user enter a phone number, request a verification code, and submit that code for
 * checking, returning user info to the calling screen on success. Tapping the code label checks
 * the number, starts an async Getyanzhengma_yanzheng request answered on yanzhengmaHandler, and
 * starts a 60-second Timer countdown that feeds handler. Tapping the confirm button shows a
 * progress dialog and runs Shoujihaoyanzheng_data with the number, the code and userdata. Its
 * reply arrives on yanzhengHandler, which closes the dialog and branches on arg1. The count field
 * is shared between the Timer thread and the main-thread handler.
 */
package com.renvora.sdny.shoujihaoyanzheng;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.jngs.activity.Getyanzhengma_yanzheng;
import com.renvora.jngs.activity.Shoujihaoyanzheng_data;
import com.renvora.jngs.activity.single_gz_userinfo_data;
import com.renvora.jngs.activity.single_logindata_info;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdnysqclient.R;

import java.util.Timer;
import java.util.TimerTask;

public class Shoujihaoyanzheng_Activity extends AbstractCwdtActivity_toolbar {

    private EditText shoujihao_edit,yanzhengma_edit;
    private TextView yanzhengma_text;
    private Button queding_btn;
    private Timer timer;
    /**
     * Starts as an empty instance and is replaced only when the launching intent carries a
     * "userdata" extra, so the verification request never gets a null logindata.
     */
    private single_logindata_info userdata=new single_logindata_info();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.shoujihaoyanzheng_main);
        this.SetAppTitle("手机号码验证");
        this.PrepareComponents();
         shoujihao_edit= (EditText) findViewById(R.id.shoujihao_edit);
         yanzhengma_edit= (EditText) findViewById(R.id.yanzhengma_edit);
        yanzhengma_text= (TextView) findViewById(R.id.yanzhengma_text);
        queding_btn= (Button) findViewById(R.id.queding_btn);

        yanzhengma_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(shoujihao_edit.getText())){
                    Tools.ShowToast("请输入手机号");
                }else if (shoujihao_edit.getText().toString().length()!=11){
                    Tools.ShowToast("请输入合法手机号");
                }else {
                    // The countdown starts at the same moment as the request and does not wait for
                    // the server's reply.
                    Getyanzhengmadata();
                    yanzhengmaclick();
                }
            }
        });


        queding_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(shoujihao_edit.getText())){
                    Tools.ShowToast("请输入手机号");
                }else if (TextUtils.isEmpty(yanzhengma_edit.getText())){
                    Tools.ShowToast("请输入验证码");
                }else {
                    showProgressDialog("","验证中...");
                    Shoujihaoyanzheng();
                }
            }
        });

        // Read in onCreate, before any click can run, so both listeners see the final userdata.
        if (getIntent().getSerializableExtra("userdata")!=null){
            userdata= (single_logindata_info) getIntent().getSerializableExtra("userdata");
        }

    }
    @Override
    protected void onDestroy() {
        if (timer!=null){
            timer.cancel();
        }
        // Drops countdown messages already queued, so none updates the label after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * Counts down from 60: each tick sends the current value, then decrements it, so messages
     * carry 60, 59, … 1, 0. When 0 arrives, the label is restored, the timer is cancelled and
     * count is reset to 60 for the next request.
     */
    private int count=60;
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==0){
                yanzhengma_text.setEnabled(true);
                yanzhengma_text.setTextColor(Color.parseColor("#333333"));
                yanzhengma_text.setText("获取验证码");
                timer.cancel();
                count = 60;
            }else{
                yanzhengma_text.setText(msg.what+"秒");
            }
        }
    };
    //验证码点击
    public void yanzhengmaclick(){
        yanzhengma_text.setEnabled(false);
        yanzhengma_text.setTextColor(Color.parseColor("#999999"));
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer thread; the value goes to the main thread as the message's
                // what, because only the main thread may touch the label.
                handler.sendEmptyMessage(count--);
            }
        }, 0, 1000);
    }
    //获取验证码
    private void Getyanzhengmadata(){
        Getyanzhengma_yanzheng dt=new Getyanzhengma_yanzheng();
        dt.phone=shoujihao_edit.getText().toString();
        dt.dataHandler=yanzhengmaHandler;
        dt.RunDataAsync();
    }
    private Handler yanzhengmaHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // arg1 0 means the code was sent; any other value shows msg.obj as a string, and shows
            // nothing if it is null.
            if (msg.arg1==0){
                Tools.ShowToast("验证码已发送，请留意您的手机信息！");
            }else{
                String mm= (String) msg.obj;
                if (mm!=null)
                    Tools.ShowToast(mm);
            }
        }
    };
    //验证
    private void Shoujihaoyanzheng(){
        Shoujihaoyanzheng_data dt=new Shoujihaoyanzheng_data();
        // Sends the login data received from the caller along with the number and code.
        dt.logindata=userdata;
        dt.usr_account=shoujihao_edit.getText().toString();
        dt.comitcode=yanzhengma_edit.getText().toString();
        dt.dataHandler=yanzhengHandler;
        dt.RunDataAsync();
    }
    private Handler yanzhengHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Closed first so the dialog disappears whatever the outcome, including unknown arg1
            // values.
            closeProgressDialog();
            // Case 0 passes the single_gz_userinfo_data back with RESULT_OK and finishes; case 1
            // shows the message text from singlefanhuidata; cases 2 and 3 show fixed messages and
            // keep the screen open for a retry.
            switch (msg.arg1){
                case 0:
                    Intent intent=new Intent();
                    intent.putExtra("userinfo", (single_gz_userinfo_data) msg.obj);
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
                case 1:
                    Tools.ShowToast(((singlefanhuidata) msg.obj).msg);
                    break;
                case 2:
                    Tools.ShowToast("登录失败,请返回重试");
                    break;
                case 3:
                    Tools.ShowToast("获取数据失败,请检查网络后重试！");
                    break;
            }
        }
    };

}
