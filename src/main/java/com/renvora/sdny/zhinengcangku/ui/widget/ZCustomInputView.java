/*
 * Builds a horizontal row in code: a black title label on the left and a borderless, right-aligned
 * text field taking the remaining width, labelled from the zTitle and zHint attributes of the
 * ZCustomView styleable. Callers read the field through getContent, and judgeContentIsExist tells
 * whether anything but whitespace was typed.
 */
package com.renvora.sdny.zhinengcangku.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.sdnysqclient.R;

/**
 * A form row with a title and a text field (zTitle / zHint in the layout); getContent gives the trimmed text.
 */
public class ZCustomInputView extends LinearLayout {
    private final TextView tvTitle;
    private final EditText etContent;

    public ZCustomInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp converted to pixels; at a density of 2.0 this gives 24 px at the sides and 12 px at
        // top and bottom.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.BLACK);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        etContent = new EditText(context);
        etContent.setGravity(Gravity.END);
        etContent.setBackground(null);
        // Zero width with weight 1 lets the field fill whatever width the title leaves.
        addView(etContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The attributes come from the layout tag; the TypedArray is recycled once both strings
        // are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZCustomView);
        tvTitle.setText(a.getString(R.styleable.ZCustomView_zTitle));
        etContent.setHint(a.getString(R.styleable.ZCustomView_zHint));
        a.recycle();
    }

    public String getContent() {
        return etContent.getText().toString().trim();
    }

    public boolean judgeContentIsExist() {
        // Because getContent trims, input of only spaces counts as empty here.
        return getContent().length() > 0;
    }
}
