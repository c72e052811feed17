/*
 * Shows a URL from the launch bundle in a WebView, with JavaScript enabled and optional zoom and
 * initial scale. onCreate reads the URL and title from baseBundle, and InitWebView applies the
 * settings before loading.
 */
package com.renvora.jngs.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdnysqclient.R;

public class ShowInWebActivity extends BaseAppCompatActivity {
    /*
     传递URL*/
    public static String EXT_URL = "EXT_URL";
    /*
    传递是否可以缩放*/
    public static String EXT_SUPPORT_ZOOM = "EXT_SUPPORT_ZOOM";
    /*
    传递初始缩放尺寸*/
    public static String EXT_INIT_SCALE = "EXT_INIT_SCALE";


    private WebView webview;
    private String currentUrl;
    //进度条
    private ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_in_web);
        PrepareComponents();
        // baseBundle comes from the base activity and must hold the extras under these keys.
        this.currentUrl = this.baseBundle.getString(EXT_URL);
        this.SetAppTitle(this.baseBundle.getString(APP_TITLE));

        // With no URL, the WebView is never set up and nothing loads.
        if (this.currentUrl != null) {
            InitWebView();
            webview.loadUrl(currentUrl);
        }
    }

    private void InitWebView() {
        this.webview = (WebView) findViewById(R.id.webview);

        this.webview.getSettings().setJavaScriptEnabled(true);
        // Missing extras default to false and 0. Zoom stays off, and the initial scale is only
        // applied when it is positive.
        boolean enableZoom = this.baseBundle.getBoolean(EXT_SUPPORT_ZOOM);
        int scaleVal = this.baseBundle.getInt(EXT_INIT_SCALE);
        this.webview.getSettings().setSupportZoom(enableZoom);
        // Built-in zoom controls are always requested, but setSupportZoom decides whether zooming
        // works.
        this.webview.getSettings().setBuiltInZoomControls(true);
        this.webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (scaleVal > 0) {
            this.webview.setInitialScale(scaleVal);
        }
    }
}
