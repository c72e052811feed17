/*
 * Shows one question's detail screen: after laying out the view it copies an optional record from
 * the intent extra "neirong" into a field, then points an embedded WebView at a fixed page.
 */
package com.renvora.jngs.changjianwenti;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.sdnysqclient.R;

public class ChangjianwentiDetailActivity extends AbstractCwdtActivity_toolbar {
	private singlechangjianwentidata wentidata =new singlechangjianwentidata();
	private WebView web_detail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changjianwentineirong);
		PrepareComponents();
		if(getIntent().getExtras().getSerializable("neirong")!=null){
			wentidata =(singlechangjianwentidata)getIntent().getExtras().getSerializable("neirong");
		}
		web_detail=(WebView)findViewById(R.id.web_detail);
	    //（二）设置WebView视图
 	    web_detail.setWebViewClient(new WebViewClient(){
 		   @Override
 		   public boolean shouldOverrideUrlLoading(WebView view, String url) {
 		    //当有新链接的时候，在WebView中显示
 		    view.loadUrl(url);
 		    // Returning true after loading the URL keeps every followed link inside this WebView
 		    // instead of passing it to another app.
 		    return true;
 		   }
 		  });
        //（三）加载网页
 	     web_detail.loadUrl("http://www.iplaysoft.com");
	}
	
	

}
