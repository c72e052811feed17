/*
 * Builds a modal dialog with a title, optional content text and up to two buttons plus a close
 * icon. Each button reports to a DialogClickListener. The constructor stores the texts and
 * listener. onCreate binds the views, then initView applies the texts and initDialog fixes the
 * width and blocks cancelling.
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

public class TitleContentDialog extends Dialog implements View.OnClickListener {
    Context context;
    private DialogClickListener listener;
    private String title;
    private String content;
    private String leftBtnText;
    private String rightBtnText;
    private TextView dialogLeft;
    private TextView dialogRight;
    private TextView tvTitle;
    private TextView tvtext;
    private ImageView guanbi;
    private TextView shu;

    /**
     * The dialog never dismisses itself, so each callback must close it if needed.
     */
    public interface DialogClickListener {
        /**
         * 左侧按钮回调
         *
         * @param dialog
         */
        void onLeftBtnClick(Dialog dialog);

        /**
         * 右侧按钮回调
         *
         * @param dialog
         */
        void onRightBtnClick(Dialog dialog);

        void onguanbiBtnClick(Dialog dialog);
    }

    /**
     * Leaves the texts and listener null, so initView shows the default title.
     */
    public TitleContentDialog(Context context) {
        super(context);
        this.context = context;
    }

    public TitleContentDialog(Context context, int themeResId, String title, String content,
                            String leftBtnText, String rightBtnText, DialogClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
        this.content = content;
        this.leftBtnText = leftBtnText;
        this.rightBtnText = rightBtnText;
        this.listener = listener;
    }
    /**
     * Uses views assigned in onCreate. Calling this before the dialog is created throws a
     * NullPointerException.
     */
    public void setTextSize(int size) {
        this.dialogLeft.setTextSize(size);
        this.dialogRight.setTextSize(size);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
        tvTitle = (TextView) findViewById(R.id.tv_restinfo_pop_tel_content);
        tvtext = (TextView) findViewById(R.id.tv_restinfo_pop_tel_text);
        dialogRight = (TextView) findViewById(R.id.dialog_textViewID1);
        dialogLeft = (TextView) findViewById(R.id.dialog_textViewID);
        guanbi=(ImageView)findViewById(R.id.guanbi) ;
        shu=(TextView)findViewById(R.id.shu);
        dialogLeft.setOnClickListener(this);
        dialogRight.setOnClickListener(this);
        guanbi.setOnClickListener(this);

        // Must run after the findViewById calls, because it writes to those views.
        initView();
        initDialog();
    }

    private void initDialog() {
        // Outside touches and cancel are both disabled, so only the buttons or the close icon can
        // end the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Consumes the first back-key event, so back does nothing. Repeated events fall
                // through as unhandled.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        // 设置dialog大小
        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = this.getWindow().getAttributes(); // 获取对话框当前的参数值

        // The division happens first. A 1080-pixel-wide screen gives 1080 / 6 = 180, and 180 * 5 =
        // 900.
        p.width = d.getWidth() / 6 * 5; // 宽度设置为屏幕的5/6
        this.getWindow().setAttributes(p); // 设置生效
    }

    private void initView() {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText("提示");
        } else {
            tvTitle.setText(title);
        }
        // The content view is shown only for non-empty content. Otherwise it keeps the visibility
        // set in the layout.
        if (!TextUtils.isEmpty(content)) {
            tvtext.setVisibility(View.VISIBLE);
            tvtext.setText(content);
        }
        // Only an exact empty string hides a button. A null text sets null on the button instead.
        // Hiding either button also hides the divider shu.
        if ("".equals(leftBtnText)) {
            shu.setVisibility(View.GONE);
            dialogLeft.setVisibility(View.GONE);
        } else {
            dialogLeft.setText(leftBtnText);
        }
        if ("".equals(rightBtnText)) {
            shu.setVisibility(View.GONE);
            dialogRight.setVisibility(View.GONE);

        } else {
            dialogRight.setText(rightBtnText);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes each click by view id to the matching callback. Unknown ids are ignored.
        switch (v.getId()) {
            case R.id.dialog_textViewID:
                listener.onLeftBtnClick(this);
                break;
            case R.id.dialog_textViewID1:
                listener.onRightBtnClick(this);
                break;
            case R.id.guanbi:
                listener.onguanbiBtnClick(this);
                break;
            default:
                break;
        }
    }


}
