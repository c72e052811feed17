/*
 * Plain stand-in for the Hyphenate IM SDK's message, written from this app's callers
 * (ChatHelper.sendTXTMessage reads the body and the receiver; the app sends it through its own
 * server, not through the SDK).
 */
package com.hyphenate.chat;

public class EMMessage {
    private final EMMessageBody body;
    private final String to;

    private EMMessage(EMMessageBody body, String to) {
        this.body = body;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(new EMTextMessageBody(content), to);
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getTo() {
        return to;
    }
}
