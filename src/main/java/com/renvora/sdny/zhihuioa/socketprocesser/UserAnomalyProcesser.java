/*
 * Turns a pushed record about a new anomaly of the user's own into a notification that opens
 * AnomalyOneSelfActivity, and forwards the record to the shared handler. doProcessData saves the
 * record and its ArtData, then calls doOnParseOK straight away. For non-empty ArtData, doOnParseOK
 * shows the notification, flags a reply and posts the record. Otherwise it does nothing.
 */
package com.renvora.sdny.zhihuioa.socketprocesser;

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
import com.renvora.sdny.zhihuioa.ui.activity.AnomalyOneSelfActivity;

public class UserAnomalyProcesser extends Base_SocketProcesser {
    /**
     * These notification fields are replaced by every non-empty record, so they hold only the last
     * one's values.
     */
    private Intent messageIntent = null;              //点击跳转通知
    private PendingIntent messagePendingIntent = null;
    private Notification messageNotification = null;        //通知
    private NotificationManager messageNotificatioManager = null;   //通知管理


    public UserAnomalyProcesser() {
        super("");
    }

    @Override
    public void prepareCustomData() {
        super.prepareCustomData();
        // This runs after the base preparation, so the current login's UserId replaces what the
        // base left in strUserId.
        this.strUserId = Const.curUserInfo.UserId;
    }

    @Override
    public void doProcessData(SocketDataInfo socketCMDData) {
        this.socketDataInfo = socketCMDData;
        this.IdData = socketDataInfo.ArtData;
        doOnParseOK();
    }

    @Override
    public void doOnParseOK() {

        //弹出通知信息
        if (!IdData.equals("")) {
            // This block is reached only for non-empty ArtData. With an empty string there is no
            // notification or message, and isNeedReply stays as it was.
            messageNotification = new Notification();
            messageNotificatioManager = (NotificationManager) JngsApplication.getInstance().getSystemService(
                    Context.NOTIFICATION_SERVICE);
            //设置跳转的界面
            messageIntent = new Intent(JngsApplication.getInstance(), AnomalyOneSelfActivity.class);

            // Gives 1 to 1000: a draw of 0.0 becomes (int) 0.0 = 0, plus 1 = 1. Distinct codes
            // keep PendingIntent.getActivity from returning one shared PendingIntent for the same
            // activity.
            int requestCode = (int) (Math.random() * 1000) + 1;

            messagePendingIntent = PendingIntent.getActivity(JngsApplication.getInstance(), requestCode,
                    messageIntent, PendingIntent.FLAG_IMMUTABLE);

            NotificationUtil.showNotification("异常提醒", "您有新的异常，请及时查看", messageIntent);

            //push回复
            isNeedReply = true;
            //跳转数据
            dataMessage = new Message();
            // The command goes in what, and the full SocketDataInfo goes in the bundle under
            // EXT_SOCKETCMD_DATA, so the handler receives both.
            dataMessage.what = socketDataInfo.SocketCommand;
            Bundle bundleData = new Bundle();
            bundleData.putSerializable(EXT_SOCKETCMD_DATA, socketDataInfo);
            dataMessage.setData(bundleData);
            dataHandler.sendMessage(dataMessage);
        }
    }

    @Override
    public void doOnParseErr() {
        // Clears the flag that doOnParseOK sets once a notification is shown.
        isNeedReply = false;
    }
}
