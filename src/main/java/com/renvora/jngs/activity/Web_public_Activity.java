/*
 * Shows a web page inside an activity. onCreate reads a title and URL from the launching intent's
 * extras and sets the header title. It then configures the custom web view with JavaScript, zoom,
 * file access and DOM storage, and loads the URL. A chrome client drives a progress bar from load
 * progress. The top-left button steps back through web history before closing the activity, while
 * the close icon finishes it directly. Pause, resume and destroy are forwarded to the web view.
 */
package com.renvora.jngs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.view.MyWebView;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdnysqclient.R;

public class Web_public_Activity extends BaseAppCompatActivity {
    private String TAG = this.getClass().getSimpleName();
    public static String TITLE = "TITLE";
    public static String URL = "URL";
    private String strUrl = "";

    private MyWebView web_detail;
    // 取得进度条控件对象
    public ProgressBar bar;
    /**
     * Last progress value below 100 that was applied to the bar; the next progress callback starts
     * filling from here.
     */
    int y = 0;
    private String strTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publicactivity_web);
        PrepareComponents();
        //网页加载
        bar = (ProgressBar) findViewById(R.id.myProgressBar);
        Intent it = getIntent();
        // The launching intent must carry extras. A missing title becomes an empty string, but the
        // URL is used as given.
        strTitle = it.getExtras().getString(TITLE);
        if (strTitle == null) {
            strTitle = "";
        }
        strUrl = it.getExtras().getString(URL);
        LogUtil.i("ssttt", strUrl);
        LogUtil.i(TAG, "onCreate: "+strUrl);
        // This title replaces any title that PrepareComponents applied from the base bundle,
        // because PrepareComponents runs first.
        SetAppTitle(strTitle);
        tv_apptitle.setTextSize(18);
        String url = strUrl;
        web_detail = (MyWebView) findViewById(R.id.web_detail);
        web_detail.setHorizontalScrollBarEnabled(false);
        WebSettings webSetting = web_detail.getSettings();// 对webview进行设置，例如是否支持js，是否允许缩放
        webSetting.setJavaScriptEnabled(true);// 允许javascript脚本运行
        webSetting.setBlockNetworkImage(false);// 允许加载网络图片
        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportZoom(true);//放大缩小按钮

        //设置不显示缩放布局
        webSetting.setDisplayZoomControls(false);
        webSetting.setAllowFileAccess(true);
        webSetting.setDomStorageEnabled(true);

        //缓存
        webSetting.setDatabaseEnabled(true);
        // 加载的地址
        web_detail.loadUrl(url);
        web_detail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, with y at 30 and a report of 70, the loop sets progress 31 through
                // 70 one step at a time and y becomes 70. A report of 100 hides the bar instead.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    // The bar is hidden after a finished load, so it is shown again when a new
                    // load reports progress below 100.
                    if (View.GONE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    // 动态更改进度条进度
                    for (int i = y; i < newProgress; i++) {
                        bar.setProgress(i + 1);
                    }
                    y = newProgress;
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        ImageView guanbi_top= (ImageView) findViewById(R.id.guanbi_top);
        guanbi_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void PrepareComponents() {
        // The button and its drawable are looked up by resource name at runtime rather than
        // through generated ids.
        btn_TopLeftButton = (Button) findViewById(ResourceUtils.getId(this, "quxiaobutton"));
        btn_TopLeftButton.setVisibility(View.VISIBLE);
        btn_TopLeftButton.setBackgroundDrawable(getResources().getDrawable(ResourceUtils.getDrawableId(this, "top_left_btn_drawable")));
        btn_TopLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigates through the page history, except from the bundled error page;
                // there, or with no history, the activity closes.
                if (web_detail.canGoBack() && !web_detail.getUrl().equals("file:///android_asset/erro.html")) {
                    web_detail.goBack();
                } else {
                    finish();
                }
            }
        });

        if (baseBundle.containsKey(APP_TITLE)) {
            this.SetAppTitle(baseBundle.getString(APP_TITLE));
        }
    }

    @Override
    protected void onPause() {
        // The page is paused every time the screen is paused.
        web_detail.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        web_detail.onResume();
    }

    @Override
    protected void onDestroy() {
        try {
            // The web view is stopped and its child views and client are detached before destroy.
            // The catch and finally make sure super.onDestroy runs even if teardown throws.
            if (web_detail != null) {
                web_detail.stopLoading();
                web_detail.removeAllViewsInLayout();
                web_detail.removeAllViews();
                web_detail.setWebViewClient(null);
                web_detail.destroy();
                web_detail = null;
            }
        } catch (Throwable ex) {
            PrintUtils.printStackTrace(ex);
        } finally {
            super.onDestroy();
        }
    }
}
