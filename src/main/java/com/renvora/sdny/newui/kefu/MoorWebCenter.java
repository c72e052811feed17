/*
 * Sets up the toolbar screen, then a WebView with scripts and DOM storage turned on and pages
 * fitted to the screen width, and loads the given address. With no address, the view stays blank.
 */
package com.renvora.sdny.newui.kefu;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.sdnysqclient.R;

/**
 * 客服: shows the customer-service web chat given as "OpenUrl", under the title "title". Back
 * steps back through the chat's pages before leaving.
 */
public class MoorWebCenter extends AbstractCwdtActivity_toolbar {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moor_web_center);
        PrepareComponents();
        // An empty or missing title falls back to 客服.
        String title = getIntent().getStringExtra("title");
        SetAppTitle(TextUtils.isEmpty(title) ? "客服" : title);

        webView = (WebView) findViewById(R.id.moor_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode scales pages written for desktop widths down
        // to fit.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        String url = getIntent().getStringExtra("OpenUrl");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown, so its resources are
        // released together with the screen.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
