// A small stand-in for the QMUI Android library's QMUIRadiusImageView (com.qmuiteam.qmui), written
// from this app's callers: they use it as an ImageView in layouts (icons with click listeners), so it
// is one. Only the members this app calls.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class QMUIRadiusImageView extends ImageView {

    public QMUIRadiusImageView(Context context) {
        super(context);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
