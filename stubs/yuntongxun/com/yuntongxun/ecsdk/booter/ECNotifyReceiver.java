/*
 * Plain stand-in for the Yuntongxun IM SDK's push receiver base class, written from this app's
 * callers (YuntxNotifyReceiver). With no IM server nothing is pushed here; onReceive only keeps
 * the context that getContext hands to the subclass.
 */
package com.yuntongxun.ecsdk.booter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMultiDeviceState;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

public abstract class ECNotifyReceiver extends BroadcastReceiver {
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void showToast(ECMultiDeviceState state);

    public abstract void onReceivedMessage(Context context, ECMessage msg);

    public abstract void onCallArrived(Context context, Intent intent);

    public abstract void onReceiveGroupNoticeMessage(Context context, ECGroupNoticeMessage notice);

    public abstract void onNotificationClicked(Context context, int notifyType, String session);

    public abstract void onReceiveMessageNotify(Context context, ECMessageNotify msgNotify);

    public void onSoftVersion(Context context, String version, String featureInfo, boolean forcibly) {
    }
}
