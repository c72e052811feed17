/*
 * Plain stand-in for the Hyphenate IM SDK's message body base type, written from this app's
 * callers (ChatHelper casts EMMessage.getBody() to EMTextMessageBody).
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
