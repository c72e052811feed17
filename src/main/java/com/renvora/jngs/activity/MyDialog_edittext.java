/*
 * Shows a modal dialog with a title, a text field limited to four characters, up to two text
 * buttons and a close image, and reports each tap to a DialogClickListener along with the current
 * field text. The constructor stores the strings and the listener. onCreate runs when the dialog
 * is first created: it looks up the views, installs the length limit and click handlers, then
 * fills the views from the stored strings and sizes the window. Button clicks do not dismiss the
 * dialog here, so the listener receives the Dialog and closes it itself.
 */
package com.renvora.jngs.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

/**
 * 带输入框的dialog 有两个按钮
 */
public class MyDialog_edittext extends Dialog implements android.view.View.OnClickListener {

    Context context;
    private TextView title_text, dialog_textViewID;
    private TextView dialog_textViewID1, shu;
    private ImageView guanbi;
    private String leftBtnText, title, rightBtnText;
    public EditText edittext_shuru;
    /**
     * onClick calls this directly, so it must be supplied through the six-argument constructor
     * before any button can be tapped.
     */
    private DialogClickListener listener;

    public static interface DialogClickListener {
        void onLeftBtnClick(Dialog dialog, String src);

        void onRightBtnClick(Dialog dialog, String src);

        void onguanbiBtnClick(Dialog dialog, String src);
    }

    public MyDialog_edittext(Context context) {
        super(context);
        title = "";
        this.context = context;
    }

    //theme
    public MyDialog_edittext(Context context, int theme, String title, String strleft, String strright, DialogClickListener lsn) {
        super(context, theme);
        this.title = title;
        this.context = context;
        leftBtnText = strleft;
        rightBtnText = strright;
        this.listener = lsn;
    }

    /**
     * Works only after onCreate has assigned both button views; before that, these fields are
     * still null.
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
        edittext_shuru.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Anything past four characters is cut off. For example, typing a fifth letter
                // after "abcd" leaves "abcd", and pasting seven characters keeps the first four.
                // setText re-enters this watcher, but the new text has length 4, so the second
                // pass does nothing and the recursion stops.
                if (string.length() > 4) {
                    Tools.ShowToast("最多可输入四个字...");
                    edittext_shuru.setText(string.substring(0, 4));
                    // setText moves the cursor to the start, so it is put back after the fourth
                    // character.
                    edittext_shuru.setSelection(4);
                }
            }
        });
        dialog_textViewID.setOnClickListener(this);
        dialog_textViewID1.setOnClickListener(this);
        guanbi.setOnClickListener(this);
        // initView needs the views found above, and initDialog runs after setContentView so the
        // window already holds the layout.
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
                // Returning true consumes a Back key event whose repeat count is zero, so Back
                // does not dismiss the dialog. With outside touches also disabled, closing is left
                // to the listener.
                return keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0;
            }
        });
        // 设置dialog宽度
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The division happens first: a 1080-pixel display gives 180 * 5 = 900, and 1085 also
        // gives 900 because the remainder is dropped.
        p.width = (d.getWidth() / 6) * 5;
        getWindow().setAttributes(p);
    }

    private void initView() {
        title_text.setText(title);
        // Both button strings must be non-null because equals is called on them. An empty string
        // hides that button and the shared divider shu, so the divider shows only when both labels
        // are non-empty.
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
                // The raw, untrimmed field text is passed, and it is at most four characters long.
                listener.onLeftBtnClick(this, edittext_shuru.getText().toString());
                break;
            case R.id.dialog_textViewID1:
                listener.onRightBtnClick(this, edittext_shuru.getText().toString());
                break;
            case R.id.guanbi:
                listener.onguanbiBtnClick(this, edittext_shuru.getText().toString());
                break;
            default:
                break;
        }
    }
}
