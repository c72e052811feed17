/*
 * isHook runs four checks in order and stops at the first hit. They look for installed manager
 * packages, framework classes loadable through the system class loader, framework frames on the
 * current call stack, and framework library names in the process memory map. Each check swallows
 * its own lookup failures and treats them as not found. A failure can therefore only lead to false
 * and never throws out of isHook.
 */
package com.renvora.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 检测 Hook 框架（Xposed/LSPosed、Substrate、Frida）：已安装的管理程序、可加载的框架类、
 * 调用栈中的框架帧，以及进程内存映射中的框架库。
 */
public class HookUtils {

    /**
     * Looked up by exact package name; any one installed is enough.
     */
    private static final String[] HOOK_PACKAGES = {
            "de.robv.android.xposed.installer",
            "org.meowcat.edxposed.manager",
            "org.lsposed.manager",
            "com.saurik.substrate",
    };

    private static final String[] HOOK_CLASSES = {
            "de.robv.android.xposed.XposedBridge",
            "de.robv.android.xposed.XposedHelpers",
            "com.saurik.substrate.MS",
    };

    /**
     * Matched as class-name prefixes, so any class inside these packages counts.
     */
    private static final String[] HOOK_FRAME_PREFIXES = {
            "de.robv.android.xposed.",
            "com.saurik.substrate.",
            "org.lsposed.",
    };

    /**
     * Matched as plain substrings of each maps line, so any path that merely contains one of these
     * names counts as well.
     */
    private static final String[] HOOK_LIBS = {
            "XposedBridge.jar", "libsubstrate", "libxposed", "liblspd", "frida-agent", "frida-gadget",
    };

    public static boolean isHook(Context context) {
        // The stack comes from a Throwable created right here, so it holds the frames of whatever
        // called isHook.
        return hasHookPackage(context) || hasHookClass() || hasHookFrame(new Throwable().getStackTrace())
                || hasHookLibrary("/proc/self/maps");
    }

    static boolean hasHookPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : HOOK_PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    static boolean hasHookClass() {
        for (String name : HOOK_CLASSES) {
            try {
                // Passing false loads the class without running its static initializer; any
                // Throwable, not only ClassNotFoundException, counts as absent.
                Class.forName(name, false, ClassLoader.getSystemClassLoader());
                return true;
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    /**
     * 框架把自己的方法插在被 Hook 的方法前，调用栈里会出现它的类
     */
    static boolean hasHookFrame(StackTraceElement[] stack) {
        for (StackTraceElement element : stack) {
            for (String prefix : HOOK_FRAME_PREFIXES) {
                if (element.getClassName().startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean hasHookLibrary(String mapsPath) {
        // try-with-resources closes the reader on every exit, including the early return true.
        try (BufferedReader reader = new BufferedReader(new FileReader(mapsPath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                for (String lib : HOOK_LIBS) {
                    if (line.contains(lib)) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
            // 读不到映射表时不据此判断
        }
        return false;
    }
}
