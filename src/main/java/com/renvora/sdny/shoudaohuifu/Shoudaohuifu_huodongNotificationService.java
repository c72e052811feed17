/*
 * Handles one reply per start for the Shoudaohuifu_huodong table. The reply id comes from the
 * ArtData field of the "rlymsg" SocketDataInfo, and the record is stored through
 * Shoudaohuifu_huodongDao if its id is new, with a broadcast after each insert. Each start
 * prepares a notification builder and a PendingIntent for shoudao_huifu_Activity. When
 * Const.pushtype is "1", a MessageThread captures both with the next id, waits one second and
 * posts a fixed-text sound notification. Ids start at 6000 and are recorded in
 * Shoudaohuifu_huodongCollectorActivity.huifunotify_id.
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
import com.renvora.jngs.util.NotificationUtil;
import com.renvora.plat.dataopt.SocketDataInfo;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

public class Shoudaohuifu_huodongNotificationService extends Service
{
    private SocketDataInfo msgdata = new SocketDataInfo();

    private singleShoudaohuifudata huifudata = new singleShoudaohuifudata();
    private Shoudaohuifu_huodongDao huodongdao = new Shoudaohuifu_huodongDao();

    private MessageThread messageThread = null;
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;

    // 通知栏消息
    private int messageNotificationID = 6000;
    private NotificationCompat.Builder messageNotification = null;
    private NotificationManager messageNotificatioManager = null;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A restart of the sticky service passes no intent, so there is no reply to handle.
        if (intent == null)
        {
            return super.onStartCommand(intent, flags, startId);
        }
        // Without this extra, huifudata keeps the id of the previous start.
        if (intent.getSerializableExtra("rlymsg") != null)
        {
            msgdata = (SocketDataInfo) intent.getSerializableExtra("rlymsg");
            huifudata.Huifuid=msgdata.ArtData;
        }
        NotificationUtil.ensureNotificationChannel(this);
        // The builder is a field rebuilt on every start and completed later by the thread, which
        // keeps the builder, intent and id taken when it was created.
        messageNotification = new NotificationCompat.Builder(this, "my_channel_ganjiang");
        messageNotification.setSmallIcon(R.drawable.ganjiang_logo_tongzhi).setTicker("收到回复").setDefaults(Notification.DEFAULT_SOUND); // 设置通知方式为声音
        messageNotificatioManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        messageIntent = new Intent(this, shoudao_huifu_Activity.class);


        Bundle bundle = new Bundle();
        bundle.putSerializable("huifudata",huifudata);
        messageIntent.putExtras(bundle);



        // The request code is the notification id this start will use, so each notification keeps
        // its own PendingIntent and extras.
        messagePendingIntent = PendingIntent.getActivity(this, messageNotificationID, messageIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


        // The id check runs before the insert, so a repeated id adds no row and sends no
        // broadcast, but the notification is still scheduled.
        if(!huodongdao.JudgeHuifu_from_Huifuid(huifudata.Huifuid)) {
            huodongdao.InsertHuifuItem(huifudata);

            Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SHUAXINWEIDU");

        }

        // Only a created thread advances messageNotificationID. When pushtype is not "1", the next
        // start reuses the same request code, and FLAG_UPDATE_CURRENT replaces that
        // PendingIntent's extras.
        if (Const.pushtype.equals("1"))
        {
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
        // 创建线程时取得本次的 builder、intent 和 id
        private final NotificationCompat.Builder builder = messageNotification;
        private final PendingIntent pendingIntent = messagePendingIntent;
        // 每个id都不同
        private final int notificationId = messageNotificationID++;

        public void run()
        {
            try
            {
                // 线程睡眠1秒
                Thread.sleep(1000);
                builder.setContentTitle("收到回复").setContentText("收到新的活动回复");
                builder.setContentIntent(pendingIntent);
                // 通知 的自动取消 设置代码
                Notification notity = builder.build();
                // FLAG_AUTO_CANCEL removes the notification from the shade when the user taps it.
                notity.flags |= Notification.FLAG_AUTO_CANCEL;
                // 通知栏消息具体执行者
                messageNotificatioManager.notify(notificationId, notity);
                // 将通知的id 添加到集合中
                Shoudaohuifu_huodongCollectorActivity.huifunotify_id.add(notificationId);
            }
            catch (InterruptedException ex)
            {
            	// An interrupt during the sleep ends the thread without posting anything.
            	PrintUtils.printStackTrace(ex);
            }
        }

    }

}
