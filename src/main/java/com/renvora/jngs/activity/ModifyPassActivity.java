/*
 * Password-change screen: Save runs checkPwd on the three fields, disables itself, shows a
 * progress dialog and calls updatePassWord, which runs sgyUpdatePassWord on a new thread and posts
 * its iRet as the message code. The handler built in onCreate dismisses the dialog, toasts a text
 * for the code, finishes the activity on 0 and re-enables Save afterwards. The handler is assigned
 * in onCreate after the click listeners, which is enough because no click can arrive before
 * onCreate returns. Cancel and the title-bar back button both just finish the activity.
 */
package com.renvora.jngs.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.jngs.dataopt.sgyUpdatePassWord;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import org.w3c.dom.Node;

/**
 * 修改密码Activity
 */
public class ModifyPassActivity extends Activity {
    private EditText modifypass_etOldpass;
    private EditText modifypass_etNewpass1;
    private EditText modifypass_etNewpass2;
    private Button modifypass_btnSave;
    private Button modifypass_btnCancel;
    private TextView apptitle;
    private Button btn_edit;

    private ProgressDialog progressDialog;

    private Handler handler;

    SharedPreferences preferences;

    /**
     * Returns "" instead of failing when the node is null; otherwise returns whatever getNodeValue
     * gives, which may itself be null.
     */
    private String GetNodeValue(Node oNode) {
        String sNodeValue = "";
        if (oNode != null)
            sNodeValue = oNode.getNodeValue();
        return sNodeValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypass);
        btn_edit = (Button) this.findViewById(R.id.editbutton);
        // The shared title bar's edit button has no use on this screen, so it is removed from the
        // layout rather than just hidden.
        btn_edit.setVisibility(View.GONE);
        apptitle = (TextView) this.findViewById(R.id.apptitle);
        apptitle.setText("密码修改");

        preferences = getSharedPreferences("phonemedical", MODE_APPEND);

        modifypass_etOldpass = findViewById(R.id.activity_modifypass_etOldpass);
        modifypass_etNewpass1 = findViewById(R.id.activity_modifypass_etNewpass1);
        modifypass_etNewpass2 = findViewById(R.id.activity_modifypass_etNewpass2);

        modifypass_btnSave = findViewById(R.id.activity_modifypass_btnSave);
        modifypass_btnCancel = findViewById(R.id.activity_modifypass_btnCancel);
        modifypass_btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        modifypass_btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Save is disabled before the request starts so a second tap cannot launch a
                // second worker thread; the handler turns it back on once a reply code arrives.
                if (checkPwd()) {
                    modifypass_btnSave.setEnabled(false);
                    showProgressDialog("更改密码", "数据传输中，请稍候...");
                    updatePassWord(modifypass_etOldpass.getText().toString(),
                            modifypass_etNewpass1.getText().toString());
                }
            }
        });

        // Created on the UI thread without a Looper argument, so it binds to the main looper and
        // handleMessage may touch views and show toasts.
        handler = new Handler() {
            // 0成功；1旧密码错误；2用户不存在；3失败；-1密码强度不足
            public void handleMessage(Message msg) {
                // The dialog may already have been closed with its "后台执行" button; the reply is
                // still handled here either way.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case 0:
                        Tools.ShowToast(ModifyPassActivity.this,"密码更改成功");
                        // Only code 0 closes the screen; every other code leaves the user on the
                        // form to retry.
                        ModifyPassActivity.this.finish();
                        break;
                    case 2:
                        Tools.ShowToast(ModifyPassActivity.this,"当前用户不存在，请重新登录系统");
                        break;
                    case 1:
                        Tools.ShowToast(ModifyPassActivity.this,"旧密码验证错误，请确认旧密码");
                        break;
                    case 3:
                        Tools.ShowToast(ModifyPassActivity.this,"用户密码修改失败，请重试...");
                        break;
                    case -1:
                        Tools.ShowToast("请设置包含数字、字母、特殊字符的至少八位密码");
                        break;
                    // Codes not listed above show no toast and only fall through to re-enabling
                    // Save.
                    default:

                        break;
                }
                // Runs for every code, including 0 where finish has already been requested.
                modifypass_btnSave.setEnabled(true);
            }
        };

        prevButtonInit();
    }

    private void prevButtonInit() {
        Button prevbutton = findViewById(R.id.quxiaobutton);
        prevbutton.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.ic_action_previous_item));
        prevbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ModifyPassActivity.this.finish();
            }
        });
        prevbutton.setVisibility(View.VISIBLE);
    }

    protected void updatePassWord(String strold, String strnew) {

        // Copied into final locals so the anonymous Runnable can capture them.
        final String strnew1 = strnew;
        final String strold1 = strold;
        new Thread(new Runnable() {

            @Override
            public void run() {
                sgyUpdatePassWord oUpdate = new sgyUpdatePassWord();
                oUpdate.newpwdString = strnew1;
                oUpdate.oldpwdString = strold1;
                // RunData runs synchronously on this worker thread, so iRet is read only after the
                // request has finished.
                oUpdate.RunData();
                Message message = handler.obtainMessage();
                // iRet is passed unchanged as msg.what, so its values must match the cases in the
                // handler.
                message.what = oUpdate.iRet;
                message.sendToTarget();
            }
        }).start();
    }

    /**
     * Checks run in order and stop at the first failure with a toast: old password, new password,
     * confirmation, then equality, e.g. "abc1" vs "abc2" gives "新密码两次输入不同". Strength is not
     * checked here; code -1 from the request reports that.
     */
    protected boolean checkPwd() {
        if (modifypass_etOldpass.getText().toString().equals("")) {
            Tools.ShowToast(this,"请输入旧密码");
            return false;
        }
        if (modifypass_etNewpass1.getText().toString().equals("")) {
            Tools.ShowToast(this,"请输入新密码");
            return false;
        }
        if (modifypass_etNewpass2.getText().toString().equals("")) {
            Tools.ShowToast(this,"请输入确认密码");
            return false;
        }
        if (!modifypass_etNewpass2.getText().toString().equals(modifypass_etNewpass1.getText().toString())) {
            Tools.ShowToast(this,"新密码两次输入不同");
            return false;
        }

        return true;
    }

    private void showProgressDialog(String title, String str) {
        // A new dialog is built on each call and replaces the field, so the handler dismisses only
        // the latest one.
        progressDialog = new ProgressDialog(ModifyPassActivity.this);
        progressDialog.setTitle(title);
        progressDialog.setMessage(str);
        // Cancelling, by back key or the "后台执行" button, closes only the dialog; the worker thread
        // keeps running and its reply is still handled.
        progressDialog.setCancelable(true);
        progressDialog.setButton("后台执行", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 关闭ProgressDialog
                progressDialog.cancel();
            }
        });
        progressDialog.show();
    }
}
