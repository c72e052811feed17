/*
 * Single callback for a one-button dialog, given the dialog that was clicked.
 */
package com.renvora.base.manager;

import android.app.Dialog;

public interface DialogOneClickListener {
    public void onBtnClick(Dialog dialog);
}
