/*
 * Handles a pushed bid-won socket command whose payload is a session id. doProcessData stores the
 * packet, takes ArtData as IdData and calls doOnParseOK directly. A non-empty id shows a
 * notification that opens Changcixiangqing_Activity with the id and type "wofaqi", and the whole
 * packet is forwarded to dataHandler. An empty id does nothing and leaves isNeedReply as it was.
 */
package com.renvora.sdny.shichang.SocketProcesser;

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
import com.renvora.sdny.shichang.ui.activity.Changcixiangqing_Activity;

/**
 * 竞价成功
 */

public class JingJiachenggong_Pub extends Base_SocketProcesser {
    public JingJiachenggong_Pub(){
        // optString is evaluated before the instance exists, so it has to be a static member
        // visible from the base.
        super(optString);
        this.interfaceUrl = "https://shop.example/Interface/jsoninterface.ashx";
    }
    @Override
    public void prepareCustomData()
    {
        super.prepareCustomData();
        // Follows the base preparation so the current user's id is the value kept;
        // Const.curUserInfo must be set.
        strUserId = Const.curUserInfo.UserId;
    }

    @Override
    public void doProcessData(SocketDataInfo lpDataInfo) {
        socketDataInfo = lpDataInfo;



        // IdData must be non-null, because doOnParseOK calls equals on it.
        IdData = socketDataInfo.ArtData;

        doOnParseOK();
    }
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;
    @Override
    public void doOnParseOK() {
        if(!IdData.equals("")){
            messageNotification = new Notification();
            messageNotificatioManager = (NotificationManager) JngsApplication.getInstance().getSystemService(android.content.Context.NOTIFICATION_SERVICE);

            messageIntent = new Intent(JngsApplication.getInstance(), Changcixiangqing_Activity.class);
            messageIntent.putExtra("data", IdData);
            // The detail screen receives both the id and the fixed type "wofaqi".
            messageIntent.putExtra("type", "wofaqi");
            // Request code in 1 to 1000; for example, Math.random() of 0.999 gives 1000.0, which
            // becomes 1000.
            int requestCode = (int) (Math.random() * 1000 +1);
            messagePendingIntent = PendingIntent.getActivity(JngsApplication.getInstance(), requestCode, messageIntent,PendingIntent.FLAG_IMMUTABLE);
            // The notification is built from messageIntent, so tapping it opens the session detail
            // screen.
            NotificationUtil.showNotification("竞价提醒","您参与的竞价场次已中标",messageIntent);
            // Marks that this command needs a reply; doOnParseErr clears the mark.
            isNeedReply = true;
            dataMessage = new Message();
            // The command number becomes what and the packet is stored under EXT_SOCKETCMD_DATA;
            // dataHandler must be set before this runs.
            dataMessage.what = socketDataInfo.SocketCommand;
            Bundle dataBundle = new Bundle();
            dataBundle.putSerializable(EXT_SOCKETCMD_DATA,socketDataInfo);
            dataMessage.setData(dataBundle);
            dataHandler.sendMessage(dataMessage);
        }
    }


    @Override
    public void doOnParseErr() {
        isNeedReply = false;
    }
}
