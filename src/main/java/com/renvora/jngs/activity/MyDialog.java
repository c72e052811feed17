package com.renvora.jngs.activity;

import android.content.Context;

/**
 * The app's two-button message dialog under the name these screens import: the platform's
 * {@link com.renvora.plat.activity.MyDialog} (its DialogClickListener is reached as
 * MyDialog.DialogClickListener here too).
 */
public class MyDialog extends com.renvora.plat.activity.MyDialog {

    public MyDialog(Context context, int theme, String content, String leftBtnText, String rightBtnText,
                    DialogClickListener listener) {
        super(context, theme, content, leftBtnText, rightBtnText, listener);
    }

    /**
     * Neither the back key nor a tap outside closes the dialog; only its buttons do.
     */
    public void setNoFanhui() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
