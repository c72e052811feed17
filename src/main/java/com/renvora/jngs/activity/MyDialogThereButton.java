/*
 * Three-button dialog with a message line and a close icon: the constructor stores the texts and
 * listener, onCreate inflates the layout, fills it and sizes the window. The left, center and
 * right texts and the close icon all route to onClick, which calls the matching
 * DialogClickListener method with this dialog. The dialog never dismisses itself; outside touches
 * do not cancel it and back-key presses are consumed, so closing is left to the listener.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.sdnysqclient.R;

/**
* 功能：三按钮对话框
*/
public class MyDialogThereButton extends Dialog implements View.OnClickListener {

    Context context;
    private DialogClickListener listener;
    private String leftBtnText;
    private String rightBtnText;
    private String content;
    private String centerBtnText;
    private TextView dialog_textViewID;
    private TextView dialog_textViewID1;
    private TextView dialog_center;
    private TextView tv_restinfo_pop_tel_content,shu,shu2;
    private ImageView guanbi;


    /**
     * Each callback receives the dialog so the caller can dismiss it; nothing here dismisses it.
     */
    public interface DialogClickListener {
        void onLeftBtnClick(Dialog dialog);

        void onRightBtnClick(Dialog dialog);

        void onCenterBtnClick(Dialog dialog);
        void onguanbiBtnClick(Dialog dialog);
    }

    /**
     * With this constructor the texts and listener stay null.
     */
    public MyDialogThereButton(Context context) {
        super(context);
        this.context = context;
    }

    public MyDialogThereButton(Context context, int theme, String content,
                               String leftButtonText, String centerBtnText, String rightButtonText,
                               DialogClickListener listener) {
        super(context, theme);
        this.context = context;
        this.content = content;
        this.leftBtnText = leftButtonText;
        this.centerBtnText = centerBtnText;
        this.rightBtnText = rightButtonText;
        this.listener = listener;
    }

    /**
     * Only valid after onCreate has run, i.e. after show(), because the views are looked up there.
     */
    public void setTextSize(int textSize){
        dialog_textViewID.setTextSize(textSize);
        dialog_textViewID1.setTextSize(textSize);
        dialog_center.setTextSize(textSize);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_there_button);
        tv_restinfo_pop_tel_content = findViewById(R.id.tv_restinfo_pop_tel_content);
        dialog_textViewID1 = findViewById(R.id.dialog_textViewID1);
        dialog_textViewID = findViewById(R.id.dialog_textViewID);
        dialog_center = findViewById(R.id.dialog_center);
        guanbi = findViewById(R.id.guanbi);
        shu = findViewById(R.id.shu);
        shu2 = findViewById(R.id.shu2);

        // All four views share this one listener and are told apart by view id in onClick.
        dialog_textViewID.setOnClickListener(this);
        dialog_textViewID1.setOnClickListener(this);
        dialog_center.setOnClickListener(this);
        guanbi.setOnClickListener(this);

        // initView fills texts first, then initDialog applies window behaviour and size.
        initView();
        initDialog(context);
    }

    private void initDialog(Context context) {
        setCanceledOnTouchOutside(false);
        // 屏蔽返回键
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back events with repeat count 0 are consumed, so a normal back press does
                // nothing; other keys and repeated back events return false and get default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                } else {
                    return false;
                }
                return true;
            }
        });

        Display display = getWindow().getWindowManager().getDefaultDisplay();// 获取屏幕
        // Width is 5/6 of the screen, computed with integer division first: 1080 px gives 1080/6*5
        // = 900, and 1085 also gives 900.
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // 宽度设置为屏幕的5/6
        lp.width = display.getWidth() / 6 * 5;

        // 设置窗口大小
        getWindow().setAttributes(lp);
    }

    private void initView() {
        tv_restinfo_pop_tel_content.setText(content);

        // "".equals is used so a null text does not throw; only an empty string hides a button.
        // The left and right buttons share the divider shu, so hiding either removes it; shu2 goes
        // only with the center button. Example: "确定", "", "取消" keeps shu and hides shu2 and the
        // center button.
        if("".equals(leftBtnText)){
            shu.setVisibility(View.GONE);
            dialog_textViewID.setVisibility(View.GONE);
        }else{
            dialog_textViewID.setText(leftBtnText);
        }
        if("".equals(rightBtnText)){
            shu.setVisibility(View.GONE);
            dialog_textViewID1.setVisibility(View.GONE);

        }else{
            dialog_textViewID1.setText(rightBtnText);
        }
        if("".equals(centerBtnText)){
            shu2.setVisibility(View.GONE);
            dialog_center.setVisibility(View.GONE);

        }else{
            dialog_center.setText(centerBtnText);
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks only forward to the listener; buttons hidden in initView can no longer be
        // clicked.
        switch (v.getId()) {
            case R.id.dialog_textViewID:
                listener.onLeftBtnClick(MyDialogThereButton.this);
                break;
            case R.id.dialog_textViewID1:
                listener.onRightBtnClick(MyDialogThereButton.this);
                break;
            case R.id.dialog_center:
                listener.onCenterBtnClick(MyDialogThereButton.this);
                break;
            case R.id.guanbi://关闭
                listener.onguanbiBtnClick(MyDialogThereButton.this);
                break;
            default:
                break;
        }
    }
}
