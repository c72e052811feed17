/*
 * Registers broadcast receivers. From API 33 it picks RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED
 * by scanning the filter's actions with hasForeignAction; earlier versions use the two-argument
 * call. It returns whatever registerReceiver returns.
 */
package com.renvora.plat.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.Iterator;

/**
 * 动态注册广播接收器。Android 13 起必须指明是否接收其他应用的广播：
 * 本应用自己的动作（如 BROADCAST_LOGIN_SUCCESS、ACTION.xxx、包名开头的动作）只收本应用的广播（NOT_EXPORTED），
 * 其他应用或系统命名空间的动作（如 com.tencent.mm....）需要 EXPORTED。
 */
public class ReceiverUtils {

    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            // A single foreign action is enough to make the whole receiver exported.
            int flags = hasForeignAction(context, filter) ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED;
            return context.registerReceiver(receiver, filter, flags);
        }
        return context.registerReceiver(receiver, filter);
    }

    private static boolean hasForeignAction(Context context, IntentFilter filter) {
        Iterator<String> it = filter.actionsIterator();
        while (it != null && it.hasNext()) {
            String action = it.next();
            // 小写的域名前缀（com.xxx. / android.xxx.）表示别的应用或系统
            if (action.matches("^[a-z][a-z0-9_]*\\.[a-z].*") && !action.startsWith(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
