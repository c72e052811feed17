/*
 * Shows one web page in a WebView with a top progress bar, taking the address and titles from the
 * launching intent's URL, Title and TITLE extras. The page gets JavaScript, DOM storage, file
 * access, zoom and a JavaScript bridge named "Android". The top-left button steps back through web
 * history unless the current page is the local error page, and otherwise closes the screen. The
 * close icon always finishes.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.view.MyWebView;
import com.renvora.sdny.citiao.utils.EntryJSInteractionUtils;
import com.renvora.sdnysqclient.R;

public class Inquire_Web_public_Activity extends com.renvora.jngs.util.AbstractCwdtActivity_toolbar {
    private String TAG = getClass().getSimpleName();
    /**
     * These start as the extra key names and are then overwritten in onCreate with the received
     * values, so they hold whatever the last opened screen received.
     */
    public static String URL = "URL",Title = "Title",TITLE = "TITLE";
    private MyWebView web_detail;
    /**
     * Static so other code can reach the current progress bar. onDestroy clears it only if it
     * still points at this screen's bar.
     */
    public static ProgressBar bar ;
    /**
     * The last progress value drawn, so the next update continues filling from there.
     */
    int y = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inquire_publicactivity_web);
        PrepareComponents();
        final ProgressBar progressBar = (ProgressBar)findViewById(R.id.myProgressBar);
        bar = progressBar;
        Bundle bundle = getIntent().getExtras();
        // A missing TITLE extra becomes an empty string.
        TITLE = bundle.getString("TITLE");
        if (TITLE == null){
            TITLE = "";
        }
        Title = bundle.getString("Title");
        SetAppTitle(Title);
        URL = bundle.getString("URL");
        LogUtil.i("ssttt",URL);
        LogUtil.i(TAG, "onCreate: "+URL);
        tv_apptitle.setTextSize(18);
        String enterUrl = URL;

        web_detail = findViewById(R.id.web_detail);
        //去掉滚动条
        web_detail.setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = web_detail.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);

        //设置内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        web_detail.loadUrl(enterUrl);
        web_detail.addJavascriptInterface(new EntryJSInteractionUtils(this),"Android");

        //当加载网页的某个进度时调用
        web_detail.setWebChromeClient(new WebChromeClient() {
            //当进度改变时
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides and y resets, so the next load fills from zero. Otherwise
                // the bar steps through each value from y+1 to newProgress. For example, y 30 and
                // newProgress 60 sets 31 through 60 in turn.
                if (newProgress==100){//当进度为100时 进度条消失
                    progressBar.setVisibility(View.GONE);
                    y = 0;
                }else{
                    if (View.GONE == progressBar.getVisibility()){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    //呈现进度的匀速加载 和网速没关系
                    for (int i = y; i < newProgress; i++) {
                        progressBar.setProgress(i + 1);
                    }
                    y = newProgress;
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        ImageView guanbi = (ImageView) findViewById(R.id.guanbi_top);
        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void PrepareComponents() {
        btn_TopLeftButton = (Button)findViewById(ResourceUtils.getId(this, "quxiaobutton"));
        btn_TopLeftButton.setVisibility(View.VISIBLE);
        btn_TopLeftButton.setBackgroundDrawable(getResources().getDrawable(ResourceUtils.getDrawableId(this, "top_left_btn_drawable")));
        btn_TopLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (web_detail.canGoBack() && !web_detail.getUrl().equals("file:///android_asset/erro.html")){
                    web_detail.goBack(); }else {
                    finish();}
            }
        });
        // A title in baseBundle under APP_TITLE is applied here, but onCreate calls
        // SetAppTitle(Title) afterwards, so the intent's Title is what stays on screen.
        if(baseBundle.containsKey(APP_TITLE) )
            SetAppTitle(baseBundle.getString(APP_TITLE));
    }

    @Override
    protected void onPause() {
            // The page reloads each time the screen is paused.
            web_detail.reload();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (bar == findViewById(R.id.myProgressBar)) {
            bar = null;
        }
        super.onDestroy();
    }


}
