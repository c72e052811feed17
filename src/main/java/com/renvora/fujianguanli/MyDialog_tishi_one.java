/*
 * Shows a full-width dialog anchored to the bottom of the screen with two text options, a top one
 * and a bottom one. Each option passes the dialog to the matching DialogClickListener callback.
 * onCreate inflates dialog_tishi_one, replaces each label only when a non-empty string was
 * supplied, wires both clicks to this object, and then sizes the window in initDialog. The
 * five-argument constructor is the one that supplies the texts, the theme and the listener.
 */
package com.renvora.fujianguanli;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jngs.library.platfrom.R;

/**
 * @类名: MyDialog_tishi_one
 */
public class MyDialog_tishi_one extends Dialog implements
        android.view.View.OnClickListener {
    private String strtitle = "";
    private String strtop = "";
    private String strbottom = "";
    Context context;

    private TextView top_text;
    private TextView bottom_text;
    private DialogClickListener listener;

    public MyDialog_tishi_one(Context context) {
        super(context);
        this.context = context;
    }

    // 构造函数
    public MyDialog_tishi_one(Context context, String Title, String Bottom,
                              int theme, DialogClickListener listener) {
        // The theme is handed to Dialog so the style applies before the content is set.
        super(context, theme);
        this.strtitle = Title;
        this.strbottom = Bottom;
        this.context = context;
        this.listener = listener;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tishi_one);
        top_text = (TextView) findViewById(R.id.top_text);
        bottom_text = (TextView) findViewById(R.id.bottom_text);
        // Empty strings keep the layout's own label text.
        if (!strtitle.equals("")) {
            top_text.setText(strtitle);
        }
        if (!strbottom.equals("")) {
            bottom_text.setText(strbottom);
        }
        top_text.setOnClickListener(this);
        bottom_text.setOnClickListener(this);
        // Runs after setContentView so the window already holds this dialog's content when its
        // attributes are changed.
        initDialog(context);
    }

    private void initDialog(Context context) {

        // A touch outside the dialog cancels it without calling either listener method.
        setCanceledOnTouchOutside(true);
        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = this.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width is taken from the default display so the dialog spans the screen.
        // setAttributes then applies it together with the bottom gravity set just before.
        p.width = d.getWidth(); // 宽度设置为全屏
        getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setAttributes(p); // 设置生效
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        // Clicks are routed by view id, so only the two labels reach the listener.
        int id = v.getId();
        if (id == R.id.top_text) {
            listener.onTopBtnClick(this);
        } else if (id == R.id.bottom_text) {
            listener.onBottomBtnClick(this);
        }

    }

    /**
     * @接口名 DialogClickListener
     * @功能描述 对话框点击事件监听接口
     */
    public interface DialogClickListener {
        public void onTopBtnClick(Dialog dialog);

        public void onBottomBtnClick(Dialog dialog);
    }
}
