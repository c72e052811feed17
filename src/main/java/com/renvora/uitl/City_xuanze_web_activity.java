/*
 * Lets the user pick a city on a web page loaded from the OA server, then hands the choice back to
 * the activity that started this one. onCreate sets the layout and title, then initwebview
 * configures the WebView, registers a JavaScript bridge and loads the selection page. When the
 * page calls set_selected_area, the bridge puts the id and city name into a RESULT_OK Intent and
 * closes the activity.
 */
package com.renvora.uitl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.data.Const;
import com.renvora.plat.view.AbstractCwdtActivity;

public class City_xuanze_web_activity extends AbstractCwdtActivity {



private String title;
private WebView web_detail;
public static String URL = "URL";
public static ProgressBar bar;
int y = 0;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.city_xuanze_activity);
	PrepareComponents();
	SetAppTitle("城市选择");
	initwebview();
}
	/**
	 * JavaScript must be enabled and the bridge added before loadUrl, because injected objects
	 * only become visible to pages loaded afterwards.
	 */
	private void initwebview() {
		web_detail = (WebView) findViewById(R.id.webView1);
        WebSettings webSettings = web_detail.getSettings();
        web_detail.setHorizontalScrollBarEnabled(false);//水平不显示  
        web_detail.setVerticalScrollBarEnabled(false); //垂直不显示  
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(false);

		 // The cache is off, so the page is fetched from the server every time the screen opens.
		 web_detail.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		
		/*
		 * 去掉webwiew的缩放处理
		 */
		webSettings.setSupportZoom(false);
		webSettings.setDisplayZoomControls(false);
		
		web_detail.setInitialScale(500);
		webSettings.setAllowUniversalAccessFromFileURLs(false);

        formdata_Interface jsIF = new formdata_Interface(this);
        // The page reaches the bridge as the global object AndroidWebView.
        web_detail.addJavascriptInterface(jsIF, "AndroidWebView");
        webSettings.setAllowFileAccess(true);           //设置可以访问文件
        web_detail.loadUrl(Const.OA_URL+"/interface/selectareas.html");
	}

	  @Override
	  protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
		
	  }

  /**
   * Only methods marked JavascriptInterface can be called from the page; as an inner class it can
   * call the activity's setResult and finish.
   */
  public class formdata_Interface {
      private Context mContext;

      public formdata_Interface(Context context) {
          mContext = context;
      }


      @JavascriptInterface
      public void set_selected_area(String selecareas){
          // Expects "id,city", so "12,Beijing" gives id "12" and city "Beijing", and any further
          // parts are ignored. Null input or text without a comma throws, is caught, and the
          // activity stays open with no result.
          try{
          	String ss[] = selecareas.split(",");
          	Intent mI = new Intent();
              mI.putExtra("id", ss[0]);
              mI.putExtra("city", ss[1]);
              setResult(Activity.RESULT_OK, mI);
              finish();
          }catch (Exception ex){}
      }



  }

}
