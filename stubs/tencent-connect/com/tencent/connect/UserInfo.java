/*
 * Plain stand-in for the QQ connect SDK's user-profile request, written from this app's callers
 * (LoginActivity). With no QQ service the profile comes only from a test's own call
 * (setProfileAnswer); otherwise getUserInfo answers onError on the main thread.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
    private static JSONObject profileAnswer;

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** A test's own call: the profile the next getUserInfo calls answer; null takes it back. */
    public static void setProfileAnswer(JSONObject profile) {
        profileAnswer = profile;
    }

    public void getUserInfo(final IUiListener listener) {
        final JSONObject answer = profileAnswer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer != null && token.getOpenId() != null) {
                    listener.onComplete(answer);
                } else {
                    listener.onError(new UiError(-1, "QQ profile is not available in this build", null));
                }
            }
        });
    }
}
