/*
 * Forwards messages to android.util.Log at verbose, debug, info and error levels. The one-argument
 * d and e overloads use the fixed tag TAG; the others take the caller's tag.
 */
package com.renvora.plat.util;

import android.util.Log;

/**
 * 日志输出，缺省标签为 LogUtil；消息为null时输出 "null"
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
