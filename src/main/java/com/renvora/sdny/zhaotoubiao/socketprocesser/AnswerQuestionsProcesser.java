/*
 * Turns an incoming socket push about a clarification into a system notification and a forwarded
 * message. doProcessData stores the received SocketDataInfo, takes its ArtData string as an id,
 * and calls doOnParseOK directly. When that id is not empty, doOnParseOK posts a notification
 * whose intent opens BiddingAnswerQuestionsActivity with the id in the "data" extra, sets the
 * reply flag, and sends the whole SocketDataInfo to dataHandler in a Message keyed by the socket
 * command.
 */
package com.renvora.sdny.zhaotoubiao.socketprocesser;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.renvora.jngs.util.JngsApplication;
import com.renvora.jngs.util.NotificationUtil;
import com.renvora.plat.data.Const;
import com.renvora.plat.dataopt.Base_SocketProcesser;
import com.renvora.plat.dataopt.SocketDataInfo;
import com.renvora.sdny.zhaotoubiao.ui.activity.BiddingAnswerQuestionsActivity;

public class AnswerQuestionsProcesser extends Base_SocketProcesser {

    public AnswerQuestionsProcesser() {
        super("");
    }

    /**
     * 注册通知相关
     */
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;
    @Override
    public void prepareCustomData() {
        super.prepareCustomData();
        // The user id is captured once, when prepareCustomData runs after the base preparation.
        strUserId = Const.curUserInfo.UserId;

    }

    @Override
    public void doProcessData(SocketDataInfo dataInfo) {
        socketDataInfo = dataInfo;
        // ArtData is the id handed on to the answers screen; no parsing step sits between
        // receiving and doOnParseOK.
        IdData = socketDataInfo.ArtData;
        this.doOnParseOK();
    }

    @Override
    public void doOnParseOK() {
        if(!IdData.equals("")){
            //申请通知栏
            messageNotification = new Notification();
            messageNotificatioManager = (NotificationManager) JngsApplication.getInstance().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            messageIntent = new Intent(JngsApplication.getInstance(), BiddingAnswerQuestionsActivity.class);
            messageIntent.putExtra( "data" , IdData);
            // The request code falls in 1..1000: Math.random() times 1000 is truncated and then 1
            // is added, so 0.4567 becomes 456 + 1 = 457.
            messagePendingIntent = PendingIntent.getActivity(JngsApplication.getInstance(), ((int)(Math.random() * 1000) + 1), messageIntent,PendingIntent.FLAG_IMMUTABLE);
            // The notification is built from messageIntent, so tapping it opens the answers screen
            // with IdData in the "data" extra that the activity reads.
            NotificationUtil.showNotification("澄清答疑","您有接收到了新的澄清答疑，请及时查看",messageIntent);

            //如果需要回包则直接回复
            isNeedReply = true;
            dataMessage = new Message();
            // The message's what carries the socket command number, so the handler can tell which
            // push this is.
            dataMessage.what = socketDataInfo.SocketCommand;

            Bundle bundle = new Bundle();
            //将处理器处理好的数据传过去
            bundle.putSerializable(EXT_SOCKETCMD_DATA,socketDataInfo);
            dataMessage.setData(bundle);

            dataHandler.sendMessage(dataMessage);

        }
    }

    @Override
    public void doOnParseErr() {
        // On a parse error no reply is sent for this packet.
        isNeedReply = false;
    }
}
