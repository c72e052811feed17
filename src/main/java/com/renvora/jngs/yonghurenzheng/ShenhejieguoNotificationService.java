/*
 * Started service that turns a review message passed in the start intent into a notification.
 * onStartCommand reads a singlerongliandata from the "rlymsg" extra and copies its msg_id into
 * shenhedata. When the command is non-zero, it prepares an intent to the review list carrying
 * shenhedata. If Const.pushtype is "1", it starts a MessageThread, which waits one second and then
 * posts the notification. The thread captures the data, pending intent and notification id when it
 * is created, so a later start does not change an earlier notification. Binding is not supported.
 */
package com.renvora.jngs.yonghurenzheng;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.NotificationUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdnysqclient.R;
import com.pririvex.ronglianchatapp.singlerongliandata;

public class ShenhejieguoNotificationService extends Service {

    private singlerongliandata msgdata = new singlerongliandata();
    private singleshenherenzhengdata shenhedata = new singleshenherenzhengdata();

    //消息线程相关参数，是逻辑控制
    private MessageThread messageThread = null;

    //消息通知相关参数，每次都是新的ID
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private int messageNotificationID = 4000;
    private NotificationManager messageNotificatioManager = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service. Then the previous msgdata
        // is kept and reused.
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle != null) {
            msgdata = (singlerongliandata) bundle.getSerializable("rlymsg");
            shenhedata.shangquanid = msgdata.msg_id;
        }
        // A command of 0 means nothing is done for this start.
        if (msgdata.command != 0) {
            NotificationUtil.ensureNotificationChannel(this);
            messageNotificatioManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            messageIntent = new Intent(this, shenhe_shangquanlist_activity.class);
            Bundle bundle_shangquanshenhe = new Bundle();
            bundle_shangquanshenhe.putSerializable("huifudata", shenhedata);
            messageIntent.putExtras(bundle_shangquanshenhe);
            // A random request code between 1 and 1000 makes collisions less likely.
            // PendingIntents that match an existing one would otherwise return it unchanged, and
            // FLAG_IMMUTABLE stops its extras from being updated.
            messagePendingIntent = PendingIntent.getActivity(this, (int) (Math.random() * 1000) + 1, messageIntent, PendingIntent.FLAG_IMMUTABLE);

            // Only push type "1" posts the notification; other types only build the intent.
            if (Const.pushtype.equals("1")) {
                messageThread = new MessageThread();
                messageThread.isRunning = true;
                messageThread.start();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private String getServerMessage() {
        return msgdata.from_username;
    }

    class MessageThread extends Thread {
        public boolean isRunning = true;
        /**
         * Taken from the service fields when the thread is constructed, so a later onStartCommand
         * cannot alter what this thread posts.
         */
        private final singlerongliandata data = msgdata;
        private final PendingIntent pendingIntent = messagePendingIntent;
        private final int notificationID = messageNotificationID++;

        @Override
        public void run() {
            try {
                // Waits one second before building the notification. An interrupt during this wait
                // skips the notification and only logs the exception.
                Thread.sleep(1000);
                String messagetext = data.from_username;

                // A missing or empty sender name means no notification is posted.
                if (messagetext != null && !"".equals(messagetext)) {

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "my_channel_ganjiang");
                    builder.setSmallIcon(R.drawable.touxiang_gerenziliao)
                            .setTicker(data.message)
                            .setDefaults(NotificationCompat.DEFAULT_SOUND)
                            .setContentTitle(data.message)
                            .setContentText("来自:" + messagetext)
                            .setContentIntent(pendingIntent);
                    Notification messageNotification = builder.build();
                    // Auto-cancel removes the notification when the user taps it.
                    messageNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                    // The id, taken when the thread is made, starts at 4000 and grows within this
                    // service instance, so later notifications do not replace earlier ones.
                    messageNotificatioManager.notify(notificationID, messageNotification);
                }
            } catch (InterruptedException e) {
                PrintUtils.printStackTrace(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (messageThread != null) {
            messageThread.isRunning = false;
        }
        super.onDestroy();
    }
}
