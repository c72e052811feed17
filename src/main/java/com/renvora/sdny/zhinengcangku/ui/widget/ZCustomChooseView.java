package com.renvora.sdny.zhinengcangku.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.sdnysqclient.R;

/**
 * A form row for a value picked on another screen or from a list: title, the chosen text (or a hint) and a
 * delete mark. The screen keeps the chosen key with setSelect (an id, a list position...) and reads it back
 * with getSelect; clicking the row opens the chooser, the delete mark clears it.
 */
public class ZCustomChooseView extends LinearLayout {
    private final TextView tvTitle;
    private final TextView tvContent;
    private final ImageView imgDel;
    private Object select;

    public ZCustomChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.BLACK);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvContent = new TextView(context);
        tvContent.setGravity(Gravity.END);
        tvContent.setTextColor(Color.DKGRAY);
        tvContent.setPadding(pad, 0, pad, 0);
        addView(tvContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        imgDel = new ImageView(context);
        imgDel.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        imgDel.setVisibility(GONE);
        addView(imgDel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZCustomView);
        setTitle(a.getString(R.styleable.ZCustomView_zTitle));
        setHint(a.getString(R.styleable.ZCustomView_zHint));
        a.recycle();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setHint(String hint) {
        tvContent.setHint(hint);
    }

    public void setContent(String content) {
        tvContent.setText(content);
        imgDel.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
    }

    public Object getSelect() {
        return select;
    }

    public void setSelect(Object select) {
        this.select = select;
    }

    public void clearSelect() {
        select = null;
        setContent("");
    }

    /**
     * True when something has been chosen (a key and its text).
     */
    public boolean judgeContentIsExist() {
        return select != null && !TextUtils.isEmpty(tvContent.getText());
    }

    public void setImgDelOnClickListener(View.OnClickListener listener) {
        imgDel.setOnClickListener(listener);
    }
}
