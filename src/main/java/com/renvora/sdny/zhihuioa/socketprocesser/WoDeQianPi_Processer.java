/*
 * Turns a pushed record about a new approval task into a notification that opens
 * Woqianpi_workList_activity, and forwards the record to the shared handler. doProcessData keeps
 * the record, copies ArtData into IdData, and calls doOnParseOK immediately. Only non-empty IdData
 * triggers the notification, the handler message and the reply flag. IdData is also handed to the
 * activity as an extra.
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
import com.renvora.workflow.wodeqianpi.Woqianpi_workList_activity;

public class WoDeQianPi_Processer extends Base_SocketProcesser {

    /**
     * These notification fields are overwritten by each non-empty record, so they keep only the
     * newest values.
     */
    private Intent messageIntent = null;              //点击跳转通知
    private PendingIntent messagePendingIntent = null;
    private Notification messageNotification = null;        //通知
    private NotificationManager messageNotificatioManager = null;   //通知管理

    public WoDeQianPi_Processer() {
        super("");
    }

    @Override
    public void prepareCustomData() {
        super.prepareCustomData();
        // This runs after the base preparation, so the current login's UserId replaces whatever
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

        //弹出通知信息
        if (!IdData.equals("")) {
            // This block is reached only for non-empty ArtData. An empty string sends nothing and
            // leaves isNeedReply unchanged.
            messageNotification = new Notification();
            messageNotificatioManager = (NotificationManager) JngsApplication.getInstance().getSystemService(
                    Context.NOTIFICATION_SERVICE);
            //设置跳转的界面
            messageIntent = new Intent(JngsApplication.getInstance(), Woqianpi_workList_activity.class);
            // The approval list activity receives the raw ArtData under the key "data".
            messageIntent.putExtra("data", IdData);

            // Gives 1 to 1000: a draw of 0.5 becomes (int) 500.0 = 500, plus 1 = 501. Distinct
            // codes keep PendingIntent.getActivity from reusing one PendingIntent for the same
            // activity.
            int requestCode = (int) (Math.random() * 1000) + 1;

            messagePendingIntent = PendingIntent.getActivity(JngsApplication.getInstance(), requestCode,
                    messageIntent, PendingIntent.FLAG_IMMUTABLE);

            NotificationUtil.showNotification("审批任务", "您有接收到了新的审批任务，请及时查看", messageIntent);

            //push回复
            isNeedReply = true;
            //跳转数据
            dataMessage = new Message();
            // The command goes in what, and the whole SocketDataInfo goes in the bundle under
            // EXT_SOCKETCMD_DATA.
            dataMessage.what = socketDataInfo.SocketCommand;
            Bundle bundleData = new Bundle();
            bundleData.putSerializable(EXT_SOCKETCMD_DATA, socketDataInfo);
            dataMessage.setData(bundleData);
            dataHandler.sendMessage(dataMessage);
        }
    }

    @Override
    public void doOnParseErr() {
        // Clears the flag that doOnParseOK sets after showing a notification.
        isNeedReply = false;
    }
}
