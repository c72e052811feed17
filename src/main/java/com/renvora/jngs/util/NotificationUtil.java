/*
 * Posts an app notification that opens a given Intent. showNotification builds a PendingIntent,
 * makes sure the high-importance channel exists, picks a builder by Android version and posts
 * under one fixed id, so each new notification replaces the previous one.
 * ensureNotificationChannel creates the channel only when it is missing, and showNotification
 * calls it every time before building.
 */
package com.renvora.jngs.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.renvora.sdnysqclient.R;

public class NotificationUtil {

    /**
     * Used both to create the channel and by the Android 8.0+ builder; a different id would make a
     * new channel on the next post.
     */
    public static final String CHANNEL_ID = "my_channel_portal";

    public static void ensureNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);
                // An existing channel is left as it is, so changes to the settings below reach
                // only devices where the channel has not been created yet.
                if (channel == null) {
                    channel = new NotificationChannel(CHANNEL_ID, "portal_channel", NotificationManager.IMPORTANCE_HIGH);
                    channel.setDescription("This is portal channel");
                    channel.enableLights(true);
                    channel.setLightColor(Color.RED);
                    channel.enableVibration(true);
                    channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    channel.setShowBadge(false);
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }
    }

    public static void showNotification(String title, String context, Intent intent) {
        // Takes the application object from JngsApplication, so it relies on onCreate having run.
        Context applicationContext = JngsApplication.getInstance();
        NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Overwrites any action the caller set. The request code below is a random 1 to 1000, so
        // most calls get a separate PendingIntent; when a code repeats, FLAG_UPDATE_CURRENT
        // replaces the older extras.
        intent.setAction("com.example.myapp.action");
        // 确保通道已建立
        ensureNotificationChannel(applicationContext);
        // 将Intent变化为PendingIntent，第二个参数为请求码，第四个参数为启动模式
        PendingIntent contentIntent = PendingIntent.getActivity(applicationContext, (int) (Math.random() * 1000 + 1), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // 创建Notificiation对象
        Notification notification;
        // API 22 to 25 uses the compat builder without a channel. The <= test in the second branch
        // reaches only 21 and lower, because 22 is taken by the first branch. API 26 and up builds
        // with the channel id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Android5.1~Android8.0
            NotificationCompat.Builder builder2 = new NotificationCompat.Builder(applicationContext)
                    .setContentTitle(title)
                    .setContentText(context)
                    .setSmallIcon(R.drawable.ganjiang_logo_tongzhi)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(contentIntent);

            notification = builder2.build();
        } else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1){
            // Android5.1以下
            Notification.Builder builder = new Notification.Builder(applicationContext)
                    .setContentTitle(title)
                    .setContentText(context)
                    .setAutoCancel(false)//点击后不取消
                    .setContentIntent(contentIntent)//设置PendingIntent
                    .setSmallIcon(R.drawable.ganjiang_logo_tongzhi)//设置状态栏内的小图标
                    .setDefaults(Notification.DEFAULT_ALL)// 设置默认的通知方式：铃声、震动、呼吸灯等效果
                    .setWhen(System.currentTimeMillis());// 设置通知被创建或者修改时间
            notification = builder.build();
        } else {
            // Android8.0以上
            NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext,CHANNEL_ID);
            builder.setSmallIcon(R.drawable.ganjiang_logo_tongzhi)
                    .setContentIntent(contentIntent);
            builder.setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setContentTitle(title)
                    .setContentText(context);
            notification = builder.build();
        }

        // On Android 7.0+, nothing is posted when the app's notifications are turned off; the
        // notification built above is discarded.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.areNotificationsEnabled()){
            return;
        }
        // 发送该通知
        notificationManager.notify(18884, notification);
    }

}
