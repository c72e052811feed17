/*
 * Handles a pushed socket message that announces a new system message. doProcessData stores the
 * incoming SocketDataInfo and its ArtData payload, then posts a notification whose intent opens
 * the system message list screen.
 */
package com.renvora.sdny.xitongxiaoxi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.renvora.jngs.dataopt.single_innerdoc_info;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.jngs.util.NotificationUtil;
import com.renvora.plat.dataopt.Base_SocketProcesser;
import com.renvora.plat.dataopt.SocketDataInfo;

public class ProcesserxitongxiangxiPub extends Base_SocketProcesser {

	public ProcesserxitongxiangxiPub(){
		super(optString);
		interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
	}
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;

	public single_innerdoc_info retRows;

	@Override
	public void doProcessData(SocketDataInfo socketDataInfo) {
		// A new intent is built for each message from the application instance, so tapping the
		// notification opens XitongxiaoxiMainActivity.
		messageIntent = new Intent(JngsApplication.getInstance(),
				XitongxiaoxiMainActivity.class);
		this.socketDataInfo = socketDataInfo;
		// IdData keeps the message payload and is set before the notification is shown.
		IdData = this.socketDataInfo.ArtData;
		
		NotificationUtil.showNotification("系统消息", "收到新的系统消息", messageIntent);


	}
}
