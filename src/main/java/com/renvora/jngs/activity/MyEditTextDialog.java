/*
 * Shows a modal dialog with a title, a text field, up to two text buttons and a close image. Each
 * tap is reported to a DialogClickListener along with the field text, trimmed of leading and
 * trailing whitespace. The constructor stores the title, the button labels and the listener.
 * onCreate finds the views, wires the three click targets, fills the labels, and then sets the
 * window's width and dismissal rules. The field has no length limit, and the dialog stays open
 * after a tap until the listener dismisses it.
 */
package com.renvora.jngs.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.sdnysqclient.R;

/**
 * 带输入框的dialog 有两个按钮
 */
public class MyEditTextDialog extends Dialog implements
        android.view.View.OnClickListener {

    Context context;
    private TextView title_text, dialog_textViewID;
    private TextView dialog_textViewID1, shu;
    private ImageView guanbi;
    private String leftBtnText, title, rightBtnText;
    /**
     * This field is public but is assigned only in onCreate, so it is null until the dialog has
     * been created.
     */
    public EditText edittext_shuru;
    private DialogClickListener listener;

    public static interface DialogClickListener {
        void onLeftBtnClick(Dialog dialog, String src);

        void onRightBtnClick(Dialog dialog, String src);

        void onguanbiBtnClick(Dialog dialog, String src);
    }

    public MyEditTextDialog(Context context) {
        super(context);
        title = "";
        this.context = context;
    }

    // theme
    public MyEditTextDialog(Context context, int theme, String title,
                            String strleft, String strright, DialogClickListener lsn) {
        super(context, theme);
        this.title = title;
        this.context = context;
        leftBtnText = strleft;
        rightBtnText = strright;
        this.listener = lsn;
    }

    /**
     * Sizes both button labels. Call it only after onCreate, when those views have been looked up.
     */
    public void setTextSize(int size) {
        dialog_textViewID.setTextSize(size);
        dialog_textViewID1.setTextSize(size);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit);
        title_text = (TextView) findViewById(R.id.title_text);
        dialog_textViewID1 = (TextView) findViewById(R.id.dialog_textViewID1);
        dialog_textViewID = (TextView) findViewById(R.id.dialog_textViewID);
        edittext_shuru = (EditText) findViewById(R.id.edittext_shuru);
        guanbi = (ImageView) findViewById(R.id.guanbi);
        shu = (TextView) findViewById(R.id.shu);

        dialog_textViewID.setOnClickListener(this);
        dialog_textViewID1.setOnClickListener(this);
        guanbi.setOnClickListener(this);
        // initView needs the views found above, and initDialog changes the window only after the
        // content is set.
        initView();
        initDialog(context);
    }

    private void initDialog(Context context) {
        setCanceledOnTouchOutside(false);// 点击外部不取消对话框
        // 设置不可取消，屏蔽返回键
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // A true return consumes Back events with a repeat count of zero, so Back cannot
                // close the dialog. With outside touches also disabled, the listener decides when
                // the dialog goes away.
                return keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0;
            }
        });
        // 设置dialog宽度
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The math is integer: a 1080-pixel display gives (1080 / 6) * 5 = 900, and 1085 also
        // gives 900 because the remainder is dropped.
        p.width = (d.getWidth() / 6) * 5;
        getWindow().setAttributes(p);
    }

    private void initView() {
        title_text.setText(title);
        // equals requires non-null labels. An empty label hides its button and the divider shu, so
        // the divider remains only when both labels are non-empty.
        if (leftBtnText.equals("")) {
            shu.setVisibility(View.GONE);
            dialog_textViewID.setVisibility(View.GONE);
        } else {
            dialog_textViewID.setText(leftBtnText);
        }
        if (rightBtnText.equals("")) {
            shu.setVisibility(View.GONE);
            dialog_textViewID1.setVisibility(View.GONE);
        } else {
            dialog_textViewID1.setText(rightBtnText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_textViewID:
                // trim removes surrounding whitespace, so "  abc " reaches the listener as "abc",
                // and a field holding only spaces arrives as an empty string.
                listener.onLeftBtnClick(this, edittext_shuru.getText().toString()
                        .trim());
                break;
            case R.id.dialog_textViewID1:
                listener.onRightBtnClick(this, edittext_shuru.getText().toString()
                        .trim());
                break;
            case R.id.guanbi:
                listener.onguanbiBtnClick(this, edittext_shuru.getText().toString()
                        .trim());
                break;
        }
    }
}
