/*
 * Handles pushed order packets with the same sequence as the session notifier. doProcessData
 * stores the packet and its ArtData payload, then calls doOnParseOK. For a non-empty payload, the
 * payload becomes the id of a singleecdingdandata, and a notification is shown whose intent opens
 * ec_dingdanxiangqing. The packet is then posted to dataHandler.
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

public class ec_dingdan_Pub extends Base_SocketProcesser {
    public static String optString = "get_ec_orderinfolist";
    public String class_type = "";
    public String name_type = "";
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private int messageNotificationID = 203;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;

    /**
     * Registers optString with the base processor.
     */
    public ec_dingdan_Pub() {
        super(optString);
        interfaceUrl = "https://api.service.example/Interface/jsoninterface.ashx";

    }

    @Override
    public void prepareCustomData() {
        super.prepareCustomData();
        // Takes the user id from Const.curUserInfo, which must already be set.
        this.strUserId = Const.curUserInfo.UserId;
    }

    @Override
    public void doProcessData(SocketDataInfo socketDataInfo) {
        // Sets the fields that doOnParseOK depends on. Keep this before the call.
        this.socketDataInfo = socketDataInfo;
        IdData = this.socketDataInfo.ArtData;

        doOnParseOK();
    }

    @Override
    public void doOnParseOK() {
        // An empty payload skips both the notification and the handler message.
        if (IdData.equals(""))
            return;
        {
            messageNotification = new Notification();
            messageNotificatioManager = (NotificationManager) JngsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            messageIntent = new Intent(JngsApplication.getInstance(), ec_dingdanxiangqing.class);
            singleecdingdandata data = new singleecdingdandata();
            // The payload is used as the order id and is bundled under "dingdandata" for the
            // detail screen.
            data.id = IdData;
            Bundle bundle = new Bundle();
            bundle.putSerializable("dingdandata", data);
            messageIntent.putExtras(bundle);
            NotificationUtil.showNotification("EC订单", "您有新的EC订单提醒", messageIntent);
        }
        // Marks that a reply is needed, then forwards the packet keyed by its SocketCommand, with
        // the SocketDataInfo stored under EXT_SOCKETCMD_DATA.
        isNeedReply = true;
        dataMessage = new Message();
        dataMessage.what = socketDataInfo.SocketCommand;
        Bundle curBd = new Bundle();
        curBd.putSerializable(EXT_SOCKETCMD_DATA, socketDataInfo);
        dataMessage.setData(curBd);
        dataHandler.sendMessage(dataMessage);

    }

    @Override
    public void doOnParseErr() {
        // The error path only clears the reply flag.
        isNeedReply = false;
    }

}
