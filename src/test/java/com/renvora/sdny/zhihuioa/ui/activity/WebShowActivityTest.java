/*
 * Builds the web page screen with a title and a URL. It then calls the page's WebViewClient
 * directly with two links. Robolectric's shadow shows which URL the page last loaded, and Browser
 * shows which link was handed to an outside browser.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.renvora.jngs.Browser;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class WebShowActivityTest {

    /** Links on a shown page: one to the page's own host opens in the page, one to another site opens in the browser. */
    @Test
    public void linkToAnotherSiteOpensInTheBrowser() {
        WebShowActivity a = Robolectric.buildActivity(WebShowActivity.class, new Intent()
                .putExtra(WebShowActivity.TITLE, "应到货").putExtra(WebShowActivity.URL, "https://app.example/wms/list.html")).setup().get();
        com.tencent.smtt.sdk.WebView x5 = a.findViewById(R.id.web_show_view);
        // The X5 view wraps a platform WebView, and the shadow and client are reached through that
        // inner view, so the cast must hold in the test runtime.
        WebView page = (WebView) x5.getView();

        // Calling shouldOverrideUrlLoading directly acts as a tap on a link with this URL.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://app.example/wms/detail.html");
        assertEquals("https://app.example/wms/detail.html", shadowOf(page).getLastLoadedUrl());

        // Installing Browser on the activity before the outside link lets Browser.lastOpened
        // report which URL left the page.
        Browser.install(a);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.org/news.html");
        // The last loaded URL is still the same-host one, so the outside link did not load in the
        // page.
        assertEquals("https://app.example/wms/detail.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("https://www.example.org/news.html", Browser.lastOpened(a));
    }
}
