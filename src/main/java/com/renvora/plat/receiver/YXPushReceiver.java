/*
 * Handles broadcasts in two ways. For the YxSocketService data action, it reads the "data" string
 * extra, logs it and passes it to YxPushManager.DataReceived with "YXPushReceiver" as the source.
 * Any other action starts socket push through YxSocketPushUtil.
 */
package com.renvora.plat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvora.plat.service.YxSocketService;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.YxPushManager;
import com.renvora.plat.util.YxSocketPushUtil;

public class YXPushReceiver extends BroadcastReceiver {
	final static public String TAG = "YXPushReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(YxSocketService.BROADCAST_YX_SOCKET_DATA_RECEIVED)) {
			Bundle data = intent.getExtras();
			// A data broadcast without extras is ignored.
			if (data != null) {
				String socketdata = data.getString("data");
				LogUtil.d(TAG, socketdata);
				YxPushManager.DataReceived("YXPushReceiver", socketdata);
			}
		}else{
			YxSocketPushUtil.startYxSocketPush(context);
		}
	}

}
