/*
 * Handles one incoming reply per start. It copies the message id and text from the "rlymsg" extra
 * into a reply record, stores the record through ShoudaohuifuDao unless its id is already present,
 * and sends a broadcast after each new row. When Const.pushtype is "1", it starts a MessageThread
 * that waits one second and then posts a sound notification; tapping it opens
 * shoudao_huifu_Activity with the record. msgdata and huifudata persist across starts.
 * Notification ids start at 2000 and rise by one per posted notification, and each id is recorded
 * in ShoudaohuifuCollectorActivity.huifunotify_id.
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
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;
import com.pririvex.ronglianchatapp.singlerongliandata;

public class ShoudaohuifuNotificationService extends Service
{
    private singlerongliandata msgdata = new singlerongliandata();

    private singleShoudaohuifudata huifudata = new singleShoudaohuifudata();
    private ShoudaohuifuDao huifudao = new ShoudaohuifuDao();

    private MessageThread messageThread = null;
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    /**
     * Shared by all instances and seeded from the clock truncated to int. Each start increments it
     * before use, and an increment past Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
     */
    private static int messageRequestCode = (int) System.currentTimeMillis();

    // 通知栏消息
    private int messageNotificationID = 2000;
    private NotificationManager messageNotificatioManager = null;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Without extras, the fields keep the values of the previous start, or the empty initial
        // message on the first start.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            msgdata = (singlerongliandata) bundle.getSerializable("rlymsg");

            huifudata.Huifuid = msgdata.msg_id;
            huifudata.huifuneirong = msgdata.message;
        }

        // A command of 0 ends the start here: nothing is stored and no notification is scheduled.
        if (msgdata.command != 0)
        {
            NotificationUtil.ensureNotificationChannel(this);
            messageNotificatioManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            messageIntent = new Intent(this, shoudao_huifu_Activity.class);

            Bundle bundle = new Bundle();
            bundle.putSerializable("huifudata", huifudata);
            messageIntent.putExtras(bundle);

            // The request code grows per start. Distinct codes give distinct PendingIntents;
            // with an equal code the existing one and its old extras are reused.
            messagePendingIntent = PendingIntent.getActivity(this, ++messageRequestCode, messageIntent,
                    PendingIntent.FLAG_IMMUTABLE);


            // The id check runs before the insert, so a reply delivered again adds no second row
            // and sends no second broadcast. The notification below is still scheduled for it.
            if (!huifudao.JudgeHuifu_from_Huifuid(huifudata.Huifuid)) {
                huifudao.InsertHuifuItem(huifudata);

                Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SHUAXINWEIDU");

            }

            if (Const.pushtype.equals("1"))
            {
                messageThread = new MessageThread();
                messageThread.isRunning = true;
                messageThread.start();

            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns the sender name of the current message, which may be null if the message carried
     * none.
     */
    private String getServerMessage()
    {
        String str = "";
        str = msgdata.from_username;
        return str;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        // Only the thread from the latest start is referenced here, so only its flag is cleared.
        if (messageThread != null) {
            messageThread.isRunning = false;
        }
        super.onDestroy();
    }

    // 处理消息线程
    class MessageThread extends Thread
    {
        public boolean isRunning = true;
        // 创建线程时取得本次的消息和 intent
        private final singlerongliandata data = msgdata;
        private final PendingIntent pendingIntent = messagePendingIntent;

        public void run()
        {
            try
            {
                // 线程睡眠1秒
                Thread.sleep(1000);

                String msg = data.from_username;
                if (msg != null && !"".equals(msg))
                {

                    // Sender, message and intent are the ones taken when the thread was made, so
                    // a start within that second does not change them.
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(JngsApplication.getInstance(),"my_channel_ganjiang")
                            .setSmallIcon(R.drawable.ganjiang_logo_tongzhi)
                            .setTicker("收到回复")
                            .setDefaults(Notification.DEFAULT_SOUND) //设置通知方式为声音
                            .setContentTitle("收到回复")
                            .setContentText(msg + ":" + data.message)
                            .setContentIntent(pendingIntent);
                    Notification messageNotification = mBuilder.build();

                    // FLAG_AUTO_CANCEL removes the notification from the shade when the user taps
                    // it.
                    messageNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                    // 通知栏消息具体执行者
                    synchronized (ShoudaohuifuNotificationService.class)
                    {
                        // Locking on the class object keeps the notify, the list add and the
                        // increment of each thread together. For example, two quick starts post
                        // ids 2000 and 2001, never the same id twice.
                        messageNotificatioManager.notify(messageNotificationID, messageNotification);
                        ShoudaohuifuCollectorActivity.huifunotify_id.add(messageNotificationID);
                        messageNotificationID++;
                    }
                }// 收到空消息不必发出显示
            }
            catch (InterruptedException ex)
            {
                // An interrupt during the sleep ends the thread without posting anything.
                PrintUtils.printStackTrace(ex);
            }
        }

    }

}
