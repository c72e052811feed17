/*
 * Shows a promotion page in a WebView and lets the user share it. onCreate reads a serialized
 * promotion item from the intent, builds the page address from its content and overwrites the
 * static TITLE and URL fields, which showShare later reads for the share title and links. When the
 * intent carries no item, the static values already held are used unchanged. The WebView's
 * progress callback drives a static progress bar, stepping it from the last seen value y up to the
 * new value. onDestroy detaches the chrome client and drops the static bar reference.
 */
package com.renvora.jngs.topimg;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.MyWebView;
import com.renvora.sdnysqclient.R;

import java.io.File;

public class Fenxiang_web_Activity extends AbstractCwdtActivity_toolbar {
    /**
     * Static, so values written by one launch remain for the next one; onCreate overwrites both
     * only when a promotion item is supplied.
     */
    public static String TITLE = "TITLE";
    public static String URL = "URL";
    private MyWebView web_detail;
    /**
     * Static so that the anonymous progress callback and onDestroy share it.
     */
    public static ProgressBar bar;
    public ImageView fenxiang_img;
    /**
     * Starts as an empty item, so showShare still has a non-null title when the intent carries
     * none.
     */
    private singletuiguangitem tuiguangdata = new singletuiguangitem();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fenxiang_web);
        // Runs before web_detail is assigned; this is fine because the back button reads
        // web_detail only when it is clicked.
        PrepareComponents();
        bar = (ProgressBar) findViewById(R.id.myProgressBar);
        fenxiang_img = (ImageView) findViewById(R.id.fenxiang_img);
        if(getIntent().getSerializableExtra("tuiguangdata")!= null){
            tuiguangdata = (singletuiguangitem) getIntent().getSerializableExtra("tuiguangdata");
            TITLE = tuiguangdata.tg_title;
            URL = "https://app.example" + tuiguangdata.tg_content;
            SetAppTitle(TITLE);
            tv_apptitle.setTextSize(18);
        }
        web_detail = (MyWebView) this.findViewById(R.id.web_detail);
        web_detail.setHorizontalScrollBarEnabled(false);// 水平不显示
        WebSettings webSettings = web_detail.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBuiltInZoomControls(true);// 启用内置缩放
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setDisplayZoomControls(false);// 不显示缩放按钮

        webSettings.setAllowFileAccess(true);
        web_detail.loadUrl(URL);
        web_detail.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    // 网页加载完成
                    bar.setVisibility(View.GONE);
                } else {
                    // 加载中
                    if (View.GONE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    // Sets every intermediate value so the bar moves smoothly, e.g. y=20 and
                    // newProgress=50 sets 21 through 50. y is not reset at 100, so a new load that
                    // reports less than y skips the loop once and only lowers y.
                    for (int i = y; i < newProgress; i++) {
                        bar.setProgress(i + 1);// 设置进度
                    }
                    y = newProgress;
                }

                super.onProgressChanged(view, newProgress);
            }
        });
        ((ImageView) Fenxiang_web_Activity.this
                .findViewById(R.id.guanbi_top)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Fenxiang_web_Activity.this.finish();

            }
        });
        //分享-------------------------
        fenxiang_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });

    }


    // 上一次显示到的加载进度
    int y = 0;

    /**
     * Builds a one-key share sheet from the promotion title and the static URL, using the same
     * address for the title link, the site link and the shared link.
     */
    private void showShare() {
        String shareUrl = URL;
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();


        oks.setTitle(tuiguangdata.tg_title);
        oks.setTitleUrl(shareUrl);
        oks.setSiteUrl(shareUrl);

        oks.setComment("");
        oks.setSite(getString(com.baidu.ocr.ui.R.string.app_name));
        oks.setText(tuiguangdata.tg_title);
        oks.setUrl(shareUrl);
        oks.show(this);
    }

    /**
     * Returns the named image file if it exists; otherwise it returns the file looked up as
     * sdicon.png, without checking that one.
     */
    private File getImgfile(String fileName) {
        File sdFile = Tools.getImageFileByName("sdicon.png");
        File file = Tools.getImageFileByName(fileName);
        if (file != null && file.exists()) {
            return file;
        } else {
            return sdFile;
        }
    }


    @Override
    public void PrepareComponents() {
        btn_TopLeftButton = (Button) findViewById(ResourceUtils.getId(this, "quxiaobutton"));
        btn_TopLeftButton.setVisibility(View.VISIBLE);
        btn_TopLeftButton.setBackgroundDrawable(getResources().getDrawable(
                ResourceUtils.getDrawableId(this, "top_left_btn_drawable")));
        btn_TopLeftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Goes back through the page history, but on the local error page the button
                // closes the activity instead.
                if (web_detail.canGoBack() == true && !web_detail.getUrl().equals("file:///android_asset/erro.html")) {
                    web_detail.goBack();
                } else {
                    finish();
                }

            }
        });

        // A title passed in the base bundle is applied here, and onCreate may replace it with the
        // promotion title.
        if (baseBundle.containsKey(APP_TITLE)) {
            SetAppTitle(baseBundle.getString(APP_TITLE));
        }

    }

    @Override
    protected void onPause() {
        web_detail.reload();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (web_detail != null) {
            // Detaching the chrome client stops progress callbacks from reaching the static bar
            // after the activity is gone.
            web_detail.setWebChromeClient(null);
        }
        // The identity check leaves the static bar alone if a newer instance has already replaced
        // it with its own.
        if (bar != null && bar == findViewById(R.id.myProgressBar)) {
            bar = null;
        }
        super.onDestroy();
    }

}
