package com.renvora.sdny.zhihuioa.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.renvora.sdny.homett.utils.OpenActUtils;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The app's web view (the X5 core where it is loaded, the system one otherwise), set up once for
 * the pages it shows: scripts and DOM storage on, since those pages call the app through
 * addJavascriptInterface, pages fitted to the width, and links to the host of the page shown opened
 * in this same view (other sites open in the browser, away from those interfaces). Screens that need
 * more set their own WebViewClient / WebChromeClient on top.
 */
public class X5WebView extends WebView {

    private final WebViewClient client = new WebViewClient() {
        /**
         * 本页主机的链接在本页打开，不调起系统浏览器；其他网站交给浏览器打开（不带JS接口）
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();
            if (host != null && view.getUrl() != null && host.equalsIgnoreCase(Uri.parse(view.getUrl()).getHost())) {
                view.loadUrl(url);
            } else {
                OpenActUtils.openUri(view.getContext(), url);
            }
            return true;
        }
    };

    public X5WebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    private void initWebViewSettings() {
        setWebViewClient(client);
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
