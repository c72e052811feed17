/*
 * Loads the URL given in the URL intent extra into an X5WebView and titles the screen with the
 * TITLE extra. A bar shows loading progress, and WebAndroidUtil is exposed to page scripts under
 * the name "Android". Both the top-left button and the back key step back through page history.
 * They leave the screen only when there is no history or the current page is the asset page
 * erro.html.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhihuioa.ui.widget.X5WebView;
import com.renvora.sdny.zhihuioa.utils.WebAndroidUtil;
import com.renvora.sdnysqclient.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class WebShowActivity extends BaseAppCompatActivity {
    private final String TAG = getClass().getSimpleName();
    public static final String TITLE = "title";
    public static final String URL = "url";

    private X5WebView webView;
    private ProgressBar progressBar;
    private ImageView imgClose;
    /**
     * The bar is hidden once progress reaches 100. It is shown again, with the new value, as soon
     * as a later load reports less than 100.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
            }
            super.onProgressChanged(view, progress);
        }
    };

    private String title, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webshow);
        title = getIntent().getStringExtra(TITLE);
        url = getIntent().getStringExtra(URL);
        PrepareComponents();
        webView = findViewById(R.id.web_show_view);
        progressBar = findViewById(R.id.web_show_progressbar);
        imgClose = findViewById(R.id.guanbi_top);
        SetAppTitle(title);
        LogUtil.i(TAG, "onCreate:"+url);
        webView.loadUrl(url);
        webView.setWebChromeClient(chromeClient);
        webView.addJavascriptInterface(new WebAndroidUtil(this,webView,null), "Android");

        setListener();
    }

    /**
     * 点击事件
     */
    private void setListener() {
        // The close image always finishes the activity, whatever history the web view holds.
        imgClose.setOnClickListener(v -> finish());
        btn_TopLeftButton.setOnClickListener(v -> {
            if (webView.canGoBack() && !webView.getUrl().equals("file:///android_asset/erro.html")) {
                webView.goBack();
            } else {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the activity stays open. Otherwise the base class
        // handles the key in its usual way.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && !webView.getUrl().equals("file:///android_asset/erro.html")) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
