// A small stand-in for the AndroidUtilCode library (com.blankj.utilcode), written from this app's callers.
// Only the members this app calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /** Shows the soft keyboard when it is hidden and hides it when it is shown. */
    @SuppressWarnings("deprecation")
    public static void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
