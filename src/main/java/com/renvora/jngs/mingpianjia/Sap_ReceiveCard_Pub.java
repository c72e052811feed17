/*
 * Handles a pushed socket message announcing that another user sent the current user a card.
 * doProcessData stores the SocketDataInfo, uses its ArtData as IdData and calls doOnParseOK
 * directly. When IdData is non-empty, it posts a notification that opens LookShareCardActivity and
 * forwards the SocketDataInfo to dataHandler. The forwarded message's what is the message's
 * SocketCommand. prepareCustomData tags the outgoing data with the logged-in user's id.
 */
package com.renvora.jngs.mingpianjia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.renvora.jngs.util.JngsApplication;
import com.renvora.jngs.util.NotificationUtil;
import com.renvora.plat.data.Const;
import com.renvora.plat.dataopt.Base_SocketProcesser;
import com.renvora.plat.dataopt.SocketDataInfo;

/**
 * @Description: 接收到的名片
 */
public class Sap_ReceiveCard_Pub extends Base_SocketProcesser {

    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;

    public Sap_ReceiveCard_Pub() {
        super(optString);

        interfaceUrl = "https://appyd.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void prepareCustomData() {
        super.prepareCustomData();

        strUserId = Const.curUserInfo.UserId;
    }

    @Override
    public void doProcessData(SocketDataInfo socketDataInfo) {

        this.socketDataInfo = socketDataInfo;
        IdData = socketDataInfo.ArtData;
        doOnParseOK();
    }

    @Override
    public void doOnParseOK() {

        // IdData must not be null here. An empty ArtData is ignored: no notification, no handler
        // message and no change to isNeedReply.
        if (!IdData.equals("")) {

            messageNotification = new Notification();

            messageNotificatioManager = (NotificationManager) JngsApplication.getInstance()
                    .getSystemService(Service.NOTIFICATION_SERVICE);

            messageIntent = new Intent(JngsApplication.getInstance(), LookShareCardActivity.class);

            messagePendingIntent = PendingIntent.getActivity(JngsApplication.getInstance(),
                    (int) (Math.random() * 1000 + 1), messageIntent, PendingIntent.FLAG_IMMUTABLE);
            Bundle bundle = new Bundle();
            messageIntent.putExtras(bundle);

            NotificationUtil.showNotification("名片通知", "接收到新的名片", messageIntent);

            // Sets isNeedReply, which doOnParseErr clears. The whole SocketDataInfo is then handed
            // on as a Serializable under EXT_SOCKETCMD_DATA, keyed by its SocketCommand.
            isNeedReply = true;
            dataMessage = new Message();
            dataMessage.what = socketDataInfo.SocketCommand;
            Bundle dataBundle = new Bundle();
            dataBundle.putSerializable(EXT_SOCKETCMD_DATA, socketDataInfo);
            dataMessage.setData(dataBundle);
            dataHandler.sendMessage(dataMessage);
        }
    }

    @Override
    public void doOnParseErr() {

        // On this path no notification is posted and no message reaches dataHandler.
        isNeedReply = false;
    }
}
