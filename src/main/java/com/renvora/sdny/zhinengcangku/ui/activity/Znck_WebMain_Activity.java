/*
 * Hosts a web page in MyWebView, taking its title and address from the launching Intent's "TITLE"
 * and "URL" extras, with JavaScript, DOM storage and database storage enabled and a
 * ZnckJsOptionsInterface exposed to page scripts as ZnckJsOptions. A WebChromeClient drives the
 * progress bar, hiding it at 100 and stepping it upward otherwise. The static TITLE and URL fields
 * start as the extra names and are overwritten with the extras' values in onCreate.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.view.MyWebView;
import com.renvora.sdny.zhinengcangku.util.ZnckJsOptionsInterface;
import com.renvora.sdnysqclient.R;

public class Znck_WebMain_Activity extends AbstractCwdtActivity_toolbar {
    public static String TITLE = "TITLE";
    public static String URL = "URL";

    private String TAG = this.getClass().getSimpleName();

    private MyWebView web_detail;

    public static ProgressBar bar;
    /**
     * Last progress value drawn, so each callback fills only the gap from here up to the new
     * value.
     */
    int lastProgress = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webmain_znck);
        PrepareComponents();
        bar = findViewById(R.id.myProgressBar);

        Intent intent = getIntent();
        // getExtras() is used directly, so the launching Intent must carry extras; a missing title
        // falls back to an empty string.
        TITLE = intent.getExtras().getString("TITLE");
        if (TITLE == null) {
            TITLE = "";
        }
        URL = intent.getExtras().getString("URL");

        LogUtil.i(TAG, "onCreate: " + URL);

        SetAppTitle(TITLE);

        String purl = URL;
        web_detail = findViewById(R.id.web_detail);
        web_detail.setHorizontalScrollBarEnabled(false);//水平滚动条不显示
        WebSettings webSettings = web_detail.getSettings();
        webSettings.setJavaScriptEnabled(true);//允许使用js
        webSettings.setBlockNetworkImage(false);//显示网络图片
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);//js进行本地存储
        webSettings.setDatabaseEnabled(true);//数据库存储api开启
        web_detail.loadUrl(purl);
        web_detail.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress==100){
                    bar.setVisibility(View.GONE);
                }else{
                    if (View.GONE == bar.getVisibility()){
                        bar.setVisibility(View.VISIBLE);
                    }
                    // Steps the bar through every value from lastProgress+1 to newProgress, e.g.
                    // going from 30 to 55 sets 31 through 55 one at a time.
                    for (int i = lastProgress; i < newProgress; i++) {
                        bar.setProgress(i+1);
                    }
                    lastProgress=newProgress;
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // 添加js交互接口类，并起别名 ZnckJsOptions
        web_detail.addJavascriptInterface(new ZnckJsOptionsInterface(this), "ZnckJsOptions");
    }

    @Override
    protected void onPause() {
        web_detail.reload();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (web_detail != null) {
            // Detaches the chrome client so progress callbacks stop reaching the bar after this
            // screen is gone.
            web_detail.setWebChromeClient(null);
        }
        // The static bar is cleared only while it still points at this instance's view, so a newer
        // instance's bar is left in place.
        if (bar != null && bar == findViewById(R.id.myProgressBar)) {
            bar = null;
        }
        super.onDestroy();
    }
}
