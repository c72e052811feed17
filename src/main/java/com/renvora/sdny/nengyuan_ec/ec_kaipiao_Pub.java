/*
 * Handles a pushed EC invoicing reminder. doProcessData keeps the received SocketDataInfo, takes
 * its ArtData as the invoice notice number and calls doOnParseOK. A non-empty number raises a
 * notification opening ec_kaipiaoxiangqing with a singleeckaipiaodata carrying that number, then
 * marks a reply as needed and forwards the packet to dataHandler under its socket command.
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

import java.util.ArrayList;

/**
 * EC开票
 */
public class ec_kaipiao_Pub extends Base_SocketProcesser {
    public ec_kaipiao_Pub() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singleeckaipiaodata>();
    }

    /**
     * Operation name handed to the base processor by the constructor.
     */
    public static String optString = "get_ec_kaipiaolist";
    public String class_type = "";
    public String name_type = "";

    public ArrayList<singleeckaipiaodata> retRows;

    public void prepareCustomData() {
        super.prepareCustomData();
        strUserId = Const.curUserInfo.UserId;
    }

    @Override
    public void doProcessData(SocketDataInfo recvData) {
        socketDataInfo = recvData;
        IdData = socketDataInfo.ArtData;
        doOnParseOK();
    }

    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;

    private int messageNotificationID = 202;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;

    @Override
    public void doOnParseOK() {
        if (!IdData.equals("")) {
            // 通知动作
            messageIntent = new Intent(JngsApplication.getInstance(), ec_kaipiaoxiangqing.class);
            singleeckaipiaodata cc = new singleeckaipiaodata();
            // Only ZTZDH is set, so the details screen receives just the notice number under the
            // "kaipiaodata" key.
            cc.ZTZDH = IdData;
            Bundle mbundle = new Bundle();
            mbundle.putSerializable("kaipiaodata", cc);

            messageIntent.putExtras(mbundle);

            NotificationUtil.showNotification("EC开票", "您有新的EC开票提醒", messageIntent);

            // Reached only for a non-empty payload; an empty one sends nothing and leaves
            // isNeedReply unchanged.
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
