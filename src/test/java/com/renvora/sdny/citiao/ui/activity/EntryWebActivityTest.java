/*
 * Exercises the entry page's WebViewClient with two links. A link on the starting URL's host must
 * be loaded by the WebView itself. A link to another host must leave the WebView's last loaded URL
 * unchanged, and Browser must record it.
 */
package com.renvora.sdny.citiao.ui.activity;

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
public class EntryWebActivityTest {

    /** Links on an entry's page: one to the page's own host opens in the page, one to another site opens in the browser. */
    @Test
    public void linkToAnotherSiteOpensInTheBrowser() {
        EntryWebActivity a = Robolectric.buildActivity(EntryWebActivity.class, new Intent()
                .putExtra("TITLE", "螺纹钢").putExtra("ID", "301")
                .putExtra("URL", "https://app-host.example/citiao/citiao_detailphone.html?detailid=301&uid=10001")).setup().get();
        WebView page = a.findViewById(R.id.entry_web);

        // Same host, different detailid; shouldOverrideUrlLoading is called directly, as the
        // WebView would call it on a link tap.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://app-host.example/citiao/citiao_detailphone.html?detailid=302&uid=10001");
        assertEquals("https://app-host.example/citiao/citiao_detailphone.html?detailid=302&uid=10001", shadowOf(page).getLastLoadedUrl());

        // Called before the off-site link; Browser.lastOpened then reads back the address recorded
        // for this activity.
        Browser.install(a);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.org/news.html");
        // Still the same-host address from before, so the off-site link was not loaded in place.
        assertEquals("https://app-host.example/citiao/citiao_detailphone.html?detailid=302&uid=10001", shadowOf(page).getLastLoadedUrl());
        assertEquals("https://www.example.org/news.html", Browser.lastOpened(a));
    }
}
