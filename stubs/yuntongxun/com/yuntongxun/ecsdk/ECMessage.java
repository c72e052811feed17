/*
 * Plain stand-in for the Yuntongxun IM SDK's message, written from this app's callers: a text
 * message with a receiver, passed between components as a Parcelable ("sdk_im_message").
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.util.UUID;

public class ECMessage implements Parcelable {

    public enum Type {
        TXT
    }

    private Type type;
    private String msgId;
    private String to;
    private long msgTime;
    private ECMessageBody body;

    private ECMessage(Type type) {
        this.type = type;
        this.msgId = UUID.randomUUID().toString();
        this.msgTime = System.currentTimeMillis();
    }

    public static ECMessage createECMessage(Type type) {
        return new ECMessage(type);
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public ECMessageBody getBody() {
        return body;
    }

    public void setBody(ECMessageBody body) {
        this.body = body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * In this stub only the type, id, receiver, time and a text body cross the parcel, so any
     * other body reads back as null, while the SDK's own message parcels more of its state.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
        dest.writeString(msgId);
        dest.writeString(to);
        dest.writeLong(msgTime);
        dest.writeString(body instanceof ECTextMessageBody ? ((ECTextMessageBody) body).getMessage() : null);
    }

    public static final Creator<ECMessage> CREATOR = new Creator<ECMessage>() {
        @Override
        public ECMessage createFromParcel(Parcel in) {
            ECMessage m = new ECMessage(Type.valueOf(in.readString()));
            m.msgId = in.readString();
            m.to = in.readString();
            m.msgTime = in.readLong();
            String text = in.readString();
            if (text != null) {
                m.body = new ECTextMessageBody(text);
            }
            return m;
        }

        @Override
        public ECMessage[] newArray(int size) {
            return new ECMessage[size];
        }
    };
}
