/*
 * Plain stand-in for the QQ connect SDK's UI listener, written from this app's callers
 * (LoginActivity).
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
