/*
 * Input dialog with an amount field and a content field, a confirm button on the left, a second
 * button on the right and a close icon. The type given to the constructor decides whether the
 * amount row shows: 0 shows and requires it, 1 and 2 hide it. A left click validates the fields
 * and then hands both texts to onLeftBtnClick; the other two clicks just call their callbacks, and
 * the dialog never dismisses itself. The window is 5/6 of the screen wide and closes on outside
 * touch.
 */
package com.renvora.jngs.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

/**
* 功能：参与修修对话框
*/
public class MyDialog_canyuxiuxiu extends Dialog implements View.OnClickListener {
    Context context;
    private DialogClickListener listener;
    private String leftBtnText;
    private String rightBtnText;
    /**
     * Public so callers can read or prefill the fields, but only after onCreate has looked them
     * up.
     */
    public EditText jine_edit,neirong_edit;
    private TextView dialog_textViewID;
    private TextView dialog_textViewID1;
    private TextView shu;
    private ImageView guanbi;
    private LinearLayout jine_l;
    /**
     * Stays 0 with the single-argument constructor, so the amount row is shown and required.
     */
    private int type = 0;

    public interface DialogClickListener {
        void onLeftBtnClick(Dialog dialog, String jine, String neirong);

        void onRightBtnClick(Dialog dialog);

        void onguanbiBtnClick(Dialog dialog);
    }

    public MyDialog_canyuxiuxiu(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * type comes before theme in the argument list.
     */
    public MyDialog_canyuxiuxiu(Context context, int type,int theme,
                                String leftButtonText, String rightButtonText,
                                DialogClickListener listener) {
        super(context, theme);
        this.type = type;
        this.context = context;
        this.leftBtnText = leftButtonText;
        this.rightBtnText = rightButtonText;
        this.listener = listener;
    }

    /**
     * Only valid after onCreate, because the two text views are null until then.
     */
    public void setTextSize(int textSize) {
        dialog_textViewID.setTextSize(textSize);
        dialog_textViewID1.setTextSize(textSize);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_canyuxiuxiu);
        jine_l = findViewById(R.id.jine_l);
        dialog_textViewID1 = findViewById(R.id.dialog_textViewID1);
        dialog_textViewID = findViewById(R.id.dialog_textViewID);
        jine_edit = findViewById(R.id.jine_edit);
        neirong_edit = findViewById(R.id.neirong_edit);
        guanbi = findViewById(R.id.guanbi);
        shu = findViewById(R.id.shu);

        dialog_textViewID.setOnClickListener(this);
        dialog_textViewID1.setOnClickListener(this);
        guanbi.setOnClickListener(this);

        // 只有type为0时显示金额输入
        switch (type) {
            case 0:
                jine_l.setVisibility(View.VISIBLE);
                break;
            case 1:
                jine_l.setVisibility(View.GONE);
                break;
            case 2:
                jine_l.setVisibility(View.GONE);
                break;
        }

        initView();
        initDialog(context);
    }

    private void initDialog(Context context) {
        setCanceledOnTouchOutside(true);

        Display display = getWindow().getWindowManager().getDefaultDisplay();// 获取屏幕
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // 宽度设置为屏幕的5/6
        lp.width = display.getWidth() / 6 * 5;

        // 设置窗口大小
        getWindow().setAttributes(lp);
    }

    private void initView() {
        // equals is called on the text itself, so both button texts must be non-null; an empty
        // string hides that button and the shared divider shu.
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
            case R.id.dialog_textViewID://确认参与
                // Validation before the callback: for type 0 an empty amount shows a toast and
                // returns; for every type an empty content does the same. Example: type 1, amount
                // "", content "abc" passes and the listener gets "" as the amount.
                if (type == 0) {
                    if(TextUtils.isEmpty(jine_edit.getText())){
                       Tools.ShowToast("请输入金额后参与！");
                       return;
                    }
                }
                if(TextUtils.isEmpty(neirong_edit.getText())){
                    Tools.ShowToast("请输入内容后参与！");
                    return;
                }
                // Both values are passed as raw strings; the amount is not parsed or checked as a
                // number here.
                listener.onLeftBtnClick(MyDialog_canyuxiuxiu.this,jine_edit.getText().toString(),neirong_edit.getText().toString());
                break;
            case R.id.dialog_textViewID1:
                listener.onRightBtnClick(MyDialog_canyuxiuxiu.this);
                break;
            case R.id.guanbi://关闭按钮
                listener.onguanbiBtnClick(MyDialog_canyuxiuxiu.this);
                break;
            default:
                break;
        }
    }
}
