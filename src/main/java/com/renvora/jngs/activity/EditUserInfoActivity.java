/*
 * Change-password screen: the user types a password twice, prepareUserData checks it, and
 * changeUserInfo sends it off through fm_changeUserInfo. The result comes back to submitHandler,
 * which closes the progress dialog and either shows success and closes the screen or shows a retry
 * message. initGui must run after setContentView, since it looks up the views in that layout.
 */
package com.renvora.jngs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvora.jngs.dataopt.fm_changeUserInfo;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.dataopt.fm_single_userinfo_Data;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

public class EditUserInfoActivity extends AbstractCwdtActivity_toolbar {

    private EditText edt_password;
    private EditText edt_repassword;
    private Button btn_submit;
    private Button btn_cancel;
    private fm_single_userinfo_Data cUserinfo_Data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farm_edituserinfo);
        PrepareComponents();
        SetAppTitle("修改密码");

        initGui();
    }

    /**
     * arg1 0 means success and closes the screen, and 1 means failure. Any other value only
     * dismisses the progress dialog.
     */
    private Handler submitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            switch (msg.arg1) {
                case 0:
                    Tools.ShowToast("信息更新成功！");
                    finish();
                    break;
                case 1:
                    Tools.ShowToast("信息更新失败，请重试！");
                    break;
            }
        }
    };

    private View.OnClickListener submitOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing is sent unless validation passes; each failed check has already shown its
            // own toast.
            if (!prepareUserData())
                return;
            changeUserInfo();
        }
    };

    /**
     * The dialog opened here is closed only in submitHandler, so the request must always post a
     * message back to it.
     */
    protected void changeUserInfo() {
        showProgressDialog("", "正在提交用户信息，请稍候...");
        fm_changeUserInfo fmcui = new fm_changeUserInfo();
        fmcui.retRows = this.cUserinfo_Data;
        fmcui.dataHandler = submitHandler;
        fmcui.RunDataAsync();
    }

    protected boolean prepareUserData() {
        // A new data object is built on each submit, and only Password is filled in.
        cUserinfo_Data = new fm_single_userinfo_Data();
        cUserinfo_Data.Password = edt_password.getText().toString();
        if (cUserinfo_Data.Password.equals("")) {
            Tools.ShowToast("请输入正确的登录密码！");
            return false;
        }


        String repassword = edt_repassword.getText().toString();
        if (repassword.equals("")) {
            Tools.ShowToast("请输入重复密码！");
            return false;
        }

        // Checked only after both fields are non-empty; for example, "abc" and "abd" reach this
        // point and are rejected as a mismatch.
        if (!repassword.equals(cUserinfo_Data.Password)) {
            Tools.ShowToast("两次输入的密码不一致！");
            return false;
        }

        return true;
    }

    private void initGui() {
        edt_password = (EditText) findViewById(R.id.edt_password);
        edt_repassword = (EditText) findViewById(R.id.edt_repassword);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_submit.setOnClickListener(submitOnClickListener);
    }
}
