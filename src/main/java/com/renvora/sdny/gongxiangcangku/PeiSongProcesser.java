/*
 * Handles a pushed socket message for type "1". doProcessData stores the message and takes ArtData
 * as the batch id, then calls doOnParseOK directly. If the id is non-empty, a notification is
 * posted that opens LookIncomingMaterialsActivity for that batch. The message is also marked for a
 * reply and forwarded to dataHandler.
 */
package com.renvora.sdny.gongxiangcangku;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.RequiresApi;

import com.renvora.jngs.util.JngsApplication;
import com.renvora.jngs.util.NotificationUtil;
import com.renvora.plat.data.Const;
import com.renvora.plat.dataopt.Base_SocketProcesser;
import com.renvora.plat.dataopt.SocketDataInfo;

public class PeiSongProcesser extends Base_SocketProcesser {
    public PeiSongProcesser(){
        super("");
    }
    @Override
    public void prepareCustomData() {
        super.prepareCustomData();
        // Const.curUserInfo must be set before this runs, or reading UserId throws.
        strUserId = Const.curUserInfo.UserId;
    }

    @Override
    public void doProcessData(SocketDataInfo data) {
        socketDataInfo = data;
        IdData = socketDataInfo.ArtData;
        doOnParseOK();
    }

    private Intent messageIntent=null;
    private PendingIntent messagePendingIntent=null;
    private Notification messageNotification=null;
    private NotificationManager messageNotificatioManager=null;
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void doOnParseOK() {
        // IdData is dereferenced here, so ArtData must not be null. An empty id posts nothing,
        // leaves isNeedReply unchanged and sends no message.
        if (!IdData.equals("")) {
            //通知栏提醒
            messageNotification = new Notification();
            messageNotificatioManager = (NotificationManager) JngsApplication.getInstance().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            messageIntent = new Intent(JngsApplication.getInstance(), LookIncomingMaterialsActivity.class);
            messageIntent.putExtra("data",IdData);
            // The activity hands this value to GetIncomingMaterials as tuisong_type. The sibling
            // processors send "2" and "3".
            messageIntent.putExtra("type","1");
            // The request code lies in 1..1000: Math.random()*1000 is below 1000, the cast drops
            // the fraction (e.g. 456.7 becomes 456), then 1 is added.
            messagePendingIntent = PendingIntent.getActivity(JngsApplication.getInstance(), (int) (Math.random() * 1000)+1, messageIntent, 0);
            NotificationUtil.showNotification("物资配送","您有一批物资正在配送",messageIntent);
            // A reply is requested only once the notification has been posted. doOnParseErr clears
            // the flag.
            isNeedReply = true;
            dataMessage = new Message();
            // what carries the socket command so the handler can tell messages apart. The whole
            // SocketDataInfo travels serialized in the bundle.
            dataMessage.what = socketDataInfo.SocketCommand;
            Bundle b = new Bundle();
            b.putSerializable(Base_SocketProcesser.EXT_SOCKETCMD_DATA, socketDataInfo);
            dataMessage.setData(b);
            dataHandler.sendMessage(dataMessage);
        }
    }
    @Override
    public void doOnParseErr() {
        isNeedReply=false;
    }
}
