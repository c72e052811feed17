/*
 * Plain stand-in for the QQ connect SDK's entry point, written from this app's callers
 * (LoginActivity). There is no QQ here: login answers onError on the main thread, unless a test's
 * own call (setLoginAnswer) gave the values a passed sign-in would bring (access_token,
 * expires_in, openid). It keeps the token and open id it is given.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    private static JSONObject loginAnswer;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** A test's own call: what the next logins answer; null takes it back (logins fail again). */
    public static void setLoginAnswer(JSONObject values) {
        loginAnswer = values;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject answer = loginAnswer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer != null) {
                    listener.onComplete(answer);
                } else {
                    listener.onError(new UiError(-1, "QQ sign-in is not available in this build", null));
                }
            }
        });
        return 0;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** login answers by itself here, so no activity result belongs to it. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
