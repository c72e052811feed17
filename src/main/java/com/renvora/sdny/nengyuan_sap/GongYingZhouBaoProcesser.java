/*
 * Handles a pushed socket message for the weekly supply report. doProcessData stores the incoming
 * SocketDataInfo and its ArtData, then calls doOnParseOK. When ArtData is not empty, that method
 * shows a notification that opens GongYingZhouBaoActivity. It also forwards the SocketDataInfo to
 * dataHandler in a Message whose what is the socket command.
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

public class GongYingZhouBaoProcesser extends Base_SocketProcesser {

    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;

    public GongYingZhouBaoProcesser() {
        super("");
    }

    @Override
    public void prepareCustomData(){
        super.prepareCustomData();
        // The user id is copied from Const.curUserInfo at prepare time, so a user must be logged
        // in before this runs.
        strUserId = Const.curUserInfo.UserId;
    }

    //接受推送数据
    @Override
    public void doProcessData(SocketDataInfo _in_data) {
        socketDataInfo = _in_data;
        IdData = socketDataInfo.ArtData;
        doOnParseOK();
    }

    @Override
    public void doOnParseOK() {
        // An empty ArtData produces no notification and no message, and isNeedReply is left
        // unchanged.
        if (!IdData.equals("")) {
            messageNotification = new Notification();
            messageNotificatioManager = (NotificationManager) JngsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            messageIntent = new Intent(JngsApplication.getInstance(), GongYingZhouBaoActivity.class);
            // The request code is a random int from 1 to 1000. Math.random()*1000+1 lies in [1,
            // 1001), and the cast truncates it.
            messagePendingIntent = PendingIntent.getActivity(JngsApplication.getInstance(),
                    (int) (Math.random() * 1000 + 1), messageIntent, PendingIntent.FLAG_IMMUTABLE);
            NotificationUtil.showNotification("供应周报","点击查看供应周报",messageIntent);
            // isNeedReply is set true only on this path. doOnParseErr sets it false.
            isNeedReply = true;
            dataMessage = new Message();
            dataMessage.what = socketDataInfo.SocketCommand;
            Bundle msgData = new Bundle();
            msgData.putSerializable(EXT_SOCKETCMD_DATA, socketDataInfo);
            dataMessage.setData(msgData);
            // dataHandler must be assigned before a push arrives, or this call throws.
            dataHandler.sendMessage(dataMessage);
        }
    }

    @Override
    public void doOnParseErr() {
        isNeedReply = false;
    }

}
