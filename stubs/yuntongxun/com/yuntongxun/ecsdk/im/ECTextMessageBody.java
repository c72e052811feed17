/*
 * Plain stand-in for the Yuntongxun IM SDK's text message body, written from this app's callers
 * (new ECTextMessageBody(json) set on an ECMessage).
 */
package com.yuntongxun.ecsdk.im;

import com.yuntongxun.ecsdk.ECMessageBody;

public class ECTextMessageBody extends ECMessageBody {
    private final String message;

    public ECTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
