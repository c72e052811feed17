// A small stand-in for the AndroidUtilCode library (com.blankj.utilcode), written from this app's callers.
// Only the members this app calls.
package com.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }
}
