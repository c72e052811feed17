/*
 * Detects whether the running app can be debugged or traced and ends the process when it is. The
 * manifest debuggable flag is read first. A background thread then polls every 300 ms for an
 * attached Java debugger and for a nonzero TracerPid in this process's /proc status file. Each
 * detection shows the same toast and calls System.exit(0), so no path returns normally to the
 * caller after a hit.
 */
package com.renvora.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

public class DebuggerUtils {
    /**
     * 正常模式判断下是不是被破解了<br>
     * 只判断，不反制
     *
     * @param context
     * @return true说明应用处于可调试状态
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            // FLAG_DEBUGGABLE is a single bit within flags. Any exception leaves the result false,
            // so a failed lookup counts as not debuggable.
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return debuggable;
    }

    /**
     * 正常模式下的防破解<br>
     * 先判断，再启动异步的
     *
     * @param context
     */
    public static void checkDebuggableInNotDebugModel(Context context) {
        // The flag check runs before the watcher thread is created, so a debuggable build exits
        // without ever starting it.
        if (isDebuggable(context)) {
            Tools.ShowToast("本程序已被破坏请卸载后重新安装正确版本");
            System.exit(0);
        }

        // The loop has no exit condition, and an interrupt is only logged before polling resumes,
        // so the thread runs for the life of the process.
        new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(300);
                    if (Debug.isDebuggerConnected()) {
                        Tools.ShowToast("本程序已被破坏请卸载后重新安装正确版本");
                        System.exit(0);
                    }
                    if (isUnderTraced()) {
                        Tools.ShowToast("本程序已被破坏请卸载后重新安装正确版本");
                        System.exit(0);
                    }
                } catch (InterruptedException e) {
                    PrintUtils.printStackTrace(e);
                }
            }
        }, "SafeGuardThread").start();

        // Checks once on the calling thread right away, because the watcher's first check comes
        // only after its initial 300 ms sleep.
        if (isUnderTraced()) {
            Tools.ShowToast("本程序已被破坏请卸载后重新安装正确版本");
            System.exit(0);
        }
    }

    /**
     * 遍历/proc/<pid>/status中的TracerPid
     * @return true表示我们的进程被TRACE了
     */
    private static boolean isUnderTraced() {
        String filePath = String.format(java.util.Locale.US, "/proc/%d/status", android.os.Process.myPid());
        File fd_status = new File(filePath);
        try {
            BufferedReader tracedReader = new BufferedReader(new FileReader(fd_status));
            while (true) {
                String temp = tracedReader.readLine();
                if (temp == null) {
                    break;
                }
                // A line such as "TracerPid:\t1234" splits on the colon into two parts, and the
                // trimmed second part parses to 1234. Any nonzero value means another process is
                // tracing this one, while 0 means untraced.
                if (temp.contains("TracerPid")) {
                    String[] str_status_items = temp.split(":");
                    if (str_status_items.length == 2) {
                        final int TracerPid = Integer.parseInt(str_status_items[1].trim());
                        if (TracerPid != 0) {
                            return true;
                        }
                    }
                }
            }
            tracedReader.close();
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }

        // An unreadable file, a missing TracerPid line or an unparsable value all end here with
        // false.
        return false;
    }
}
