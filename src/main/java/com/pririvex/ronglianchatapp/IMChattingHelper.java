/*
 * A single shared instance connects the IM SDK to the app. initManager caches the SDK's chat
 * manager and destroy drops it, while sendECMessage asks the SDK again whenever nothing is cached.
 * Incoming traffic arrives through the three OnChatReceiveListener callbacks, and only
 * OnReceivedMessage acts on it. It parses a text body into a notice, then either starts a
 * notification service carrying that notice or updates the local per-sender count and broadcasts.
 * Group notices and message notifies are only logged.
 */
package com.pririvex.ronglianchatapp;

import android.content.Context;
import android.content.Intent;

import com.renvora.jngs.yonghurenzheng.ShenhejieguoNotificationService;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.liuyan.LiuyanshuliangDao;
import com.renvora.sdny.liuyan.singleliuyanshuliangdata;
import com.renvora.sdny.shoudaohuifu.ShoudaohuifuNotificationService;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

import org.json.JSONObject;

/**
 * Sends the app's IM notices and takes the incoming ones. A notice is a text message whose body is
 * a singlerongliandata as JSON; by its command an incoming one is handed on: 100 (a reply to one's
 * post) and 103 (a reply to one's comment) to ShoudaohuifuNotificationService, 102 (a certification
 * request to review) to ShenhejieguoNotificationService, 101 (a message) counted per sender in the
 * Liuyanshuliang table, each with "rlymsg" or the unread broadcast.
 */
public class IMChattingHelper implements OnChatReceiveListener {
    private static final String TAG = "IMChattingHelper";
    /**
     * Created lazily by getInstance; the method is synchronized, so two threads calling it first
     * still share one instance.
     */
    private static IMChattingHelper sInstance;
    /**
     * Null before initManager and after destroy; sendECMessage copes with both.
     */
    private ECChatManager mChatManager;

    public static synchronized IMChattingHelper getInstance() {
        if (sInstance == null) {
            sInstance = new IMChattingHelper();
        }
        return sInstance;
    }

    /**
     * Caches whatever the SDK returns at this moment; a null here is covered by the fallback
     * lookup in sendECMessage.
     */
    public void initManager() {
        mChatManager = ECDevice.getECChatManager();
    }

    /**
     * Sending still works after this, because sendECMessage then asks the SDK directly.
     */
    public void destroy() {
        mChatManager = null;
    }

    /**
     * Sends through the SDK's chat manager; the outcome is only logged.
     */
    public static void sendECMessage(ECMessage message) {
        ECChatManager manager = getInstance().mChatManager;
        if (manager == null) {
            manager = ECDevice.getECChatManager();
        }
        if (manager == null) {
            LogUtil.e(TAG, "IM not initialised, message not sent");
            return;
        }
        // The send result comes back later in this listener, not as a return value, so callers
        // never learn of a failure.
        manager.sendMessage(message, new ECChatManager.OnSendMessageListener() {
            @Override
            public void onSendMessageComplete(ECError error, ECMessage msg) {
                // Only an error object with code 200 is logged as sent; anything else, including
                // no error object at all, goes to the failure log.
                if (error == null || error.errorCode != 200) {
                    LogUtil.e(TAG, "send failed: " + error);
                } else {
                    LogUtil.d(TAG, "sent to " + msg.getTo());
                }
            }
        });
    }

    @Override
    public void OnReceivedMessage(ECMessage msg) {
        // Only text bodies can carry a notice, so files, voice and other bodies are dropped
        // without a log.
        if (msg == null || !(msg.getBody() instanceof ECTextMessageBody)) {
            return;
        }
        singlerongliandata data = new singlerongliandata();
        try {
            // The whole body must parse as a JSON object, so ordinary chat text fails here and is
            // ignored after the log line.
            data.fromJson(new JSONObject(((ECTextMessageBody) msg.getBody()).getMessage()));
        } catch (Exception e) {
            LogUtil.e(TAG, "not a notice: " + e.getMessage());
            return;
        }
        // The application context is used because this callback has no screen to start the service
        // from.
        Context context = CwdtApplication.getInstance();
        Class<?> service = null;
        switch (data.command) {
            case 100:
            case 103:
                service = ShoudaohuifuNotificationService.class;
                break;
            case 102:
                service = ShenhejieguoNotificationService.class;
                break;
            case 101:
                // The count is kept per sender: a sender with 2 stored becomes 3, and a first
                // message from a sender inserts a row with 1.
                LiuyanshuliangDao liuyanDao = new LiuyanshuliangDao();
                if (liuyanDao.JudgeLiuyan_from_userid(data.from_userid)) {
                    liuyanDao.UpdateLiuyanCount_from_userid(data.from_userid,
                            liuyanDao.GetLiuyanCount_from_userid(data.from_userid) + 1);
                } else {
                    singleliuyanshuliangdata count = new singleliuyanshuliangdata();
                    count.from_userid = data.from_userid;
                    count.newsnumber = 1;
                    liuyanDao.InsertLiuyanItem(count);
                }
                // Screens showing unread counts refresh on this broadcast; this path returns
                // without starting any service.
                Tools.SendBroadCast(context, "BROADCAST_SHUAXINWEIDU");
                return;
            default:
                // Unknown commands are logged and dropped, so service is never null when the
                // intent below is built.
                LogUtil.d(TAG, "notice command " + data.command + " not handled");
                return;
        }
        Intent intent = new Intent(context, service);
        // The service reads the parsed notice back under the "rlymsg" key.
        intent.putExtra("rlymsg", data);
        context.startService(intent);
    }

    @Override
    public void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage notice) {
        // A null notice is tolerated and logged with an empty id.
        LogUtil.d(TAG, "group notice " + (notice == null ? "" : notice.getGroupId()));
    }

    @Override
    public void onReceiveMessageNotify(ECMessageNotify msgNotify) {
        LogUtil.d(TAG, "message notify " + (msgNotify == null ? "" : msgNotify.getMsgId()));
    }
}
