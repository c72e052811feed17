/*
 * Shows one system message as a web page. The title and id come from the launching intent, as
 * XitongxiaoxiMainActivity sends them. The page is loaded from the server with the message id and
 * the signed-in user's id as query parameters.
 */
package com.renvora.sdny.xitongxiaoxi;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.sdnysqclient.R;

public class XitongxiaoxiDetailActivity extends AbstractCwdtActivity_toolbar {
	
	private WebView web_detail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nj_policydetail_main);
		PrepareComponents();
		Intent intent = getIntent();
		String cntitle = intent.getStringExtra("cntitle");
		String id = intent.getStringExtra("id");
		SetAppTitle(cntitle);

		web_detail = (WebView)findViewById(R.id.web_detail);
		web_detail.setWebViewClient(new WebViewClient() {

			// Every tapped link loads inside this WebView instead of being handed to another app,
			// and returning true marks the load as handled here.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				view.loadUrl(url);

				return true;
			}

		});
		web_detail.loadUrl("https://app.example/interface/readsysnotify.aspx?id="+id+"&uid="+ Const.gz_userinfo.id);
	}
	

}
