/*
 * Handles an incoming authentication-request push: it reads the socket message from the "rlymsg"
 * extra, raises the pending count stored for that shangquanid through ShenherenzhengDao,
 * broadcasts BROADCAST_SHUAXINWEIDU, and, when Const.pushtype is "1", starts a MessageThread that
 * posts a tappable notification opening shenhe_shangquanlist_activity. The builder and
 * PendingIntent must be prepared in onStartCommand before the thread is created, because the
 * thread copies both into final fields when it is constructed. Notification IDs come from a
 * counter advanced under a lock on ShenheCollectorActivity.renzhengnotify_id, which also records
 * each posted ID.
 */
package com.renvora.jngs.yonghurenzheng;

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

public class ShenherenzhengNotificationService extends Service {
    private SocketDataInfo msgdata = new SocketDataInfo();
    private singleshenherenzhengdata shenhedata = new singleshenherenzhengdata();

    private ShenherenzhengDao shenhedao = new ShenherenzhengDao();

        private NotificationCompat.Builder temp;
        private MessageThread messageThread = null;
        private Intent messageIntent = null;
        private PendingIntent messagePendingIntent = null;
        // 通知栏消息
        private int messageNotificationID = 3000;
        private Notification messageNotification = null;
        private NotificationManager messageNotificatioManager = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Without the "rlymsg" extra, for example when the intent is null, msgdata and shenhedata
        // keep their earlier values, and every step below then works with those.
        if (intent != null && intent.getSerializableExtra("rlymsg") != null) {
            msgdata = (SocketDataInfo) intent.getSerializableExtra("rlymsg");
            shenhedata.shangquanid = msgdata.ArtData;
        }


        NotificationUtil.ensureNotificationChannel(this);
        temp = new NotificationCompat.Builder(getApplicationContext(), "my_channel_ganjiang");
        // Only the icon, ticker and default sound are set here; the title, text and tap intent are
        // added later by MessageThread.
        temp.setSmallIcon(R.drawable.ganjiang_logo_tongzhi).setTicker("收到新的认证请求")

                .setDefaults(Notification.DEFAULT_SOUND);

        messageNotificatioManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        messageIntent = new Intent(ShenherenzhengNotificationService.this, shenhe_shangquanlist_activity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("huifudata", shenhedata);

        messageIntent.putExtras(bundle);

        // The request code is random in the range 1 to 1000 so that PendingIntents from separate
        // starts are less likely to share a slot and overwrite each other's extras; for example,
        // Math.random() of 0.4567 gives (int) 456.7 + 1 = 457.
        messagePendingIntent = PendingIntent.getActivity(ShenherenzhengNotificationService.this, (int) (Math.random() * 1000) + 1, messageIntent, PendingIntent.FLAG_IMMUTABLE);
            // An existing record for this shangquanid has its count read and written back one
            // higher (a stored 2 becomes 3); otherwise a new record starts at 1.
            if(shenhedao.JudgeShenhe_from_shangquanid(msgdata.ArtData))
            {
                int shenhenumber = 0;
                shenhenumber = shenhedao.GetShenheCount_from_shanguanid(msgdata.ArtData);
                shenhedao.UpdateShenheCount_from_shangquanid(msgdata.ArtData,shenhenumber+1);


            } else {
                singleshenherenzhengdata singleshenherenzhengdata = new singleshenherenzhengdata();
                singleshenherenzhengdata.shangquanid = msgdata.ArtData;
                singleshenherenzhengdata.shenhenumber = 1;
                shenhedao.InsertShenheItem(singleshenherenzhengdata);

            }
        // Sent after the database write, so any receiver that reloads the counts sees the new
        // value.
        Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SHUAXINWEIDU");
            // When pushtype is not "1", the count and the broadcast still happen, but no
            // notification is posted.
            if(Const.pushtype.equals("1"))
            {
                messageThread = new MessageThread();
                messageThread.isRunning = true;
                messageThread.start();
            }

        return super.onStartCommand(intent, flags, startId);

    }

        class MessageThread extends Thread {

            public boolean isRunning = true;
            /**
             * Captured at construction, so a later onStartCommand that replaces temp or
             * messagePendingIntent does not change a thread that has already been created.
             */
            private final NotificationCompat.Builder builder = temp;
            private final PendingIntent pendingIntent = messagePendingIntent;

            public void run() {


                try {
                    // Posting waits one second after the start; an interrupt skips the
                    // notification and only logs.
                    Thread.sleep(1000);

                    builder.setContentTitle("认证请求").setContentText(
                            "收到新的认证请求").setContentIntent(pendingIntent);

                    Notification messageNotification = builder.build();
                    // FLAG_AUTO_CANCEL removes the notification once the user taps it.
                    messageNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                    // 发送该通知
                    synchronized (ShenheCollectorActivity.renzhengnotify_id) {
                        // The lock keeps posting, recording and incrementing together, so two
                        // threads cannot reuse the same ID.
                        messageNotificatioManager.notify(messageNotificationID,
                                messageNotification);

                        ShenheCollectorActivity.renzhengnotify_id.add(messageNotificationID);

                        // IDs start at 3000 and rise by one per post for the life of this service
                        // instance, so the third notification uses 3002 and none replaces an
                        // earlier one.
                        messageNotificationID++;
                    }


                } catch (InterruptedException e) {
                    PrintUtils.printStackTrace(e);
                }

            }
        }

    @Override
    public void onDestroy() {
        if (messageThread != null) {
            messageThread.isRunning =  false;
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This is a started service only; returning null means clients cannot bind to it.
        return null;
    }

}
