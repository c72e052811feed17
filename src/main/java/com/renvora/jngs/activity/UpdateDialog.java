/*
 * A non-cancellable update prompt that shows a fixed question, optional detail text, up to two
 * labelled buttons and a close icon, and reports each click to a DialogClickListener. The
 * six-argument constructor stores the detail text, labels and listener. onCreate inflates the
 * layout, binds and wires the views, fills them in initView, then locks and sizes the window in
 * initDialog. The dialog never dismisses itself on a click; closing it is left to the listener,
 * which receives the dialog instance.
 */
package com.renvora.jngs.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.sdnysqclient.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    /**
     * Divider between the two buttons; it is hidden as soon as either button is hidden.
     */
    private TextView shu;
    /**
     * Left button; its clicks go to onLeftBtnClick.
     */
    private TextView dialog_textViewID;
    /**
     * Right button; its clicks go to onRightBtnClick.
     */
    private TextView dialog_textViewID1;
    private String content;
    private TextView tv_restinfo_pop_tel_content;
    private TextView tvtext;
    Context context;
    private ImageView guanbi;
    /** 两个按钮的文字 */
    private String leftBtnText;
    private String rightBtnText;
    private DialogClickListener listener;

    /**
     * Leaves content, both labels and the listener null, so no detail text shows, both buttons
     * stay visible with no set label, and clicks are ignored.
     */
    public UpdateDialog(Context context) {
        super(context);
        this.context = context;
    }

    public UpdateDialog(Context context, int themeResId, String content, String leftBtnText,
                               String rightBtnText, DialogClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.content = content;
        this.leftBtnText = leftBtnText;
        this.rightBtnText = rightBtnText;
        this.listener = listener;
    }

    /** 设置两个按钮的字体大小 */
    public void setTextSize(int size) {
        dialog_textViewID.setTextSize(size);
        dialog_textViewID1.setTextSize(size);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
        tv_restinfo_pop_tel_content = (TextView) findViewById(R.id.tv_restinfo_pop_tel_content);
        tvtext = (TextView) findViewById(R.id.tv_restinfo_pop_tel_text);
        dialog_textViewID1 = (TextView) findViewById(R.id.dialog_textViewID1);
        dialog_textViewID = (TextView) findViewById(R.id.dialog_textViewID);
        guanbi = (ImageView) findViewById(R.id.guanbi);
        shu = (TextView) findViewById(R.id.shu);
        dialog_textViewID.setOnClickListener(this);
        dialog_textViewID1.setOnClickListener(this);
        guanbi.setOnClickListener(this);
        /** 设置内容区域 */
        initView();
        /** 根据屏幕大小调整Dialog宽度 */
        initDialog(context);
    }

    /** 初始化Dialog */
    private void initDialog(Context con) {
        this.setCanceledOnTouchOutside(false);// 不点击Dialog外部消失
        this.setCancelable(false);
        // Back presses are consumed here as well as blocked by setCancelable(false); other keys
        // fall through to default handling.
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Only the first BACK event (repeat count 0) is consumed; held-key repeats return
                // false and are not handled here.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 按返回键不消失
                    return true;
                }
                return false;
            }
        });
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Integer division runs before the multiply, so a 1000 px wide display gives 1000 / 6 =
        // 166, then 166 * 5 = 830 px rather than 833.
        lp.width = display.getWidth() / 6 * 5;
        getWindow().setAttributes(lp);
    }

    /** 设置内容区域 */
    private void initView() {
        tv_restinfo_pop_tel_content.setText("检测到新版本，是否升级？");
        // The detail line is only made visible and filled when content is non-null and non-empty.
        if (!TextUtils.isEmpty(content)) {
            tvtext.setVisibility(View.VISIBLE);
            tvtext.setText(content);
        }
        // Only an exact empty string hides a button; a null label leaves it visible and sets null
        // text.
        if ("".equals(leftBtnText)) {
            shu.setVisibility(View.GONE);
            dialog_textViewID.setVisibility(View.GONE);
        } else {
            dialog_textViewID.setText(leftBtnText);
        }
        if ("".equals(rightBtnText)) {
            shu.setVisibility(View.GONE);
            dialog_textViewID1.setVisibility(View.GONE);
        } else {
            dialog_textViewID1.setText(rightBtnText);
        }
    }

    @Override
    public void onClick(View view) {
        // With no listener every click, close icon included, does nothing.
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.dialog_textViewID:
                listener.onLeftBtnClick(UpdateDialog.this);
                break;
            case R.id.dialog_textViewID1:
                listener.onRightBtnClick(UpdateDialog.this);
                break;
            case R.id.guanbi:
                listener.onguanbiBtnClick(UpdateDialog.this);
                break;
        }
    }

    public interface DialogClickListener {
        void onLeftBtnClick(Dialog dialog);

        void onRightBtnClick(Dialog dialog);
        void onguanbiBtnClick(Dialog dialog);
    }
}
