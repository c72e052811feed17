/*
 * Handles a pushed socket command saying the seller has agreed to the user's goods trade.
 * doProcessData stores the incoming SocketDataInfo, takes its ArtData as an id and calls
 * doOnParseOK without any parsing. For a non-empty id, doOnParseOK posts a notification that opens
 * Changcixiangqing_Activity with the id as "data" and "wofaqi" as "type". It then sets isNeedReply
 * and sends the SocketDataInfo to dataHandler inside a Message tagged with the command number.
 */
package com.renvora.sdny.shichang.SocketProcesser;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.renvora.jngs.util.JngsApplication;
import com.renvora.jngs.util.NotificationUtil;
import com.renvora.plat.data.Const;
import com.renvora.plat.dataopt.Base_SocketProcesser;
import com.renvora.plat.dataopt.SocketDataInfo;
import com.renvora.sdny.shichang.ui.activity.Changcixiangqing_Activity;

public class ShangPinjiaoyichenggong_Pub extends Base_SocketProcesser {
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;

    /**
     * 初始化处理变量集合
     */
    public ShangPinjiaoyichenggong_Pub() {
        super(optString);
        interfaceUrl = "https://server.example/Interface/jsoninterface.ashx";
    }


    /**
     * 预处理自定义数据
     */
    @Override
    public void prepareCustomData() {
        super.prepareCustomData();
        // Fails with a NullPointerException if Const.curUserInfo has not been set.
        strUserId = Const.curUserInfo.UserId;
    }

    /**
     * 执行转化数据
     *
     * @param sdi
     */
    @Override
    public void doProcessData(SocketDataInfo sdi) {
        socketDataInfo = sdi;
        // The id is passed through as received, so only doOnParseOK is reached from here.
        IdData = socketDataInfo.ArtData;
        doOnParseOK();
    }


    /**
     * 数据转化成功后执行的操作
     */
    @Override
    public void doOnParseOK() {
        // Empty ids are ignored silently, and a null ArtData throws.
        if (!IdData.equals("")) {
            messageNotification = new Notification();
            messageNotificatioManager = (NotificationManager) JngsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            messageIntent = new Intent(JngsApplication.getInstance(), Changcixiangqing_Activity.class);
            messageIntent.putExtra("data", IdData);
            // This notifies the requesting side, so it uses "wofaqi", unlike the "woshoudao" sent
            // by the new-request and new-bid processers.
            messageIntent.putExtra("type", "wofaqi");
            // (int)(Math.random()*1000) is 0..999, so the request code lies in 1..1000.
            messagePendingIntent = PendingIntent.getActivity(JngsApplication.getInstance(), (int) (Math.random() * 1000) + 1, messageIntent,
                    PendingIntent.FLAG_IMMUTABLE);
            NotificationUtil.showNotification("交易提醒", "卖家已同意商品交易",
                    messageIntent);
            isNeedReply = true;
            dataMessage = new Message();
            // what carries the command number so the shared handler can route this push.
            dataMessage.what = socketDataInfo.SocketCommand;
            Bundle bundle = new Bundle();
            // The whole SocketDataInfo travels in the bundle, which requires it to be
            // Serializable.
            bundle.putSerializable(Base_SocketProcesser.EXT_SOCKETCMD_DATA,
                    socketDataInfo);
            dataMessage.setData(bundle);
            dataHandler.sendMessage(dataMessage);
        }

    }

    /**
     * 数据转化失败后执行的操作
     */
    @Override
    public void doOnParseErr() {
        // The error path just turns off the reply.
        isNeedReply = false;
    }
}
