package com.renvora.sdny.citiao.utils;

/**
 * Guards buttons against a quick second tap: a tap within DIFF ms of the last counted tap is
 * reported as a fast double click, so the caller ignores it.
 */
public class ButtonUtils {
    private static final long DIFF = 1000;
    private static long lastClickTime = 0;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (lastClickTime > 0 && timeD >= 0 && timeD < DIFF) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
