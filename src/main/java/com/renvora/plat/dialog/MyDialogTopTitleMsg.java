/*
 * Shows a dialog whose title and message are passed to the constructor and put into the layout's
 * two TextViews in onCreate. After that, initDialog stretches the window to the full display width
 * and pins it to the top of the screen, and a touch outside closes it.
 */
package com.renvora.plat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.jngs.library.platfrom.R;

/**
 * 带标题和简介的dialog
 * @packname com.renvora.plat.dialog
 */
public class MyDialogTopTitleMsg extends Dialog {
    //标题内容
    private String title;
    //简介
    private String content;
    //上下文
    private Context context;

    /**
     * 构造方法
     * @param context  上下文
     * @param title  标题
     * @param content 内容
     */
    public MyDialogTopTitleMsg(Context context, String title, String content) {

        super(context, R.style.MyDialog_xingbie);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls, or they find nothing and setText
        // fails.
        setContentView(R.layout.dialog_top_title);
        ((TextView) findViewById(R.id.dtt_tv_title)).setText(title);
        ((TextView) findViewById(R.id.dtt_tv_msg)).setText(content);

        initDialog(context);
    }

    /**
     * 初始化dialog
     * @param context
     */
    private void initDialog(Context context) {

        setCanceledOnTouchOutside(true);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Only the width is changed, to the full display width in pixels; the height keeps
        // whatever the window attributes already hold.
        p.width = d.getWidth();
        getWindow().setGravity(Gravity.TOP);
        // Edits to the LayoutParams take effect only once they are written back with
        // setAttributes.
        getWindow().setAttributes(p);
    }
}
