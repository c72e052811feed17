/*
 * Shows the weekly supply report screen, which is only a web page. It inflates its layout, sets
 * the title and loads a fixed address into an X5WebView.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Bundle;

import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhihuioa.ui.widget.X5WebView;
import com.renvora.sdnysqclient.R;

public class GongYingZhouBaoActivity extends BaseAppCompatActivity {

    private X5WebView webView;
    private String url = "https://portal.example/screenshow/IndexNew.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongyingzhoubao);
        initView();
    }

    private void initView() {
        // Base-class setup runs first, then the title is set, then the view is looked up and the
        // page is loaded.
        PrepareComponents();
        SetAppTitle("供应周报 ");
        webView =findViewById(R.id.gongyingzhoubao_webview);
        webView.loadUrl(url);
    }
}
