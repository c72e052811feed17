/*
 * Plain stand-in for the Yuntongxun IM SDK's message notice (e.g. a read or withdraw notice),
 * written from this app's callers, which only pass it on as a Parcelable.
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

public class ECMessageNotify implements Parcelable {
    private final String msgId;

    public ECMessageNotify(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
    }

    public static final Creator<ECMessageNotify> CREATOR = new Creator<ECMessageNotify>() {
        @Override
        public ECMessageNotify createFromParcel(Parcel in) {
            return new ECMessageNotify(in.readString());
        }

        @Override
        public ECMessageNotify[] newArray(int size) {
            return new ECMessageNotify[size];
        }
    };
}
