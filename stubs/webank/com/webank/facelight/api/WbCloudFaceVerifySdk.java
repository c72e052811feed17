/*
 * Plain stand-in for the WeBank face-verification SDK, written from this app's callers
 * (TXFaceVerifyActivity). There is no face service here: initSdk keeps the settings it is given
 * and answers onLoginFailed on the main thread, unless a test's own call (setTestAnswers) says
 * what the login and the face check answer. A face check never passes by itself.
 */
package com.webank.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;
import com.webank.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk instance = new WbCloudFaceVerifySdk();
    private static final WbFaceError NO_SERVICE = new WbFaceError("WBFaceErrorDomainLoginNetwork", "-1",
            "face verification is not available in this build", null);

    private static WbFaceError loginError;
    private static WbFaceVerifyResult verifyResult;

    private Bundle lastSettings;
    private boolean loggedIn;

    public static WbCloudFaceVerifySdk getInstance() {
        return instance;
    }

    /**
     * A test's own call: a login error makes login fail with it; otherwise a result makes login
     * pass and the face check answer that result. Both null (the default): login fails.
     */
    public static void setTestAnswers(WbFaceError login, WbFaceVerifyResult result) {
        loginError = login;
        verifyResult = result;
    }

    /** The settings (incl. "inputData") the last initSdk was given. */
    public Bundle getLastSettings() {
        return lastSettings;
    }

    public void initSdk(Context context, Bundle settings, final WbCloudFaceVerifyLoginListener listener) {
        lastSettings = settings;
        final WbFaceError error = loginError != null ? loginError : verifyResult == null ? NO_SERVICE : null;
        loggedIn = error == null;
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onLoginSuccess();
                } else {
                    listener.onLoginFailed(error);
                }
            }
        });
    }

    public void startWbFaceVerifySdk(Context context, final WbCloudFaceVerifyResultListener listener) {
        final WbFaceVerifyResult result = loggedIn && verifyResult != null ? verifyResult
                : new WbFaceVerifyResult(false, NO_SERVICE);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(result);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }
}
