package com.renvora.sdny.zhinengcangku.util;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * The page's way back into the app from the warehouse web pages (WMS_Mobile), added to the web view of
 * Znck_WebMain_Activity as "ZnckJsOptions".
 */
public class ZnckJsOptionsInterface {
    private final Activity mActivity;

    public ZnckJsOptionsInterface(Activity activity) {
        mActivity = activity;
    }

    // 关闭当前页面
    @JavascriptInterface
    public void closeWindow() {
        mActivity.finish();
    }
}
