/*
 * Handles a pushed socket command for award results: a non-empty payload raises a fixed award
 * notification whose Intent opens ec_xunjiajingjia_activity. doProcessData stores the
 * SocketDataInfo and its ArtData before calling doOnParseOK, which depends on IdData being set.
 * Unlike the delay reminder, it sends no message to dataHandler and does not set isNeedReply on
 * success.
 */
package com.renvora.sdny.nengyuan_ec;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.renvora.jngs.util.JngsApplication;
import com.renvora.jngs.util.NotificationUtil;
import com.renvora.plat.data.Const;
import com.renvora.plat.dataopt.Base_SocketProcesser;
import com.renvora.plat.dataopt.SocketDataInfo;

import java.util.ArrayList;

public class ec_zhongbiaojieguo_Pub extends Base_SocketProcesser {
    public static String optString = "get_ec_kaipiaolist";
    public String class_type = "";
    public String name_type = "";

    public ArrayList<singleeckaipiaodata> retRows;

    //通知相关对象
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private int messageNotificationID = 202;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;


    public ec_zhongbiaojieguo_Pub() {
        super(optString);
        interfaceUrl = "https://appserver.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<>();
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

        // The payload's content is not used beyond this check; any non-empty value yields the same
        // notification text.
        if (!IdData.equals("")) {
            NotificationUtil.showNotification("中标通知","您有新的中标通知",messageIntent = new Intent(JngsApplication.getInstance(), ec_xunjiajingjia_activity.class));
        }
    }

    @Override
    public void doOnParseErr() {
        isNeedReply = false;
    }
}
