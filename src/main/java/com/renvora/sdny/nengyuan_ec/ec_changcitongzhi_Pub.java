/*
 * Turns a pushed socket packet into a user notification and then hands the packet on to the app.
 * doProcessData stores the packet and its ArtData payload in inherited fields and then calls
 * doOnParseOK. doOnParseOK reads those fields, so doProcessData has to run first. For a non-empty
 * payload, doOnParseOK builds an intent that opens ec_xunjiajingjia_activity, with the payload as
 * ccmc, and shows it through NotificationUtil. It then posts the whole packet to dataHandler. An
 * empty payload stops before either step.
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

import java.util.ArrayList;

public class ec_changcitongzhi_Pub extends Base_SocketProcesser {
    public static String optString = "get_ec_kaipiaolist";
    public String class_type = "";
    public String name_type = "";
    public ArrayList<singleeckaipiaodata> retRows = null;
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private int messageNotificationID = 202;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;

    /**
     * Registers optString with the base processor and starts with an empty retRows list.
     */
    public ec_changcitongzhi_Pub() {
        super(optString);
        interfaceUrl = "https://api.service.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singleeckaipiaodata>();
    }

    @Override
    public void prepareCustomData() {
        super.prepareCustomData();
        // Runs after the base preparation. Const.curUserInfo must be non-null here, or this field
        // access throws NullPointerException.
        this.strUserId = Const.curUserInfo.UserId;
    }

    @Override
    public void doProcessData(SocketDataInfo socketDataInfo) {
        // Both fields are set before doOnParseOK runs because it reads socketDataInfo and IdData.
        // Calling it on its own would use whatever values an earlier packet left.
        this.socketDataInfo = socketDataInfo;
        IdData = this.socketDataInfo.ArtData;

        doOnParseOK();
    }

    @Override
    public void doOnParseOK() {
        // An empty payload returns at once. No notification is shown, no message is posted, and
        // isNeedReply keeps its previous value.
        if (IdData.equals(""))
            return;

        {
            messageNotification = new Notification();
            messageNotificatioManager = (NotificationManager) JngsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            messageIntent = new Intent(JngsApplication.getInstance(), ec_xunjiajingjia_activity.class);
            messagePendingIntent = PendingIntent.getActivity(JngsApplication.getInstance(), (int) (Math.random() * 1000) + 1, messageIntent, PendingIntent.FLAG_IMMUTABLE);
            singleecxunjiajingjiadata data = new singleecxunjiajingjiadata();
            // The payload text becomes the ccmc of a new data object, which travels in the intent
            // extras under the key "xunjiadata".
            data.ccmc = IdData;
            Bundle bundle = new Bundle();
            bundle.putSerializable("xunjiadata", data);
            messageIntent.putExtras(bundle);
            NotificationUtil.showNotification("场次通知", "您有新的EC场次通知", messageIntent);
        }

        // Runs only after the notification. The message's what is the packet's SocketCommand, and
        // its bundle carries the full SocketDataInfo under EXT_SOCKETCMD_DATA, so the handler can
        // tell commands apart.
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
        // On a parse error this only clears isNeedReply. Nothing is shown or posted.
        isNeedReply = false;
    }
}
