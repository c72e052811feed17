/*
 * Handles a pushed socket message whose payload is an order number. When that number is non-empty,
 * it shows a notification that opens sap_shouhuolishi_dingdanhao_activity with the number under
 * the "ebeln" extra, and flags that a reply is needed. It then forwards the whole SocketDataInfo
 * to dataHandler. The inherited base drives the calls: prepareCustomData sets the user id, and
 * doProcessData stores the data and calls doOnParseOK itself.
 */
package com.renvora.sdny.nengyuan_sap;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.renvora.jngs.util.JngsApplication;
import com.renvora.jngs.util.NotificationUtil;
import com.renvora.plat.data.Const;
import com.renvora.plat.dataopt.Base_SocketProcesser;
import com.renvora.plat.dataopt.SocketDataInfo;
import com.renvora.sdny.danhaoshouhuo.sap_shouhuolishi_dingdanhao_activity;

public class Success_Ebeln_Pub extends Base_SocketProcesser
{
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;

    public Success_Ebeln_Pub() {
        super(Success_Ebeln_Pub.optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void prepareCustomData()
    {
        super.prepareCustomData();
        // Const.curUserInfo must already be set when this runs, or reading UserId fails.
        strUserId = Const.curUserInfo.UserId;
    }

    @Override
    public void doProcessData(SocketDataInfo data) {
        socketDataInfo = data;
        // ArtData must not be null, because doOnParseOK calls equals on it.
        IdData = socketDataInfo.ArtData;
        doOnParseOK();
    }

    @Override
    public void doOnParseOK() {
        // An empty payload does nothing at all: no notification, no message, and isNeedReply keeps
        // whatever value it had.
        if (!IdData.equals("")) {
            // 初始化消息
            messageNotification = new Notification();
            messageNotificatioManager = (NotificationManager) (JngsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE));
            // 设置intent
            messageIntent = new Intent(JngsApplication.getInstance(), sap_shouhuolishi_dingdanhao_activity.class);
            messageIntent.putExtra("ebeln",IdData);
            // The request code is Math.random() in [0,1) times 1000, truncated to 0..999, plus 1,
            // so it falls in 1..1000; for example 0.4567 gives 456, then 457.
            messagePendingIntent = PendingIntent.getActivity(JngsApplication.getInstance(), 0x1 + (int) (Math.random() * ((1000 - 0x1) + 1)), messageIntent, PendingIntent.FLAG_IMMUTABLE);;
            NotificationUtil.showNotification("订单收货提醒", "您的订单" + IdData + "收货成功", messageIntent);
            isNeedReply = true;
            // 发送消息到主线程
            dataMessage = new Message();
            // what carries the socket command so the receiving handler can tell which message
            // arrived, and the bundle holds the full data under EXT_SOCKETCMD_DATA.
            dataMessage.what = socketDataInfo.SocketCommand;
            Bundle bundle = new Bundle();
            bundle.putSerializable(Base_SocketProcesser.EXT_SOCKETCMD_DATA, socketDataInfo);
            dataMessage.setData(bundle);
            // dataHandler must be assigned before a message arrives; it is not set here.
            dataHandler.sendMessage(dataMessage);
        }
    }

    @Override
    public void doOnParseErr() {
        // A parse error sends no notification and no message, and only clears the reply flag.
        isNeedReply = false;
    }
}
