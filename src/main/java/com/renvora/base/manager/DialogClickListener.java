/*
 * Callbacks for a two-button dialog, each given the dialog whose button was pressed.
 */
package com.renvora.base.manager;

import android.app.Dialog;

public interface DialogClickListener {
    public void onNoBtnClick(Dialog dialog);
    public void onOkBtnClick(Dialog dialog);
}
