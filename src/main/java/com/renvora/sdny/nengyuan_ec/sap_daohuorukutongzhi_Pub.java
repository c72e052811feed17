/*
 * Handles a socket push carrying an order number and turns it into a "到货入库通知" notification.
 * doProcessData keeps the SocketDataInfo, takes its ArtData as IdData and calls doOnParseOK.
 * doOnParseOK skips empty numbers, builds an Intent for sap_daohuolishi_danhao_activity holding
 * the number and shows the notification with it. It then marks the push as needing a reply and
 * forwards socketDataInfo to dataHandler. doOnParseErr clears that reply flag.
 */
package com.renvora.sdny.nengyuan_ec;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.renvora.jngs.util.JngsApplication;
import com.renvora.jngs.util.NotificationUtil;
import com.renvora.plat.data.Const;
import com.renvora.plat.dataopt.Base_SocketProcesser;
import com.renvora.plat.dataopt.SocketDataInfo;
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_daohuolishi_danhao_activity;
import com.renvora.sdny.sapshouhuo_shouhuolishi.singlesapdaohuolishi_danhaodata;

public class sap_daohuorukutongzhi_Pub extends Base_SocketProcesser {
    public sap_daohuorukutongzhi_Pub() {
        super(optString);
        interfaceUrl = "https://appyd.example/Interface/jsoninterface.ashx";

    }

    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private int messageNotificationID = 202;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;

    @Override
    public void prepareCustomData() {
        // strUserId is filled from Const.curUserInfo after the base preparation has run.
        super.prepareCustomData();
        strUserId = Const.curUserInfo.UserId;
    }

    @Override
    public void doProcessData(SocketDataInfo rsp) {
        socketDataInfo = rsp;

        IdData = socketDataInfo.ArtData;
        doOnParseOK();

    }

    @Override
    public void doOnParseOK() {
        // An empty IdData returns at once: no notification, no message to dataHandler, and
        // isNeedReply stays unchanged.
        if (IdData.equals("")) {
            return;// 空单号的推送不处理
        }
        messageNotification = new Notification();
        messageNotificatioManager = (NotificationManager) JngsApplication.getInstance()
                .getSystemService(JngsApplication.getInstance().NOTIFICATION_SERVICE);
        messageIntent = new Intent(JngsApplication.getInstance(), sap_daohuolishi_danhao_activity.class);

        // The request code is (int)(Math.random() * 1000) + 1, which gives a value from 1 to 1000.
        messagePendingIntent = PendingIntent
                .getActivity(JngsApplication.getInstance(), (int) (Math.random() * 1000) + 1,
                        messageIntent, PendingIntent.FLAG_IMMUTABLE);//未添加任何额外属性的messageIntent

        singlesapdaohuolishi_danhaodata temp = new singlesapdaohuolishi_danhaodata();
        temp.ebeln = IdData;
        Bundle bundle = new Bundle();
        // The record carries only ebeln = IdData and goes under key "xunjiadata". It is attached
        // before the notification call below receives messageIntent. For IdData "A100" the text
        // reads "您的订单A100，已被到货入库，请及时查看".
        bundle.putSerializable("xunjiadata", temp);
        // 将Bundle对象assign给Intent
        messageIntent.putExtras(bundle);

// 推送消息
        NotificationUtil.showNotification("到货入库通知", "您的订单" + IdData + "，已被到货入库，请及时查看",messageIntent);

        // The forwarded Message carries the socket command in what and the whole SocketDataInfo
        // under EXT_SOCKETCMD_DATA in its data Bundle.
        isNeedReply = true;
        dataMessage = new Message();
        dataMessage.what = socketDataInfo.SocketCommand;
        Bundle msgData = new Bundle();
        msgData.putSerializable(EXT_SOCKETCMD_DATA, socketDataInfo);
        dataMessage.setData(msgData);
        dataHandler.sendMessage(dataMessage);

    }

    @Override
    public void doOnParseErr() {
        isNeedReply = false;
    }
}
