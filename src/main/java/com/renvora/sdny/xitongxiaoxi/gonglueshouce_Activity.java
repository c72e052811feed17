/*
 * Shows the help guide page in a WebView under a fixed title. Unlike the detail screen, it reads
 * nothing from the launching intent.
 */
package com.renvora.sdny.xitongxiaoxi;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.sdnysqclient.R;

public class gonglueshouce_Activity extends AbstractCwdtActivity_toolbar {
    private WebView web_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nj_policydetail_main);
        PrepareComponents();
        SetAppTitle("攻略手册");

        web_detail = (WebView)findViewById(R.id.web_detail);
        web_detail.setWebViewClient(new WebViewClient() {

            // Links open inside this WebView. Each URL is loaded here, and returning true marks it
            // as handled.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);

                return true;
            }

        });
        web_detail.loadUrl("https://app.example/help/index.html");


    }
}
