/*
 * Shows a web page whose address arrives in the launching intent's "url" extra, under the title
 * for notice read status. A "flag" extra equal to "landscape" forces landscape orientation first.
 * Load progress reported by the WebChromeClient is written to the shared nProgressPos field, then
 * signalled to myHandler, which moves the progress bar or hides it. The back button simply
 * finishes the activity.
 */
package com.renvora.jngs.tongzhi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvora.sdnysqclient.R;

/**
 * 通知阅读回执情况查看
 *
 */
public class ReadResultActity extends Activity {
    private ProgressBar myprogress;
    private Handler myHandler;
    /**
     * Written by the progress callback and read by the handler; holds the last forwarded progress
     * value.
     */
    private int nProgressPos = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //读取需要阅读的通知URL
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bd = intent.getExtras();
            String flag = bd != null ? bd.getString("flag") : null;
            if (flag != null) {
                if (flag.equals("landscape")) {
                    //设置显示为横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }
        // With no intent or no "url" extra the activity returns before setContentView, so nothing
        // is laid out or loaded.
        if (intent == null) return;
        String testurl = intent.getStringExtra("url");
        if (testurl == null) return;

        // Window features must be requested before setContentView; Android rejects the request
        // once content has been added.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.readnotifycontent);
        //标题设置成阅读回执
        TextView tvtitle = (TextView) findViewById(R.id.apptitle);
        tvtitle.setText("通知阅读情况");

        //返回可见
        Button btncancel = (Button) findViewById(R.id.quxiaobutton);
        btncancel.setBackgroundResource(R.drawable.fanhui);
        btncancel.setVisibility(View.VISIBLE);

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReadResultActity.this.finish();
            }
        });

        myprogress = (ProgressBar) findViewById(R.id.webprogress2);

        WebView local_web = (WebView) findViewById(R.id.webload2);
        local_web.getSettings().setJavaScriptEnabled(true);
        local_web.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        local_web.getSettings().setSupportZoom(true); //支持缩放
        local_web.getSettings().setBuiltInZoomControls(true);
        if (local_web != null) {
            local_web.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Only values above 30 that are multiples of 10 are forwarded, so the bar
                    // moves in steps of 10: 40, 50 and so on up to 100 pass, while 30 or 45 are
                    // dropped.
                    if (newProgress > 30) {
                        if (newProgress % 10 == 0) {
                            nProgressPos = newProgress;
                            myHandler.sendEmptyMessage(0);
                        }
                    }
                }

                public void onPageFinished(WebView view, String url) {
                    myHandler.sendEmptyMessage(1);
                }

            });
        }
        // 加载网页
        local_web.loadUrl(testurl);

        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Message 0 carries no payload; the value to show is read from nProgressPos at
                    // handling time.
                    case 0: {
                        // Reaching 100 hides the bar instead of filling it; for example 70 sets
                        // the bar to 70, and 100 makes it GONE.
                        if (nProgressPos == 100) {
                            myprogress.setVisibility(View.GONE);
                        } else {
                            myprogress.setProgress(nProgressPos);
                        }
                        break;
                    }

                }
            }
        };
    }
}
