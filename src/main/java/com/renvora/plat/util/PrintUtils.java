/*
 * Logs a throwable's message and stack trace at error level under tag PrintUtils; a null throwable
 * is ignored.
 */
package com.renvora.plat.util;

import android.util.Log;

/**
 * 异常堆栈输出到日志
 */
public class PrintUtils {

    private static final String TAG = "PrintUtils";

    public static void printStackTrace(Throwable e) {
        if (e != null) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }
}
