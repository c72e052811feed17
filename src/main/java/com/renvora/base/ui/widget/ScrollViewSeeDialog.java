/*
 * A non-cancelable dialog that shows a title and a message in a scrolling layout with an ok and a
 * no button, both of which only report the tap to the DialogClickListener. onCreate binds the
 * views, registers the dialog as the click listener for both buttons and fills the texts. It then
 * blocks outside touches and the back key and sets the width to five-sixths of the screen.
 */
package com.renvora.base.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvora.base.manager.DialogClickListener;
import com.renvora.sdnysqclient.R;

public class ScrollViewSeeDialog extends Dialog implements View.OnClickListener {
    private String strTitle;//标题
    private String strMsg;//内容
    private final Context context;//上下文
    private final DialogClickListener listener;//接口
    private TextView tvTitle;
    private TextView tvText;

    /**
     * 展示内容弹窗（滚动条）
     *
     * @param context  activity
     * @param strTitle 标题
     * @param strMsg   内容
     * @param listener 接口回调
     */
    public ScrollViewSeeDialog(Context context, String strTitle, String strMsg, DialogClickListener listener) {
        // The theme is fixed to R.style.MyDialog, unlike the other two dialogs here, which take a
        // theme id from the caller.
        super(context, R.style.MyDialog);
        this.strTitle = strTitle;
        this.strMsg = strMsg;
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scroll_see);

        TextView btnOk = (TextView) findViewById(R.id.tv_dialog_see_ok);
        TextView btnNo = (TextView) findViewById(R.id.tv_dialog_see_no);
        tvText = (TextView) findViewById(R.id.tv_dialog_see_text);
        tvTitle = (TextView) findViewById(R.id.tv_dialog_see_title);
        btnOk.setOnClickListener(this);// 点击确认按钮
        btnNo.setOnClickListener(this);// 点击取消按钮
        initView();
        // initView runs after the lookups above, because it writes into tvTitle and tvText, which
        // are null until then.
        initDialog(context);
    }

    private void initDialog(Context context) {
        setCanceledOnTouchOutside(false);// 点击外部不消失, 不能返回键
        setCancelable(false);
        // The back key's first press is consumed here. With setCancelable(false),
        // the dialog closes only when the listener acts on the ok or no button.
        this.setOnKeyListener((dialog, keyCode, event) -> {
            //按键监听
            return KeyEvent.KEYCODE_BACK == keyCode && 0 == event.getRepeatCount();
        });
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (d.getWidth() / 6) * 5;//获取宽
        getWindow().setAttributes(p);
    }

    /**
     * 初始化显示内容
     */
    private void initView() {
        tvTitle.setText(strTitle);
        tvText.setText(strMsg);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; the dialog stays open until the listener dismisses it, since
        // this class never calls dismiss.
        if (v.getId() == R.id.tv_dialog_see_ok) {
            listener.onOkBtnClick(this);
        } else if (v.getId() == R.id.tv_dialog_see_no) {
            listener.onNoBtnClick(this);
        }
    }
}
