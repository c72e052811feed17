/*
 * Plain stand-in for the WeBank face-verification SDK's result listener, written from this app's
 * callers (the lambda TXFaceVerifyActivity passes to startWbFaceVerifySdk).
 */
package com.webank.facelight.api.listeners;

import com.webank.facelight.api.result.WbFaceVerifyResult;

public interface WbCloudFaceVerifyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
