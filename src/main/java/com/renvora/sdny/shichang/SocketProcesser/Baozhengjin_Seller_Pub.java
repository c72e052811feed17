/*
 * Handles a pushed socket command whose payload is a record id. doProcessData stores the packet,
 * copies ArtData into IdData and calls doOnParseOK directly. When the id is not empty, it shows a
 * seller-deposit notification that opens MarketDetailActivity with that id and sends the whole
 * packet on to dataHandler. An empty id does nothing and leaves isNeedReply unchanged.
 */
package com.renvora.sdny.shichang.SocketProcesser;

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
import com.renvora.sdny.shichang.ui.activity.MarketDetailActivity;

public class Baozhengjin_Seller_Pub extends Base_SocketProcesser {
    public Baozhengjin_Seller_Pub(){
        // optString is read before the instance exists, so it has to be a static member visible
        // from the base.
        super(optString);
        this.interfaceUrl = "https://shop.example/Interface/jsoninterface.ashx";
    }
    @Override
    public void prepareCustomData()
    {
        super.prepareCustomData();
        // Set after the base preparation so the current user's id is kept; Const.curUserInfo must
        // not be null.
        strUserId = Const.curUserInfo.UserId;
    }

    @Override
    public void doProcessData(SocketDataInfo lpDataInfo) {
        socketDataInfo = lpDataInfo;



        // A null ArtData also passes the check in doOnParseOK, since equals is called on the
        // literal.
        IdData = socketDataInfo.ArtData;
        doOnParseOK();
    }
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;
    @Override
    public void doOnParseOK() {
        if(!"".equals(IdData)){
            messageNotification = new Notification();
            messageNotificatioManager = (NotificationManager) JngsApplication.getInstance().getSystemService(android.content.Context.NOTIFICATION_SERVICE);

            messageIntent = new Intent(JngsApplication.getInstance(), MarketDetailActivity.class);
            messageIntent.putExtra("data", IdData);
            // Request code falls in 1 to 1000; for example, Math.random() of 0.12 gives 121.0,
            // which becomes 121.
            int requestCode = (int) (Math.random() * 1000 +1);
            messagePendingIntent = PendingIntent.getActivity(JngsApplication.getInstance(), requestCode, messageIntent,PendingIntent.FLAG_IMMUTABLE);
            // The notification uses messageIntent, so tapping it opens the detail screen with
            // "data" set to the id.
            NotificationUtil.showNotification("保证金提醒","您提交的卖家保证金已通过审核",messageIntent);
            // Flags this command as needing a reply; only doOnParseErr resets it.
            isNeedReply = true;
            dataMessage = new Message();
            // The handler receives the command number as what and the full packet under
            // EXT_SOCKETCMD_DATA; dataHandler must be assigned beforehand.
            dataMessage.what = socketDataInfo.SocketCommand;
            Bundle dataBundle = new Bundle();
            dataBundle.putSerializable(EXT_SOCKETCMD_DATA,socketDataInfo);
            dataMessage.setData(dataBundle);
            dataHandler.sendMessage(dataMessage);
        }
    }


    @Override
    public void doOnParseErr() {
        isNeedReply = false;
    }
}
