/*
 * Plain stand-in for the Yuntongxun IM SDK's receive listener, written from this app's callers:
 * the three callbacks that YuntxNotifyReceiver.NotifyService hands on to IMChattingHelper.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

public interface OnChatReceiveListener {
    void OnReceivedMessage(ECMessage msg);

    void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage notice);

    void onReceiveMessageNotify(ECMessageNotify msgNotify);
}
