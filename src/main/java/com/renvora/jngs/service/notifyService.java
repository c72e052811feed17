/*
 * Runs as a start-only background service that keeps a repeating access-token check going, posts
 * notifications when asked, and passes socket data broadcasts on to SocketProcessService. On
 * creation it registers the login and logout receivers, starts the heartbeat if a token is already
 * set, initialises the X5 web kernel and registers the socket-data receiver; onDestroy stops the
 * heartbeat and unregisters those receivers. The heartbeat lives on a main-looper Handler:
 * startTokenHeartbeat schedules a runnable that verifies the token and reposts itself every five
 * minutes until stopTokenHeartbeat removes it, and a failed check becomes a kick broadcast.
 * onStartCommand reads a serialized notification record from the intent and hands its fields to
 * notifyInfo.
 */
package com.renvora.jngs.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.baidu.ocr.ui.R;
import com.blankj.utilcode.util.Utils;
import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.activity.splashactivity;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.single_notify_todisplay;
import com.renvora.jngs.util.NotificationUtil;
import com.renvora.plat.dataopt.SocketDataInfo;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.homett.uc.listener.UcVerifyToken;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;
import java.util.List;

public class notifyService extends Service {

    /**
     * 启动服务显示通知栏信息的动作
     */
    public static String ACTION_START_NOTIFY = "ACTION_START_NOTIFY";
    /**
     * 显示常驻通知的常数
     **/
    public static String BROADCAST_START_KEEPEDIN_NOTIFY = "BROADCAST_START_KEEPEDIN_NOTIFY";
    public static final String EXTRA_NOTIFY_DATA = "com.renvora.jngs.EXTRA_NOTIFY_DATA";
    /**
     * Static, so it is shared by the whole process; both notification-posting methods set it to
     * true and nothing in this class clears it.
     */
    public static boolean bNotifyFlag = false;
    private RefreshReceiver refreshRev = null;
    private SocketDataReceiver tcapReceiver = null;
    //应用程序名称
    public String strAppName = "";
    private String strNotifyTitle;

    /**
     * Token心跳间隔（5分钟）
     */
    private static final long TOKEN_HEARTBEAT_INTERVAL = 5 * 60 * 1000;

