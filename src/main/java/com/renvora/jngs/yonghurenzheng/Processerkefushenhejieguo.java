/*
 * Handles an incoming socket message about a customer-service certification review by posting a
 * local notification. doProcessData takes ArtData as the id. When shenhetype has been set
 * beforehand, it builds an intent to one of two activities carrying that id in a
 * singleshangquandata. It then picks the text by shenhetype and passes both to NotificationUtil.
 * An empty shenhetype means nothing is shown.
 */
package com.renvora.jngs.yonghurenzheng;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.jngs.util.NotificationUtil;
import com.renvora.plat.dataopt.Base_SocketProcesser;
import com.renvora.plat.dataopt.SocketDataInfo;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;

public class Processerkefushenhejieguo extends Base_SocketProcesser {

    private final String BROADCAST_LOCALNOTIFY_NOTICE="BROADCAST_LOCALNOTIFY_NOTICE";
    /**
     * Set before processing: "0" means approved, "1" rejected and "2" cancelled. An empty value
     * skips the notification, and any other value gives a notification with empty text.
     */
    public String shenhetype="";

    //消息通知相关参数
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private int messageNotificationID = 5000;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;
    public Processerkefushenhejieguo()
    {
        super(optString);
        interfaceUrl = "https://app.example/Interface/sgydatainterface.ashx";
    }

    @Override
    public void doProcessData(SocketDataInfo socketDataInfo) {
        String messageString = "";
        this.socketDataInfo = socketDataInfo;
        IdData = this.socketDataInfo.ArtData;
        if(!shenhetype.equals("")) {
            messageNotification = new Notification();
            messageNotificatioManager = (NotificationManager) JngsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // An id of "1" opens the shangquan list screen; any other id opens the detail screen
            // for that id.
            if(IdData.equals("1")){
                messageIntent = new Intent(JngsApplication.getInstance(), Nengyuanshangquan_activity.class);
            }else {
                messageIntent = new Intent(JngsApplication.getInstance(), ShangQuanxiangqing_main_activity.class);
            }
            singleshangquandata shenhedata = new singleshangquandata();
            shenhedata.id = IdData;
            Bundle bundle = new Bundle();
            bundle.putSerializable("shangquandata", shenhedata);
            messageIntent.putExtras(bundle);
            messagePendingIntent = PendingIntent.getActivity(JngsApplication.getInstance(), (int) (Math.random() * 1000) + 1, messageIntent, PendingIntent.FLAG_IMMUTABLE);
            // The text is chosen only from shenhetype, not from the message contents.
            if (this.shenhetype.equals("0")) {
                messageString = "您申请的客服认证被通过！";
            } else if (this.shenhetype.equals("1")) {
                messageString = "您申请的客服认证被驳回！";
            } else if (this.shenhetype.equals("2")) {
                messageString = "您的客服认证被取消！";
            }
            NotificationUtil.showNotification("客服认证", messageString, messageIntent);
        }
    }

    @Override
    public void doOnParseErr()
    {
        // On a parse error the only action is clearing isNeedReply; no notification is posted.
        isNeedReply = false;
    }
}
