/*
 * Plain stand-in for the Hyphenate IM SDK's text message body, written from this app's callers
 * (ChatHelper.sendTXTMessage reads getMessage()).
 */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
