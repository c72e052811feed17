/*
 * Turns a pushed record into a notification about new feedback on the user's anomaly, and forwards
 * the record to the shared handler. The notification opens MyAccountabilityActivity. doProcessData
 * stores the record and its ArtData, then calls doOnParseOK at once. doOnParseOK acts only when
 * that ArtData is non-empty, and only then flags the push for a reply.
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
import com.renvora.sdny.zhihuioa.ui.activity.MyAccountabilityActivity;

public class AnomalyJiWeiResultProcesser extends Base_SocketProcesser {

    /**
     * These notification fields are replaced on each non-empty record, so they only hold the
     * values from the latest one.
     */
    private Intent messageIntent = null;              //点击跳转通知
    private PendingIntent messagePendingIntent = null;
    private Notification messageNotification = null;        //通知
    private NotificationManager messageNotificatioManager = null;   //通知管理

    public AnomalyJiWeiResultProcesser() {
        super("");
    }

    @Override
    public void prepareCustomData() {
        super.prepareCustomData();
        // This runs after the base preparation, so the current login's UserId replaces anything
        // the base put in strUserId.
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

        // Empty ArtData skips everything: no notification, no message to dataHandler, and
        // isNeedReply keeps its old value.
        if (!IdData.equals("")) {
            //弹出通知信息
            messageNotification = new Notification();
            messageNotificatioManager = (NotificationManager) JngsApplication.getInstance().getSystemService(
                    Context.NOTIFICATION_SERVICE);
            //设置跳转的界面
            messageIntent = new Intent(JngsApplication.getInstance(), MyAccountabilityActivity.class);

            // Gives 1 to 1000: a draw of 0.4567 becomes (int) 456.7 = 456, plus 1 = 457. Distinct
            // codes keep PendingIntent.getActivity from returning one shared PendingIntent for the
            // same activity.
            int requestCode = (int) (Math.random() * 1000) + 1;

            messagePendingIntent = PendingIntent.getActivity(JngsApplication.getInstance(), requestCode,
                    messageIntent, PendingIntent.FLAG_IMMUTABLE);

            NotificationUtil.showNotification("异常处理结果反馈提醒", "您的异常有新的反馈结果", messageIntent);

            //push回复
            isNeedReply = true;
            //跳转数据
            dataMessage = new Message();
            // what carries the socket command, and the bundle carries the whole SocketDataInfo
            // under EXT_SOCKETCMD_DATA, so the handler receives both.
            dataMessage.what = socketDataInfo.SocketCommand;
            Bundle bundleData = new Bundle();
            bundleData.putSerializable(EXT_SOCKETCMD_DATA, socketDataInfo);
            dataMessage.setData(bundleData);
            dataHandler.sendMessage(dataMessage);
        }
    }

    @Override
    public void doOnParseErr() {
        // Clears the same flag that doOnParseOK sets when a notification was shown.
        isNeedReply = false;
    }
}
