// A small stand-in for the QMUI Android library's QMUITopBar (com.qmuiteam.qmui), written from this
// app's callers: the app only holds it as a field, so it is a plain bar container. Only the members
// this app calls.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class QMUITopBar extends RelativeLayout {

    public QMUITopBar(Context context) {
        super(context);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
