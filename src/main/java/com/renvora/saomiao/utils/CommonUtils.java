/*
 * Debounces clicks with one shared static timestamp. A call that comes within the window after the
 * last accepted call counts as a fast click; a rejected call does not move the timestamp.
 */
package com.renvora.saomiao.utils;

public class CommonUtils {

    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(1000);
    }

    public static boolean isFastClick(long time) {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < time) {
            flag = true;
        } else {
            lastClickTime = curClickTime;
        }
        return flag;
    }
}