    /**
     * Registered in onCreate for BROADCAST_LOGOUT_SUCCESS; removing the pending runnable ends the
     * check chain.
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopTokenHeartbeat();
        }
    };

    /**
     * Registered in onCreate for BROADCAST_LOGIN_SUCCESS; startTokenHeartbeat re-reads the token,
     * so a login that leaves it empty schedules nothing.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startTokenHeartbeat();
        }
    };

    /**
     * Bound to the main looper, so every check starts on the UI thread; removeCallbacks only finds
     * the runnable because posting and removing go through this same Handler.
     */
    private final android.os.Handler mHeartbeatHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Self-rescheduling task: it runs the check and then posts itself again, so checks repeat
     * every interval until removeCallbacks drops the pending post. The repost happens even when
     * doTokenHeartbeat returned early on an empty token.
     */
    private final Runnable mHeartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            doTokenHeartbeat();
            mHeartbeatHandler.postDelayed(this, TOKEN_HEARTBEAT_INTERVAL);
        }
    };

    private void startTokenHeartbeat() {
        // With an empty access token this returns before stopTokenHeartbeat, so an already running
        // chain is left as it was.
        if (StringUtils.isEmpty(Const.uc_token.getAccess_token())) return;
        // Clearing any pending run first keeps a single chain; without it, a second login
        // broadcast would start a second chain and double the request rate.
        stopTokenHeartbeat();
        LogUtil.d("notifyService", "Token heartbeat started");
        // The first check runs one full interval after start, not immediately.
        mHeartbeatHandler.postDelayed(mHeartbeatRunnable, TOKEN_HEARTBEAT_INTERVAL);
    }

    private void stopTokenHeartbeat() {
        mHeartbeatHandler.removeCallbacks(mHeartbeatRunnable);
        LogUtil.d("notifyService", "Token heartbeat stopped");
    }

    private void doTokenHeartbeat() {
        // Checked again on each run because the token can be cleared between runs; an empty token
        // skips the request, but the runnable still reposts itself.
        if (StringUtils.isEmpty(Const.uc_token.getAccess_token())) return;

        // The request is asynchronous and only the failure callback does anything.
        new UcVerifyToken().get(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                // token仍然有效，无需操作
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                // token已失效，发送被踢下线广播
                LogUtil.d("notifyService", "Token heartbeat failed, broadcasting kick");
                // Every failure callback becomes a BROADCAST_TOKEN_KICKED broadcast; the heartbeat
                // keeps running here and only stops on a logout broadcast or in onDestroy.
                Tools.SendBroadCast(notifyService.this, "BROADCAST_TOKEN_KICKED");
            }
        });
    }

    private BroadcastReceiver startNotifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    //----------------------------------------------------------------------------------------------------------------------//
    //重写系统方法，包括了服务开始，服务停止等
    //----------------------------------------------------------------------------------------------------------------------//

    @Override
    /**
     * 初始化消息服务，首次绑定服务有效一次，每次重新启动有效
     */
    public void onCreate() {
        super.onCreate();
        // Read once at creation; startKeepInNotify uses it for the title, ticker and text.
        strAppName = (String) this.getText(R.string.app_name);

        IntentFilter filter = new IntentFilter("BROADCAST_LOGIN_SUCCESS");
        this.registerReceiver(loginReceiver, filter);

        IntentFilter filter2 = new IntentFilter("BROADCAST_LOGOUT_SUCCESS");
        this.registerReceiver(logoutReceiver, filter2);

        // Starts checking straight away when a token is already set, without waiting for a login
        // broadcast.
        startTokenHeartbeat();
        // Besides registering the socket-data receiver, this also initialises the X5 kernel.
        RegisterRev();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service offers no binding interface and is driven only through
        // start intents.
        return null;
    }

    /**
     * 创建常驻通知栏，不可清除
     */
    protected void startKeepInNotify() {
        // Any exception is caught without logging, so a failure here posts nothing and leaves no
        // trace.
        try {
            bNotifyFlag = true;
            // 确保通知渠道存在
            NotificationUtil.ensureNotificationChannel(this);
            // 生成一个通知管理器
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // 声明点击通知条目的意图
            Intent intent = new Intent(this, splashactivity.class);
            PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

            intent.putExtra("runtype", "notify");
            // Uses the same channel id as notifyInfo.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "my_channel_ganjiang");
            builder.setSmallIcon(com.renvora.sdnysqclient.R.drawable.sdicon)
                    .setTicker(strAppName)
                    .setContentTitle(strAppName)
                    .setContentText("点触可打开" + strAppName + "应用")
                    .setContentIntent(pi);
            // 创建并发送通知对象
            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_ONGOING_EVENT; //将此通知放到通知栏的"Ongoing"即"正在运行"组中
            // 点击清除按钮时不清除此通知
            notification.flags |= Notification.FLAG_NO_CLEAR;
            // The fixed id 10 lets stopKeepInNotify remove exactly this notification; a notifyInfo
            // call whose NotifyID is 10 would replace it.
            manager.notify(10, notification);
        } catch (Exception ex) {
        }
    }

    /**
     * 删除常驻通知
     */
    protected void stopKeepInNotify() {
        try {
            // Removes by the same id 10 that startKeepInNotify posts under.
            Tools.deleteNotifyInfo(this, 10);
        } catch (Exception ex) {
            PrintUtils.printStackTrace(ex);
        }
    }

    /**
     * 启动服务
     */
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
    }

    /**
     * 服务启动时显示消息
     *
     * @param intent
     * @param flags
     * @param startId
     * @return
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // getAction() is called on the intent directly, so a null intent or null action throws
            // and the outer catch turns the start into a no-op.
            if (intent.getAction().equals(ACTION_START_NOTIFY)) {
                // The extra must be a single_notify_todisplay stored under EXTRA_NOTIFY_DATA; a
                // missing extra or another type throws and is caught.
                single_notify_todisplay notifyInfo = (single_notify_todisplay) intent.getExtras().getSerializable(EXTRA_NOTIFY_DATA);
                // NotifyID is parsed with Integer.valueOf when notifyInfo is called, so a
                // non-numeric id throws and nothing is shown.
                Class<?> targetActivity = null;
                try {
                    // NotifyStartModel must be a fully qualified class name; if loading fails,
                    // targetActivity stays null and is passed on unchanged.
                    targetActivity = Class.forName(notifyInfo.NotifyStartModel);
                } catch (Exception ex) {
                }
                //显示消息
                notifyInfo(notifyInfo.NotifyContent, notifyInfo.NotifyTitle, targetActivity, Integer.valueOf(notifyInfo.NotifyID));
            }
        } catch (Exception ex) {
        }

        // The return value is the superclass default whatever the action, so restart behaviour
        // follows the platform default.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 显示通知栏信息
     *
     * @param msg             带消息内容
     * @param strNotifyTitle  信息的抬头
     * @param opentargetClass 打开的目标类
     */
    private void notifyInfo(String msg, String strNotifyTitle, Class<?> opentargetClass, int nid) {
        // Posts a notification under the caller's id, so a repeated id replaces the earlier entry
        // instead of adding a second one.
        try {
            bNotifyFlag = true;
            // 确保通知渠道存在
            NotificationUtil.ensureNotificationChannel(this);
            // 生成一个通知管理器
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Intent intent = new Intent(this, opentargetClass);
            // NEW_TASK is required to start an activity from a service context; CLEAR_TOP brings
            // an existing instance of the target forward and closes the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("runtype", "notify");

            PendingIntent pitodisplay = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "my_channel_ganjiang");
            builder.setSmallIcon(com.renvora.sdnysqclient.R.drawable.ganjiang_logo_tongzhi)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setContentTitle(strNotifyTitle)
                    .setContentText(msg)
                    .setContentIntent(pitodisplay)
                    .setTicker(strNotifyTitle);
            this.strNotifyTitle = msg;
            // 创建并发送通知对象
            Notification notification = builder.build();
            // 当点击消息时就取消
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.contentIntent = pitodisplay;
            // FLAG_AUTO_CANCEL, set above, makes the entry disappear once the user taps it.
            manager.notify(nid, notification);
        } catch (Exception ex) {
            LogUtil.e("notifyService", ex.getMessage());
        }
    }

    /**
     * 停止服务
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs whether or not the ongoing notification was ever posted.
        stopKeepInNotify();
        stopTokenHeartbeat();
        unRegisterRev();
        // Each unregister has its own try, so an exception from the first does not skip the
        // second.
        try {
            this.unregisterReceiver(this.loginReceiver);
        } catch (Exception ex) {
        }
        try {
            this.unregisterReceiver(this.logoutReceiver);
        } catch (Exception ex) {
        }
    }

    /**
     * **********获取当前显示的Activity类名**************
     */
    public String getFrontActivityClass() {
        try {
            String runningActivity = "";
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most one task, the top one; newer platform versions restrict this call
            // and may return only the caller's own tasks.
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            // An empty list throws on get(0), and the catch then returns an empty string.
            ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
            // ComponentName.toString() gives a wrapped package/class form, not a bare class name.
            runningActivity = runningTaskInfo.topActivity.toString();
            return runningActivity;
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
        return "";
    }

    /**
     * *****初始化X5内核并注册通讯数据广播******
     */
    private void RegisterRev() {
        initX5();
        //注册通讯广播
        this.tcapReceiver = new SocketDataReceiver();
        IntentFilter sdrfilter = new IntentFilter();
        sdrfilter.addAction("BROADCAST_NETWORK_DATA_RECEIVED");
        // Listens only for BROADCAST_NETWORK_DATA_RECEIVED.
        ReceiverUtils.registerReceiverCompat(this, tcapReceiver, sdrfilter);
    }

    //结束广播
    private void unRegisterRev() {
        if (this.refreshRev != null)
            this.unregisterReceiver(this.refreshRev);
        if (this.tcapReceiver != null)
            this.unregisterReceiver(this.tcapReceiver);
    }

    /**
     * TBS初始化方法
     */
    private void initX5() {

        // These settings are applied before initX5Environment, which is called last in this
        // method.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        QbSdk.PreInitCallback preCallback = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                LogUtil.d("app", "X5内核加载成功");
            }

            /**
             * 预初始化结束
             */
            @Override
            public void onViewInitFinished(boolean isX5) {
                LogUtil.d("app", " onViewInitFinished is " + isX5);
            }
        };
        //x5内核下载安装监听
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                LogUtil.d("app", "X5内核下载完成");

            }

            @Override
            public void onInstallFinish(int i) {
                LogUtil.d("app", "X5内核安装完成");

            }

            @Override
            public void onDownloadProgress(int i) {
                LogUtil.d("app", "X5内核下载进度:" + i);
            }
        });

        //x5内核初始化接口
        QbSdk.setDownloadWithoutWifi(true);
        // Uses the application context from Utils.getApp(); the callbacks above only log progress
        // and results.
        QbSdk.initX5Environment(Utils.getApp(), preCallback);
    }

    //首先进行预处理的数据
    private void preodoreplyMessage(Bundle bnd) {

    }


    /**
     * 广播接收器
     * 接收通讯数据并交给SocketProcessService处理
     */
    public class SocketDataReceiver extends BroadcastReceiver {
        public SocketDataReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // The value under EXT_DTA_SOCKET_COMMAND is cast and handed off unchanged; a
                    // missing extra passes null, and a wrong type throws and is logged.
                    SocketProcessService.startProcessSocketData(context, (SocketDataInfo) bundle.get("EXT_DTA_SOCKET_COMMAND"));
                }
            } catch (Exception ex) {
                LogUtil.e("SocketDataReceiver", ex.getMessage());
            }
        }

    }

    /**
     * **********预处理消息广播接收器***************
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // Only bundles whose type is predo are passed on; any other type is ignored,
                    // and exceptions are dropped silently.
                    if ("predo".equals(bundle.getString("type"))) {
                        preodoreplyMessage(bundle);
                    }
                }
            } catch (Exception ex) {

            }

        }
    }
}
