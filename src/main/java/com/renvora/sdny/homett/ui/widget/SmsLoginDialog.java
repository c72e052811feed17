/*
 * Shows a dialog for logging in with an SMS code. It displays a masked phone number, asks the
 * server to send a code for the uniqueId given through setData, and passes the typed code to a
 * SmsLoginListener. setData must be called before the view is created, because onCreateView reads
 * maskedPhone. After a successful send, a Timer posts the remaining seconds once a second from its
 * own thread to SmsHandler, which updates the button on the handler's thread and resets the
 * countdown at zero. The timer is stopped there or in onDestroy.
 */
package com.renvora.sdny.homett.ui.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.homett.uc.controller.SendUniSms;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class SmsLoginDialog extends DialogFragment {

    private EditText etSmsCode;
    private TextView tvGetSms;
    private TextView tvMaskedPhone;
    private Button btnCancel;
    private Button btnConfirm;

    private String maskedPhone;
    private String uniqueId;
    /**
     * Seconds left in the countdown. The timer thread decrements it, and the handler puts it back
     * to 60 when the count reaches zero.
     */
    private int smsCount = 60;
    private Timer smsTimer;

    private SmsLoginListener listener;

    /**
     * Handler() binds to the looper of the thread that builds the dialog, so that thread must be
     * the main thread for the view updates in handleMessage to be allowed.
     */
    private final SmsHandler SmsHandler = new SmsHandler(this);

    // 使用静态内部类 + 弱引用 避免 Handler 导致的内存泄漏
    private static class SmsHandler extends Handler {
        private final WeakReference<SmsLoginDialog> dialogRef;

        private SmsHandler(SmsLoginDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            SmsLoginDialog dialog = dialogRef.get();
            // 如果弱引用对象已经被回收，或者Fragment已经与Activity分离，则不处理消息
            if (dialog == null || dialog.getActivity() == null) {
                return;
            }
            // msg.what carries the seconds left. The timer posts 60, 59, … 1, 0; only 0 re-enables
            // the button, stops the timer and resets the count.
            if (msg.what == 0) {
                if (dialog.tvGetSms != null) {
                    dialog.tvGetSms.setEnabled(true);
                    dialog.tvGetSms.setText("获取验证码");
                }
                if (dialog.smsTimer != null) {
                    dialog.smsTimer.cancel();
                    dialog.smsTimer = null;
                }
                dialog.smsCount = 60;
            } else if (dialog.tvGetSms != null) {
                // Any other value, such as 42, is shown as "42秒", while the button stays disabled
                // from sendSms.
                dialog.tvGetSms.setText(msg.what + "秒");
            }
        }
    }

    public void setListener(SmsLoginListener listener) {
        this.listener = listener;
    }

    public void setData(String maskedPhone, String uniqueId) {
        this.maskedPhone = maskedPhone;
        this.uniqueId = uniqueId;
    }

    public QMUITipDialog tipDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.MyDialog_xingbie, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sms_login_dialog, container, false);

        tvMaskedPhone = view.findViewById(R.id.tv_masked_phone);
        etSmsCode = view.findViewById(R.id.et_sms_code);
        tvGetSms = view.findViewById(R.id.tv_get_sms);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnConfirm = view.findViewById(R.id.btn_confirm);

        // When no masked number was set, the text from the layout stays as it is.
        if (!TextUtils.isEmpty(maskedPhone)) {
            tvMaskedPhone.setText(maskedPhone);
        }

        tvGetSms.setOnClickListener(v -> {
            // Without a uniqueId no request is made, because the send call is built from it.
            if (TextUtils.isEmpty(uniqueId)) {
                Tools.ShowToast("参数错误");
                return;
            }
            sendSms();
        });

        btnCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            // The listener is told first, then the dialog is closed.
            dismiss();
        });

        btnConfirm.setOnClickListener(v -> {
            String smsCode = etSmsCode.getText().toString();
            if (TextUtils.isEmpty(smsCode)) {
                Tools.ShowToast("请输入短信验证码");
                return;
            }

            // Confirm does not dismiss the dialog; closing it is left to the listener's code, for
            // example after the login call returns.
            if (listener != null) {
                listener.onSmsLogin(smsCode);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 设置宽度
            DisplayMetrics dm = new DisplayMetrics();
            // The width is 90% of the screen width, so 972 px on a 1080 px display; the height
            // wraps the content.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_gzrw);
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
        // The window is set up before super.onStart, so the dialog appears with these settings
        // already in place.
        super.onStart();
    }

    /**
     * 释放Timer，防止内存泄漏
     */
    @Override
    public void onDestroy() {
        // Cancelling here stops a running countdown from posting after the dialog is destroyed;
        // the handler's weak reference and null-activity check cover messages already queued.
        super.onDestroy();
        if (smsTimer != null) {
            smsTimer.cancel();
            smsTimer = null;
        }
    }

    private void sendSms() {
        showProgressDialog("短信发送中");
        // The button stays disabled while the request runs, so repeated taps cannot start several
        // sends. It is re-enabled on any error, or by the handler when the countdown ends.
        tvGetSms.setEnabled(false);
        new SendUniSms(uniqueId).ucpost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                closeProgressDialog();
                // Only code 200 counts as sent and starts the countdown; any other code shows the
                // server message and frees the button at once.
                if (apiUtil.getCode() == 200) {
                    Tools.ShowToast("验证码已发送，请留意您的手机信息！");
                    startCountDown();
                } else {
                    tvGetSms.setEnabled(true);
                    Tools.ShowToast(apiUtil.getMsg());
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                closeProgressDialog();
                tvGetSms.setEnabled(true);
                Tools.ShowToast(apiUtil.getMsg());
            }
        });
    }

    private void startCountDown() {
        smsCount = 60;
        // The task runs with no initial delay and a 1000 ms period, so "60秒" appears at once and
        // the value 0 arrives about 60 seconds later.
        smsTimer = new Timer();
        smsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The current value is posted and then decremented, on the timer thread. All view
                // changes happen in the handler.
                SmsHandler.sendEmptyMessage(smsCount--);
            }
        }, 0, 1000);
    }

    public void showProgressDialog(String msg) {
        // A new tip dialog is built on every call and replaces the field, so closeProgressDialog
        // dismisses only the most recent one.
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();

        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    public void closeProgressDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * 短信登录监听器
     */
    public interface SmsLoginListener {
        /**
         * 短信登录
         *
         * @param smsCode 短信验证码
         */
        void onSmsLogin(String smsCode);

        /**
         * 取消登录
         */
        void onCancel();
    }
}
