/*
 * Turns a pushed record about a newly received anomaly into a notification that opens
 * OAMainActivity, and forwards the record to the shared handler. doProcessData keeps the record,
 * copies its ArtData into IdData, and calls doOnParseOK immediately. Only non-empty IdData leads
 * to a notification, a handler message and the reply flag. The same IdData also travels to the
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
import com.renvora.sdny.zhihuioa.ui.activity.OAMainActivity;

public class JiWeiAnomalyProcesser extends Base_SocketProcesser {

    /**
     * These notification fields are reassigned by each non-empty record, so they reflect only the
     * most recent one.
     */
    private Intent messageIntent = null;              //点击跳转通知
    private PendingIntent messagePendingIntent = null;
    private Notification messageNotification = null;        //通知
    private NotificationManager messageNotificatioManager = null;   //通知管理



    public JiWeiAnomalyProcesser() {
        super("");
    }

    @Override
    public void prepareCustomData() {
        super.prepareCustomData();
        // This runs after the base preparation, so the current login's UserId replaces any
        // strUserId value the base set.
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

        // Empty ArtData skips everything: no notification, no handler message, and isNeedReply is
        // untouched.
        if (!IdData.equals("")) {
            //弹出通知信息
            messageNotification = new Notification();
            messageNotificatioManager = (NotificationManager) JngsApplication.getInstance().getSystemService(
                    Context.NOTIFICATION_SERVICE);
            //设置跳转的界面
            messageIntent = new Intent(JngsApplication.getInstance(), OAMainActivity.class);
            // The activity receives the raw ArtData string under the key "data".
            messageIntent.putExtra("data", IdData);

            // Gives 1 to 1000: a draw of 0.999 becomes (int) 999.0 = 999, plus 1 = 1000. Distinct
            // codes keep PendingIntent.getActivity from reusing one PendingIntent for the same
            // activity.
            int requestCode = (int) (Math.random() * 1000) + 1;

            messagePendingIntent = PendingIntent.getActivity(JngsApplication.getInstance(), requestCode,
                    messageIntent, PendingIntent.FLAG_IMMUTABLE);

            NotificationUtil.showNotification("异常提醒", "您有接收到了新的异常，请及时查看", messageIntent);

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
        // Clears the flag that doOnParseOK sets after a notification.
        isNeedReply = false;
    }
}
