/*
 * Shows the seller commission agreement page in a WebView with JavaScript and DOM storage enabled,
 * and exposes EntryJSInteractionUtils to the page under the name "Android". The agree label and
 * the toolbar's right button are hidden at start. The jytype transaction type from the intent is
 * kept and passed on to MarketAddActivity when the agree label is tapped, after which this screen
 * closes.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.sdny.citiao.utils.EntryJSInteractionUtils;
import com.renvora.sdnysqclient.R;

/*
 * 卖家委托协议
 */
public class Seller_Web_public_Activity extends AbstractCwdtActivity_toolbar {


    private TextView market_seller;
    private WebView seller_webview;
    private int transactionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_web_public);
        PrepareComponents();
        SetAppTitle("卖家委托协议");
        initView();
        initData();
        initWebs();
        setListener();
    }

    private void initView() {
        market_seller = (TextView) findViewById(R.id.market_seller);
        // right_btn is inherited from the toolbar base class and is looked up here so that it can
        // be hidden.
        right_btn = (TextView) findViewById(R.id.right_btn);
        seller_webview = (WebView) findViewById(R.id.seller_webview);
    }

    private void initData() {
        market_seller.setText("我已阅读并同意");
        market_seller.setVisibility(View.GONE);
        right_btn.setVisibility(View.GONE);
        // A missing jytype extra defaults to 0.
        transactionType = getIntent().getIntExtra("jytype",0);
    }

    private void initWebs() {
        seller_webview.setVisibility(View.VISIBLE);
        seller_webview.setHorizontalScrollBarEnabled(false);//水平不显示
        WebSettings webSettings = seller_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // Pinch zoom is enabled, while setDisplayZoomControls(false) hides the on-screen zoom
        // buttons.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        seller_webview.loadUrl("https://app.example/xianzhiMarket/weituo_shuoming.html");
        seller_webview.addJavascriptInterface(new EntryJSInteractionUtils(this), "Android");
    }

    private void setListener() {

        market_seller.setOnClickListener(v -> {

            Intent intent = new Intent(this, MarketAddActivity.class);
            intent.putExtra("jytype", transactionType);
            startActivity(intent);
            // Finishing here means Back from MarketAddActivity skips this agreement page.
            finish();
        });
    }
}
