// A small stand-in for the QMUI Android library's QMUIDisplayHelper (com.qmuiteam.qmui), written from
// this app's callers. Only the members this app calls.
package com.qmuiteam.qmui.util;

import android.content.Context;

public class QMUIDisplayHelper {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
