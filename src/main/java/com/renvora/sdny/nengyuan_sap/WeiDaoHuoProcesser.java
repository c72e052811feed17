/*
 * Handles a pushed socket message that only acts as a trigger. Any non-empty ArtData shows a
 * fixed-text notification that opens YingDaoHuoActivity with no extras, and the payload text
 * itself is not used. As in the other processors, doProcessData stores the data and calls
 * doOnParseOK directly, which sets isNeedReply and forwards the SocketDataInfo to dataHandler
 * under the socket command.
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

public class WeiDaoHuoProcesser extends Base_SocketProcesser
{
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;

    public WeiDaoHuoProcesser() {
        super("");
    }

    @Override
    public void prepareCustomData()
    {
        super.prepareCustomData();
        // Const.curUserInfo must already hold the logged-in user.
        strUserId = Const.curUserInfo.UserId;
    }

    @Override
    public void doProcessData(SocketDataInfo data) {
        socketDataInfo = data;
        // ArtData must be non-null, because doOnParseOK calls equals on it.
        IdData = socketDataInfo.ArtData;
        doOnParseOK();
    }

    @Override
    public void doOnParseOK() {
        // An empty payload shows nothing and posts nothing.
        if (!IdData.equals("")) {
            // 初始化消息
            messageNotification = new Notification();
            messageNotificatioManager = (NotificationManager) (JngsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE));
            // 设置intent
            messageIntent = new Intent(JngsApplication.getInstance(), YingDaoHuoActivity.class);
            // Request code is a random int in 1..1000 (0..999 from the scaled Math.random(), plus
            // 1).
            messagePendingIntent = PendingIntent.getActivity(JngsApplication.getInstance(), 0x1 + (int) (Math.random() * ((1000 - 0x1) + 1)), messageIntent, PendingIntent.FLAG_IMMUTABLE);;
            NotificationUtil.showNotification("昨天应到货详情", "点击查看昨天应到货详情", messageIntent);
            isNeedReply = true;
            // 发送消息到主线程
            dataMessage = new Message();
            // Forwards the socket command as what, with the full data in the bundle under
            // EXT_SOCKETCMD_DATA.
            dataMessage.what = socketDataInfo.SocketCommand;
            Bundle bundle = new Bundle();
            bundle.putSerializable(Base_SocketProcesser.EXT_SOCKETCMD_DATA, socketDataInfo);
            dataMessage.setData(bundle);
            dataHandler.sendMessage(dataMessage);
        }
    }

    @Override
    public void doOnParseErr() {
        // A parse error only clears the reply flag.
        isNeedReply = false;
    }
}
