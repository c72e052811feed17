/*
 * Turns a socket push into a notification and a handler message. doProcessData keeps the
 * SocketDataInfo and its ArtData as IdData, then calls doOnParseOK directly. When IdData is
 * non-empty, a notification is shown whose intent opens LookIncomingMaterialsActivity with IdData
 * and type "1". The SocketDataInfo is also passed to the inherited dataHandler, with isNeedReply
 * set true. An empty IdData does neither.
 */
package com.renvora.sdny.gongxiangcangku.processer;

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
import com.renvora.sdny.gongxiangcangku.ui.LookIncomingMaterialsActivity;

public class PeiSongProcesser extends Base_SocketProcesser {


	private Intent messageIntent = null;
	private PendingIntent messagePendingIntent = null;
	private Notification messageNotification = null;
	private NotificationManager messageNotificatioManager = null;


	public PeiSongProcesser() {
		super("");
	}

	@Override
	public void prepareCustomData() {
		super.prepareCustomData();
		// Set after the base preparation; Const.curUserInfo must already hold the current user, or
		// this line throws.
		strUserId = Const.curUserInfo.UserId;
	}

	@Override
	public void doProcessData(SocketDataInfo socketData) {
		socketDataInfo = socketData;
		IdData = socketDataInfo.ArtData;
		doOnParseOK();
	}


	@Override
	public void doOnParseOK() {

		// equals is called on IdData itself, so a null ArtData would throw here.
		if (!IdData.equals("")) {
			messageNotification = new Notification();
			messageNotificatioManager = (NotificationManager) JngsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);


			messageIntent = new Intent(JngsApplication.getInstance(), LookIncomingMaterialsActivity.class);
			messageIntent.putExtra("data",IdData);
			messageIntent.putExtra("type","1");
			// The request code falls in 1 to 1000: a Math.random() of 0.4567 gives 456 after
			// truncation, and adding one makes 457.
			messagePendingIntent = PendingIntent.getActivity(JngsApplication.getInstance(), 1 + (int) (Math.random() * (1000)),
					messageIntent, PendingIntent.FLAG_IMMUTABLE);


			NotificationUtil.showNotification("物资配送","您有一批物资正在配送",messageIntent);

			isNeedReply = true;
			dataMessage = new Message();
			dataMessage.what = socketDataInfo.SocketCommand;
			//添加内容数据
			Bundle msgData = new Bundle();
			msgData.putSerializable(EXT_SOCKETCMD_DATA, socketDataInfo);
			dataMessage.setData(msgData);
			dataHandler.sendMessage(dataMessage);
		}
	}

	@Override
	public void doOnParseErr() {
		isNeedReply = false;
	}

}
