/*
 * Handles a socket push in the same steps as RuKuProcesser, but tags the intent with type "3" and
 * uses its own notification text. doProcessData keeps the SocketDataInfo, copies ArtData into
 * IdData and runs doOnParseOK. For non-empty data, doOnParseOK shows the notification and passes
 * the SocketDataInfo to the inherited dataHandler with isNeedReply set true.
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

public class ShenQingRuKuProcesser extends Base_SocketProcesser {


	private Intent messageIntent = null;
	private PendingIntent messagePendingIntent = null;
	private Notification messageNotification = null;
	private NotificationManager messageNotificatioManager = null;


	public ShenQingRuKuProcesser() {
		super("");
	}

	@Override
	public void prepareCustomData() {
		super.prepareCustomData();
		// Needs Const.curUserInfo to be set before this runs.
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
		// With the constant first, a null IdData does not throw; it counts as non-empty and takes
		// the notification path with a null "data" extra.
		if (!"".equals(IdData)) {
			messageNotification = new Notification();
			messageNotificatioManager = (NotificationManager) JngsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

			messageIntent = new Intent(JngsApplication.getInstance(), LookIncomingMaterialsActivity.class);
			messageIntent.putExtra("data",IdData);
			messageIntent.putExtra("type","3");
			messagePendingIntent = PendingIntent.getActivity(JngsApplication.getInstance(), 1 + (int) (Math.random() * (1000)),
					messageIntent, PendingIntent.FLAG_IMMUTABLE);


			NotificationUtil.showNotification("申请入库","配送人员申请物资入库",messageIntent);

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
		// The parse-error path sends nothing and only clears the reply flag.
		isNeedReply = false;
	}

}
