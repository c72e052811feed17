/*
 * Shows a notice's content in a WebView loaded from the "url" extra; a "flag" extra equal to
 * "landscape" forces landscape orientation. WebView progress callbacks store the value in
 * nProgressPos and signal myHandler, which updates the progress bar and hides it at 100. A toolbar
 * button opens ShowInWebActivity with a result-page address built from the "nid" extra.
 */
package com.renvora.jngs.tongzhi;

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

import com.renvora.jngs.activity.ShowInWebActivity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.sdnysqclient.R;

/**
 * 阅读界面。
 */
public class ReadContentActivity extends  AbstractCwdtActivity_toolbar {

	private ProgressBar myprogress;
	/**
	 * Last forwarded progress value; the WebView callback writes it and myHandler reads it.
	 */
	private int nProgressPos = 0;
	/**
	 * Notice id from the "nid" extra, used to build the details address.
	 */
	private String nid = "";
	private Handler myHandler;	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String readurl = intent.getExtras().getString("url");
        nid = intent.getExtras().getString("nid");
		if (intent != null) {
			String orientationStr = intent.getExtras().getString("flag");
			// Only the exact value "landscape" forces landscape; a missing or other flag keeps the
			// default orientation.
			if (orientationStr != null) {
				if (orientationStr.equals("landscape")) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);					
				}
			}
		} else {
			return;
		}			

		if (intent == null) {
			return;
		}
		// Without a url the activity returns before any layout is set.
		if (readurl == null) {
			return;
		}
		// Window features must be requested before setContentView adds content, so this call has
		// to come first.
		this.getWindow().requestFeature(Window.FEATURE_PROGRESS);

		this.setContentView(R.layout.localnotifyreadcontent);
		PrepareComponents();
        SetAppTitle("内容阅读");
		myprogress = (ProgressBar) findViewById(R.id.webprogress2);

        Button btnWeb = findViewById(R.id.editbutton);
        btnWeb.setBackgroundResource(R.drawable.xiangqing);//设置查看详情的图标
        btnWeb.setVisibility(View.VISIBLE);

        btnWeb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The details address carries only the notice id.
				String url_prev = "https://notice-server.example/interface/readnotifyresult.aspx?id="+nid;
				Intent intent = new Intent(ReadContentActivity.this, ShowInWebActivity.class);
				intent.putExtra(ShowInWebActivity.EXT_URL, url_prev);
                intent.putExtra(AbstractCwdtActivity_toolbar.APP_TITLE, "通知详情");
				ReadContentActivity.this.startActivity(intent);

			}
		});

		WebView myWebView = (WebView) findViewById(R.id.webload2);
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true); // 支持javacript脚本
		webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setBuiltInZoomControls(true); // 启动内置缩放装置
		if (myWebView != null) {
			myWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// Only values above 30 that are multiples of 10 are forwarded, i.e. 40, 50 and
					// so on up to 100; 30 or 35 is dropped.
					if (newProgress > 30 && (newProgress%10) == 0) {
						nProgressPos = newProgress;
						myHandler.sendEmptyMessage(0);
					}
				}
				
				public void onPageFinished(WebView view, String url) {
					myHandler.sendEmptyMessage(1);
				}
			});
		}
		myWebView.loadUrl(readurl);
		
		myHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// For what 0, the bar is hidden once progress reaches 100; otherwise it shows the
				// stored value.
				if (0 == msg.what) {
					if (nProgressPos == 100) {
						myprogress.setVisibility(View.GONE);
					} else {
						myprogress.setProgress(nProgressPos);
					}
				}
			}
		};
	}


}
