/*
 * Plain stand-in for the Yuntongxun IM SDK's message body base type, written from this app's
 * callers (ECMessage.setBody with an ECTextMessageBody).
 */
package com.yuntongxun.ecsdk;

public abstract class ECMessageBody {
}
