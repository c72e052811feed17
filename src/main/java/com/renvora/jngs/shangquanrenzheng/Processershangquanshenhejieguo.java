/*
 * Turns an incoming socket message about a review result into a local notification. doProcessData
 * stores the message and takes its ArtData as the id. Only when shenhetype has been set to a
 * non-empty value does it build an Intent for one of two screens, carrying that id. It then shows
 * an approved or rejected notice through NotificationUtil. Parse failures go to doOnParseErr.
 */
package com.renvora.jngs.shangquanrenzheng;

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

public class Processershangquanshenhejieguo extends Base_SocketProcesser {
    private final String BROADCAST_LOCALNOTIFY_NOTICE = "BROADCAST_LOCALNOTIFY_NOTICE";

    /**
     * Set by the caller before doProcessData: empty means no notification, "0" means the approved
     * text, and any other value means the rejected text.
     */
    public  String shenhetype="";
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private int messageNotificationID = 4000;

    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;

    public Processershangquanshenhejieguo()
    {
        super(optString);
        this.interfaceUrl = "https://app.example/Interface/sgydatainterface.ashx";
    }

    public void doProcessData(SocketDataInfo socketData)
    {
        this.socketDataInfo = socketData;
        IdData=socketData.ArtData;
        if (!shenhetype.equals(""))
        {
            //有结果的时候发送本地通知
            messageNotification = new Notification();
            //创建一个启动其他Activity的Intent
            messageNotificatioManager = (NotificationManager) JngsApplication.getInstance().getSystemService(
                    Context.NOTIFICATION_SERVICE);

            // An id of "1" opens Nengyuanshangquan_activity; every other id opens
            // ShangQuanxiangqing_main_activity.
            if(IdData.equals("1")){
                messageIntent = new Intent(JngsApplication.getInstance(), Nengyuanshangquan_activity.class);
            }else {
                messageIntent = new Intent(JngsApplication.getInstance(), ShangQuanxiangqing_main_activity.class);
            }

            // The target screen receives a singleshangquandata whose id is the incoming id, stored
            // under the key "shangquandata".
            singleshangquandata data = new singleshangquandata();
            data.id=IdData;
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("shangquandata", data);
            messageIntent.putExtras(mBundle);
            // The request code is a random int from 1 to 1000: Math.random() lies in [0,1), so
            // 0.4567 gives 457.7, which the cast turns into 457.
            messagePendingIntent = PendingIntent.getActivity(JngsApplication.getInstance(), (int) (Math.random()*1000+1), messageIntent, PendingIntent.FLAG_IMMUTABLE);

            String strdata="您的商圈认证申请已通过！";
            if(!"0".equals(shenhetype)){
                strdata="您的商圈认证申请已被驳回";
            }
            NotificationUtil.showNotification("认证通知",strdata,messageIntent);
        }
    }

    //解析数据异常时
    public  void doOnParseErr()
    {
        this.isNeedReply = false;
    }
}
