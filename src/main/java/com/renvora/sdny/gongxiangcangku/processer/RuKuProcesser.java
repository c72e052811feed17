/*
 * Handles a socket push in the same steps as PeiSongProcesser; only the notification text and the
 * intent's type "2" differ. doProcessData stores the SocketDataInfo and its ArtData as IdData,
 * then calls doOnParseOK straight away. Only a non-empty IdData leads to a notification that opens
 * LookIncomingMaterialsActivity. In that case the data is also passed to the inherited
 * dataHandler.
 */
package com.renvora.sdny.gongxiangcangku.processer;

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
import com.renvora.sdny.gongxiangcangku.ui.LookIncomingMaterialsActivity;

public class RuKuProcesser extends Base_SocketProcesser {

    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;


    public RuKuProcesser() {
        super("");
    }

    @Override
    public void prepareCustomData() {
        super.prepareCustomData();
        strUserId = Const.curUserInfo.UserId;
    }

    @Override
    public void doProcessData(SocketDataInfo socketData) {
        socketDataInfo = socketData;
        IdData = socketDataInfo.ArtData;
        doOnParseOK();
    }


    @Override
    public void doOnParseOK() {
        // IdData must be non-null, since equals is invoked on it.
        if (!IdData.equals("")) {
            messageNotification = new Notification();
            messageNotificatioManager = (NotificationManager) JngsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);


            messageIntent = new Intent(JngsApplication.getInstance(), LookIncomingMaterialsActivity.class);
            messageIntent.putExtra("data", IdData);
            messageIntent.putExtra("type", "2");
            // One plus the truncated product of a random value and 1000 stays in 1 to 1000; for
            // example, 0.0004 gives 0 + 1 = 1.
            messagePendingIntent = PendingIntent.getActivity(JngsApplication.getInstance(), 1 + (int) (Math.random() * (1000)),
                    messageIntent, PendingIntent.FLAG_IMMUTABLE);


            NotificationUtil.showNotification("物资入库", "您有一批物资正在入库", messageIntent);


            isNeedReply = true;
            dataMessage = new Message();
            // The receiver gets the socket command as what, and the whole SocketDataInfo in the
            // Bundle under EXT_SOCKETCMD_DATA, so it can tell commands apart and read every field.
            dataMessage.what = socketDataInfo.SocketCommand;
            //添加内容数据
            Bundle msgData = new Bundle();
            msgData.putSerializable(EXT_SOCKETCMD_DATA, socketDataInfo);
            dataMessage.setData(msgData);
            dataHandler.sendMessage(dataMessage);
        }
    }

    @Override
    public void doOnParseErr() {
        isNeedReply = false;
    }
}
