/*
 * Plain stand-in for the Yuntongxun IM SDK's chat manager, written from this app's callers. It
 * keeps every message it is given to send (getSentMessages) and answers the send listener:
 * error code 200 while logged in, otherwise a failure.
 */
package com.yuntongxun.ecsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ECChatManager {

    public interface OnSendMessageListener {
        void onSendMessageComplete(ECError error, ECMessage message);
    }

    private final List<ECMessage> sent = Collections.synchronizedList(new ArrayList<ECMessage>());

    ECChatManager() {
    }

    public void sendMessage(ECMessage message, OnSendMessageListener listener) {
        sent.add(message);
        if (listener != null) {
            listener.onSendMessageComplete(ECDevice.isConnected()
                    ? new ECError(200, "") : new ECError(-1, "not logged in to the IM server"), message);
        }
    }

    /** The messages handed to sendMessage, oldest first. */
    public List<ECMessage> getSentMessages() {
        return new ArrayList<>(sent);
    }
}
