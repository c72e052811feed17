/*
 * Connects app code to the socket push service. Subscribing to or dropping tags becomes a command
 * line sent through YxSocketPushUtil, and each line the service receives is parsed and passed on
 * inside the app as a SocketDataInfo under BROADCAST_NETWORK_DATA_RECEIVED.
 */
package com.renvora.plat.util;

import android.content.Context;
import android.os.Bundle;

import com.renvora.plat.dataopt.SocketDataInfo;

import java.util.List;

/**
 * socket 推送的客户端接口：订阅/取消订阅频道（标签，如用户 id 和 pubuser），
 * 以及把收到的报文转成 SocketDataInfo 广播给 notifyService（再交给 SocketProcessService 处理）。
 */
public class YxPushManager {

    private static final String TAG = "YxPushManager";
    /** notifyService.SocketDataReceiver 监听的动作和附加数据名 */
    public static final String BROADCAST_NETWORK_DATA_RECEIVED = "BROADCAST_NETWORK_DATA_RECEIVED";
    public static final String EXT_DTA_SOCKET_COMMAND = "EXT_DTA_SOCKET_COMMAND";

    public static void setTags(Context context, List<String> tags) {
        // The line is sent only when the manifest selects socket push; otherwise the call does
        // nothing.
        YxSocketPushUtil.send(context, SocketCmdInfo.makeTagsString(SocketCmdInfo.CMD_SET_TAGS, tags));
    }

    public static void delTags(Context context, List<String> tags) {
        YxSocketPushUtil.send(context, SocketCmdInfo.makeTagsString(SocketCmdInfo.CMD_DEL_TAGS, tags));
    }

    /**
     * 推送服务收到的一行报文
     *
     * @param from 来源（日志用）
     */
    public static void DataReceived(String from, String data) {
        // A line the parser cannot turn into a SocketDataInfo is logged with its source and
        // dropped, so no broadcast follows.
        SocketDataInfo info = SocketCmdInfo.parseData(data);
        if (info == null) {
            LogUtil.e(TAG, from + " 无法识别的推送数据：" + data);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXT_DTA_SOCKET_COMMAND, info);
        // The application context is used, so no activity needs to be alive for the call.
        Tools.SendBroadCast(CwdtApplication.getInstance(), BROADCAST_NETWORK_DATA_RECEIVED, bundle);
    }
}
