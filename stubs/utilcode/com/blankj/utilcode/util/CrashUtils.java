// A small stand-in for the AndroidUtilCode library (com.blankj.utilcode), written from this app's callers.
// Catches uncaught exceptions: hands a crash report to the listener, then lets the previous handler
// end the process as before. Only the members this app calls.
package com.blankj.utilcode.util;

import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashUtils {

    public interface OnCrashListener {
        void onCrash(String crashInfo, Throwable e);
    }

    private CrashUtils() {
    }

    public static void init(final OnCrashListener listener) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (listener != null) {
                StringWriter stack = new StringWriter();
                e.printStackTrace(new PrintWriter(stack));
                String info = "Time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())
                        + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                        + "\nAndroid: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")"
                        + "\nThread: " + thread.getName()
                        + "\n\n" + stack;
                listener.onCrash(info, e);
            }
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}
