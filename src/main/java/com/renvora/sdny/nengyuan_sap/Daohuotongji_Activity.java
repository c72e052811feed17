/*
 * Shows the arrival statistics web page for the current user inside a WebView, passing the user id
 * as a query parameter and exposing a Js_tongjixiangqing object to page scripts under the name
 * "Android". A WebChromeClient drives a shared ProgressBar from page-load progress. The top-left
 * button walks back through web history before it closes the screen. PrepareComponents runs before
 * web_detail is assigned in onCreate, so its click handler reads that field only when clicked.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.view.MyWebView;
import com.renvora.sdnysqclient.R;

/*
* 到货统计
* */
public class Daohuotongji_Activity extends AbstractCwdtActivity_toolbar {
    private MyWebView web_detail;  //显示页面
    /**
     * Static, so it outlives the instance; onDestroy drops it only when it still points at this
     * activity's own bar.
     */
    public static ProgressBar bar;
    /**
     * Last progress value pushed to the bar, used as the start of the next fill-in loop.
     */
    int y = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publicactivity_web);
        PrepareComponents();
        bar = findViewById(R.id.myProgressBar);
        SetAppTitle("到货统计");
        tv_apptitle.setTextSize(18);
        String url = "https://backend.example/Data_analysis/order_analyze.aspx?uid=" + Const.gz_userinfo.id;
        web_detail = findViewById(R.id.web_detail);
        //加载后滚动条不见
        web_detail.setHorizontalScrollBarEnabled(false);//水平不显示
        WebSettings settings = web_detail.getSettings();
        settings.setJavaScriptEnabled(true);  //支持js
        settings.setBlockNetworkImage(false);  //解决图片不显示
        settings.setBuiltInZoomControls(true); //启用内置缩放装置
        settings.setSupportZoom(true);         //设置可以支持缩放
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        settings.setAllowFileAccess(true);   //设置可以访问文件
        web_detail.loadUrl(url);
        //采用网络时
        web_detail.addJavascriptInterface(new Js_tongjixiangqing(Daohuotongji_Activity.this), "Android");
        //加载进度加载框
        web_detail.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value makes it visible again, so a later
                // load shows it once more.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    // Steps the bar one unit at a time from the previous value up to the new one;
                    // e.g. y=30 and newProgress=60 set 31 through 60 in turn.
                    for(int i=y;i<newProgress;i++){
                        bar.setProgress(i + 1);
                    }
                    y = newProgress;
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        findViewById(R.id.guanbi_top).setOnClickListener(view -> {
            finish();
        });
    }
    @Override
    public void PrepareComponents(){
        btn_TopLeftButton = (Button)findViewById(ResourceUtils.getId(this,"quxiaobutton"));
        btn_TopLeftButton.setVisibility(View.VISIBLE);
        btn_TopLeftButton.setBackgroundDrawable(getResources().getDrawable(ResourceUtils.getDrawableId(this,"top_left_btn_drawable")));
        btn_TopLeftButton.setOnClickListener(v -> {
            // Going back is skipped on the local error page, so back from there closes the screen
            // instead of returning to the failed page.
            if(web_detail.canGoBack()&&!"file:///android_asset/erro.html".equals(web_detail.getUrl())){
                web_detail.goBack();
            }else{
                finish();
            }
        });
        if(baseBundle.containsKey(APP_TITLE)){
            SetAppTitle(baseBundle.getString(APP_TITLE));
        }

    }

    @Override
    protected void onDestroy() {
        if (web_detail != null) {
            // Detaching the chrome client stops further progress callbacks from touching the bar
            // after the screen is gone.
            web_detail.setWebChromeClient(null);
        }
        // The identity check leaves the static field alone if a newer instance has already
        // replaced it with its own bar.
        if (bar != null && bar == findViewById(R.id.myProgressBar)) {
            bar = null;
        }
        super.onDestroy();
    }
}
