/*
 * Handles one reply per start. The reply id comes from the ArtData field of the "rlymsg"
 * SocketDataInfo, and the record is stored through Shoudaohuifu_dongtaiDao if the id is not yet
 * present, with a broadcast after each new row. Unlike ShoudaohuifuNotificationService it checks
 * no command value, so every start that has an intent reaches the store step. When Const.pushtype
 * is "1", a MessageThread posts a fixed-text sound notification one second later; tapping it opens
 * shoudao_huifu_Activity.
 */
package com.renvora.sdny.shoudaohuifu;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.jngs.util.NotificationUtil;
import com.renvora.plat.dataopt.SocketDataInfo;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

public class Shoudaohuifu_dongtaiNotificationService extends Service
{
    private SocketDataInfo msgdata = new SocketDataInfo();

    private singleShoudaohuifudata huifudata = new singleShoudaohuifudata();
    private Shoudaohuifu_dongtaiDao huifudao = new Shoudaohuifu_dongtaiDao();

    private MessageThread messageThread = null;
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;

    // 通知栏消息
    private int messageNotificationID = 7000;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A restart of the sticky service passes no intent, so there is no reply to handle.
        if (intent == null)
        {
            return super.onStartCommand(intent, flags, startId);
        }
        // Without this extra, huifudata keeps the id of the previous start. Only Huifuid is filled
        // from the message; huifuneirong keeps the record's existing value.
        if (intent.getSerializableExtra("rlymsg") != null)
        {
            msgdata = (SocketDataInfo) intent.getSerializableExtra("rlymsg");
            huifudata.Huifuid=msgdata.ArtData;
        }
        NotificationUtil.ensureNotificationChannel(this);
        messageNotificatioManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        messageIntent = new Intent(this, shoudao_huifu_Activity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("huifudata",huifudata);
        messageIntent.putExtras(bundle);

        // The request code comes from the current time; an equal code updates the existing
        // PendingIntent with the current extras.
        messagePendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), messageIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        // The id check runs before the insert, so a repeated id adds no row and sends no
        // broadcast. The notification below is still scheduled.
        if(!huifudao.JudgeHuifu_from_Huifuid(huifudata.Huifuid)) {
            huifudao.InsertHuifuItem(huifudata);

            Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SHUAXINWEIDU");

        }


        if (Const.pushtype.equals("1"))
        {
            // Each start creates its own thread, so two starts within a second post two
            // notifications.
            messageThread = new MessageThread();
            messageThread.isRunning = true;
            messageThread.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        if (messageThread != null) {
            messageThread.isRunning = false;
        }
        super.onDestroy();
    }

    // 处理消息线程
    class MessageThread extends Thread
    {
        public boolean isRunning = true;

        public void run()
        {
            try
            {
                // 线程睡眠1秒
                Thread.sleep(1000);
                // The content intent is read from the field when run executes, one second after
                // the start, so it is the one built by the most recent start at that moment.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(JngsApplication.getInstance(),"my_channel_ganjiang")
                        .setSmallIcon(R.drawable.ganjiang_logo_tongzhi)
                        .setTicker("收到回复")
                        .setDefaults(Notification.DEFAULT_SOUND) //设置通知方式为声音
                        .setContentTitle("收到回复")
                        .setContentText("收到新的回复")
                        .setContentIntent(messagePendingIntent);
                messageNotification = mBuilder.build();

                messageNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                // 通知栏消息具体执行者
                synchronized (Shoudaohuifu_dongtaiNotificationService.this)
                {
                    // Locking on the service instance keeps the notify, the list add and the
                    // increment of each thread together, so no two threads post under one id.
                    messageNotificatioManager.notify(messageNotificationID, messageNotification);
                    // Ids start at 7000 here, apart from ShoudaohuifuNotificationService's 2000, so
                    // the two do not replace one another.
                    ShoudaohuifuCollectorActivity.huifunotify_id.add(messageNotificationID);
                    messageNotificationID++;
                }
            }
            catch (InterruptedException ex)
            {
            	// An interrupt during the sleep ends the thread without posting anything.
            	PrintUtils.printStackTrace(ex);
            }
        }

    }

}
