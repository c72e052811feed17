/*
 * Plain stand-in for the WeBank face-verification SDK's login listener, written from this app's
 * callers (TXFaceVerifyActivity).
 */
package com.webank.facelight.api.listeners;

import com.webank.facelight.api.result.WbFaceError;

public interface WbCloudFaceVerifyLoginListener {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
