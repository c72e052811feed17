/*
 * Handles a pushed socket command whose payload is a delivery note number: a non-empty payload
 * posts a delay reminder that opens DaoHuoDanActivity and forwards the received data to
 * dataHandler. doProcessData stores the incoming SocketDataInfo and its ArtData in the shared
 * fields before calling doOnParseOK, which reads them, so that order must be kept.
 * prepareCustomData adds the current user's id from the platform Const.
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

public class ec_yanqitixing_Pub extends Base_SocketProcesser {
    //通知相关对象
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;

    public ec_yanqitixing_Pub() {
        super(optString);
        interfaceUrl = "https://appserver.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void prepareCustomData() {
        super.prepareCustomData();
        strUserId = Const.curUserInfo.UserId;
    }

    @Override
    public void doProcessData(SocketDataInfo sdi) {
        this.socketDataInfo = sdi;
        this.IdData = this.socketDataInfo.ArtData;

        doOnParseOK();
    }

    @Override
    public void doOnParseOK() {

        // An empty payload skips the notification, the reply flag and the message, leaving
        // isNeedReply as it was.
        if (!IdData.equals("")) {
            //组装消息内容
            messageNotification = new Notification();
            //获得NotificationManager实例
            messageNotificatioManager = (NotificationManager) JngsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            messageIntent = new Intent(JngsApplication.getInstance(), DaoHuoDanActivity.class);//点击通知打开的是接收消息主页面
            messagePendingIntent = PendingIntent.getActivity(JngsApplication.getInstance(), (int)(Math.random()*1000)+1, messageIntent, PendingIntent.FLAG_IMMUTABLE);
            //建立附加Intent数据
            messageIntent.putExtra("vbeln", this.IdData);
            NotificationUtil.showNotification("延期提醒","送货单"+ IdData+"已被延期",messageIntent);

            isNeedReply = true;

            //把结果返回到目标界面的消息
            dataMessage = new Message();
            dataMessage.what = socketDataInfo.SocketCommand;
            //同时传入接收到的字符串数据
            Bundle b = new Bundle();
            b.putSerializable(EXT_SOCKETCMD_DATA, socketDataInfo);
            dataMessage.setData(b);
            dataHandler.sendMessage(dataMessage);
        }

    }

    @Override
    public void doOnParseErr() {
        isNeedReply = false;
    }
}
