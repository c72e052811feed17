/*
 * Starts the socket push service and hands it outgoing lines, but both happen only when the
 * manifest's push_type meta-data selects socket push.
 */
package com.renvora.plat.util;

import android.content.Context;
import android.content.Intent;

import com.renvora.plat.service.YxSocketService;

/**
 * 自建的 socket 推送服务的启动与发送。只在应用使用 socket 推送时（清单 meta-data push_type 为 "0" 或 "3"，
 * 与 SocketProcessService 发送回执的条件相同）启动服务。
 */
public class YxSocketPushUtil {

    static boolean isSocketPush(Context context) {
        String pushType = PackageUtils.getMetaValue(context, "push_type");
        // Comparing from the constant's side makes a missing meta value (null) read as false
        // instead of throwing.
        return "0".equals(pushType) || "3".equals(pushType);
    }

    public static void startYxSocketPush(Context context) {
        if (isSocketPush(context)) {
            context.startService(new Intent(context, YxSocketService.class));
        }
    }

    /**
     * 经推送服务向服务器发送一行报文
     */
    static void send(Context context, String data) {
        if (isSocketPush(context)) {
            Intent intent = new Intent(context, YxSocketService.class);
            intent.setAction(YxSocketService.ACTION_SEND_MSG);
            intent.putExtra(YxSocketService.EXTRA_DATA, data);
            // Each line is its own startService intent carrying ACTION_SEND_MSG and EXTRA_DATA,
            // which tells it apart from the plain start in startYxSocketPush.
            context.startService(intent);
        }
    }
}
