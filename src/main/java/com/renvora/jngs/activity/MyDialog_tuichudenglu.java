/*
 * Shows a full-width, bottom-anchored dialog with a confirm row and a cancel row, and forwards
 * each tap to a DialogClickListener. The three constructors differ in whether a theme, a listener
 * and custom confirm text are given. onCreate inflates the layout, replaces the confirm row's text
 * when StringUtils.isEmpty reports content as not empty, wires both rows and sizes the window. An
 * outside touch cancels the dialog without any callback.
 */
package com.renvora.jngs.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvora.plat.util.StringUtils;
import com.renvora.sdnysqclient.R;

/**
 * 退出登录
 */
public class MyDialog_tuichudenglu extends Dialog implements android.view.View.OnClickListener {

    private Context context;
    private TextView tuichudenglu_text, quxiao_text;
    private DialogClickListener listener;
    private String content;

    public static interface DialogClickListener {
        void ontuichudengluBtnClick(Dialog dialog);

        void onQuxiaoBtnClick(Dialog dialog);
    }

    public MyDialog_tuichudenglu(Context context) {
        super(context);
        this.context = context;
    }

    //theme
    public MyDialog_tuichudenglu(Context context, int theme, DialogClickListener lsn) {
        super(context, theme);
        this.context = context;
        this.listener = lsn;
    }

    /**
     * This constructor lets callers replace the layout's confirm-row text with content.
     */
    public MyDialog_tuichudenglu(Context context, int theme, String content, DialogClickListener lsn) {
        super(context, theme);
        this.context = context;
        this.content = content;
        this.listener = lsn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tuichudenglu);
        tuichudenglu_text = (TextView) findViewById(R.id.tuichudenglu_text);
        quxiao_text = (TextView) findViewById(R.id.quxiao_text);
        // When content is empty, the layout's own confirm text stays.
        if (!StringUtils.isEmpty(content))
            tuichudenglu_text.setText(content);
        tuichudenglu_text.setOnClickListener(this);
        quxiao_text.setOnClickListener(this);
        initDialog(context);
    }

    private void initDialog(Context context) {
        setCanceledOnTouchOutside(true);// 单击取消对话框
        // 设置dialog宽度
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The window takes the full display width and sits at the bottom edge because of the
        // BOTTOM gravity.
        p.width = (d.getWidth());
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        // The listener is called only for the two rows; it receives the Dialog and must dismiss it
        // itself.
        switch (v.getId()) {
            case R.id.quxiao_text:
                listener.onQuxiaoBtnClick(this);
                break;
            case R.id.tuichudenglu_text:
                listener.ontuichudengluBtnClick(this);
                break;
            default:
                break;
        }
    }

}
