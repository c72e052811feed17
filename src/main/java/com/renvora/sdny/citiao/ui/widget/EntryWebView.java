/*
 * A WebView that installs its own client in every constructor, so links load in place or go to an
 * outside handler, and a load error swaps in a bundled error page. The back key walks the page
 * history, except when that error page is showing.
 */
package com.renvora.sdny.citiao.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvora.sdny.homett.utils.OpenActUtils;

public class EntryWebView extends WebView {
    public EntryWebView(Context context) {
        super(context);
        init(context);
    }

    public EntryWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EntryWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EntryWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        setWebViewClient(new MyWebViewClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.canGoBack()) {
                // On the error page the key falls through to the default handling instead of
                // stepping back in history.
                if (!this.getUrl().equals("file:///android_asset/erro.html")) {
                    this.goBack();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false tells the framework it need not draw into an offscreen buffer when alpha
        // is applied to this view.
        return false;
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Only links to the host of the page shown stay in this view; other sites open in the
            // browser, away from the page's JavaScript interface.
            String host = Uri.parse(url).getHost();
            // The host match ignores case, so a link to EXAMPLE.org from a page on example.org
            // stays here; a link with no host, such as mailto:, or a view with no current URL
            // takes the other branch.
            if (host != null && webView.getUrl() != null && host.equalsIgnoreCase(Uri.parse(webView.getUrl()).getHost())) {
                webView.loadUrl(url);
            } else {
                OpenActUtils.openUri(webView.getContext(), url);
            }
            // Both branches return true, so the WebView never loads the URL by itself.
            return true;
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            webView.loadUrl("file:///android_asset/erro.html");
        }
    }
}
