/*
 * Compound view for the anomaly-handling edit form; both constructors call init, which inflates
 * one fixed layout straight into this LinearLayout.
 */
package com.renvora.sdny.zhihuioa.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renvora.sdnysqclient.R;

/**
 * 异常处理 编辑布局
 */

public class AnomalyEditLinearLayout extends LinearLayout {

    public AnomalyEditLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public AnomalyEditLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated views as children of this layout.
        LayoutInflater.from(context).inflate(R.layout.item_anomaly_edit_linearlayout, this);
    }
}
