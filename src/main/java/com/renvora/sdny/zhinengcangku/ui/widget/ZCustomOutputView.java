/*
 * Builds a horizontal row in code with a black title taken from the zTitle attribute and a dark
 * grey, right-aligned value label that fills the rest of the width. The value starts empty and
 * changes only through setContent.
 */
package com.renvora.sdny.zhinengcangku.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.sdnysqclient.R;

/**
 * A read-only form row: a title (zTitle in the layout) and the value shown with setContent.
 */
public class ZCustomOutputView extends LinearLayout {
    private final TextView tvContent;

    public ZCustomOutputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 12dp in pixels on all four sides, whereas the input row halves the vertical padding; at
        // density 2.0 this is 24 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TextView tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.BLACK);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvContent = new TextView(context);
        tvContent.setGravity(Gravity.END);
        tvContent.setTextColor(Color.DKGRAY);
        // Zero width with weight 1 makes the value take all width left after the title, so END
        // gravity pins it to the right edge.
        addView(tvContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZCustomView);
        tvTitle.setText(a.getString(R.styleable.ZCustomView_zTitle));
        a.recycle();
    }

    /**
     * Replaces the shown value; nothing else in the row changes.
     */
    public void setContent(String content) {
        tvContent.setText(content);
    }
}
