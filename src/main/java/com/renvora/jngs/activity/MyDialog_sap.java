package com.renvora.jngs.activity;

import android.content.Context;

/**
 * The two-button message dialog of the SAP and home screens: the platform's
 * {@link com.renvora.plat.activity.MyDialog}, reached under this name (with its
 * DialogClickListener as MyDialog_sap.DialogClickListener).
 */
public class MyDialog_sap extends com.renvora.plat.activity.MyDialog {

    public MyDialog_sap(Context context, int theme, String content, String leftBtnText, String rightBtnText,
                        DialogClickListener listener) {
        super(context, theme, content, leftBtnText, rightBtnText, listener);
    }
}
