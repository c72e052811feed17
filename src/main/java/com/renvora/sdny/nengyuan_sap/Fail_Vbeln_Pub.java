/*
 * Handles a pushed socket packet that reports a failed delivery-note receipt. doProcessData stores
 * the packet, uses its ArtData as the delivery-note number and calls doOnParseOK at once. A
 * non-empty number posts a notification that opens the delivery-note receipt history screen with
 * the number as the "vbeln" extra. The packet is then flagged for a reply and sent on to
 * dataHandler. An empty number causes nothing to happen.
 */
package com.renvora.sdny.nengyuan_sap;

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
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_shouhuolishi_danhao_activity;

public class Fail_Vbeln_Pub extends Base_SocketProcesser {
	private Intent messageIntent = null;
	private PendingIntent messagePendingIntent = null;
	private Notification messageNotification = null;
	private NotificationManager messageNotificatioManager = null;

	public Fail_Vbeln_Pub() {
		super(optString);
		this.interfaceUrl="https://api.example/Interface/jsoninterface.ashx";
	}

	@Override
	public void prepareCustomData() {
		super.prepareCustomData();
		// The user id is taken from Const.curUserInfo, which must be set before this runs.
		this.strUserId = Const.curUserInfo.UserId;
	}

	@Override
	public void doProcessData(SocketDataInfo inSocketData) {
		this.socketDataInfo = inSocketData;
		this.IdData = socketDataInfo.ArtData;
		doOnParseOK();
	}

	@Override
	public void doOnParseOK() {
		// IdData must not be null, since equals is called on it; an empty value skips both the
		// notification and the forwarding.
		if (!IdData.equals("")) {
			messageNotification = new Notification();
			messageNotificatioManager = (NotificationManager) JngsApplication
					.getInstance().getSystemService(
							Context.NOTIFICATION_SERVICE);
			messageIntent = new Intent(JngsApplication.getInstance(),
					sap_shouhuolishi_danhao_activity.class);
			messageIntent.putExtra("vbeln", this.IdData);
			messagePendingIntent = PendingIntent.getActivity(
					JngsApplication.getInstance(),
					(int) (Math.random() * 1000) + 1, messageIntent,
					PendingIntent.FLAG_IMMUTABLE);
			// The notification uses messageIntent, so a tap opens the history screen keyed by this
			// delivery-note number.
			NotificationUtil
					.showNotification(
							"送货单提醒",
							"您的送货单" + this.IdData + "收货失败",messageIntent);
			isNeedReply = true;
			dataMessage = new Message();
			// The message's what is the socket command, and the bundle holds the full
			// SocketDataInfo under EXT_SOCKETCMD_DATA for whoever handles it.
			dataMessage.what = socketDataInfo.SocketCommand;
			Bundle data = new Bundle();
			data.putSerializable(EXT_SOCKETCMD_DATA, socketDataInfo);
			dataMessage.setData(data);
			dataHandler.sendMessage(dataMessage);
		}
	}

	@Override
	public void doOnParseErr() {
		// No reply is sent for a packet that could not be parsed.
		isNeedReply = false;
	}
}
