/*
 * Handles a pushed freeze notice for a delivery note. doProcessData keeps the received
 * SocketDataInfo, takes its ArtData as the note number and calls doOnParseOK. A non-empty number
 * raises a notification that opens DaoHuoDanActivity with the number as "vbeln", marks that a
 * reply is needed, and forwards the whole packet to dataHandler under its socket command. An empty
 * number does nothing.
 */
package com.renvora.sdny.nengyuan_ec;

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

/**
 * 冻结提醒
 */
public class ec_dongjietixing_Pub extends Base_SocketProcesser {
    public ec_dongjietixing_Pub() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    public void prepareCustomData() {
        super.prepareCustomData();
        strUserId = Const.curUserInfo.UserId;
    }

    @Override
    public void doProcessData(SocketDataInfo recvData) {
        socketDataInfo = recvData;
        // The payload text is used directly as the frozen delivery note number.
        IdData = socketDataInfo.ArtData;
        doOnParseOK();
    }

    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;

    @Override
    public void doOnParseOK() {
        // Only a non-empty payload produces a notification and a handler message; isNeedReply is
        // left unchanged otherwise.
        if (!IdData.equals("")) {
            messageNotification = new Notification();
            messageNotificatioManager = (NotificationManager) JngsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // 通知动作
            messageIntent = new Intent(JngsApplication.getInstance(), DaoHuoDanActivity.class);
            // 通知参数
            int random = (int) (Math.random() * 1000.0) + 1;
            // Request code is a random value from 1 to 1000, e.g. Math.random() of 0.4567 gives
            // 456 + 1 = 457.
            messagePendingIntent = PendingIntent.getActivity(
                    JngsApplication.getInstance(), random, messageIntent,
                    PendingIntent.FLAG_IMMUTABLE);
            messageIntent.putExtra("vbeln", IdData);
            NotificationUtil.showNotification("冻结提醒", "送货单" + IdData + "已被冻结", messageIntent);
            // Reply is requested and the packet is passed on with what set to the socket command
            // so the handler can dispatch on it.
            isNeedReply = true;
            dataMessage = new Message();
            dataMessage.what = socketDataInfo.SocketCommand;
            Bundle mData = new Bundle();
            mData.putSerializable(EXT_SOCKETCMD_DATA, socketDataInfo);
            dataMessage.setData(mData);
            dataHandler.sendMessage(dataMessage);
        }
    }

    @Override
    public void doOnParseErr() {
        isNeedReply = false;
    }
}
