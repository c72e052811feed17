/*
 * Builds the warehouse web screen from an Intent carrying URL and TITLE, then checks the title
 * bar, the page the WebView loads and the JavaScript bridge registered as ZnckJsOptions.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvora.sdny.zhinengcangku.util.ZnckJsOptionsInterface;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class Znck_WebMain_ActivityTest {

    /** The warehouse web pages open under their title, and the page can close the screen through ZnckJsOptions. */
    @Test
    public void opensTheWarehousePages() {
        String url = "https://app.example/WMS_Mobile/#/?uid=10001";
        Znck_WebMain_Activity a = Robolectric.buildActivity(Znck_WebMain_Activity.class,
                new Intent().putExtra("URL", url).putExtra("TITLE", "仓库管理")).setup().get();
        assertEquals("仓库管理", ((TextView) a.findViewById(R.id.apptitle)).getText().toString());
        WebView web = a.findViewById(R.id.web_detail);
        // getLastLoadedUrl on the WebView's shadow shows that the URL extra is loaded unchanged.
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());

        ((ZnckJsOptionsInterface) Shadows.shadowOf(web).getJavascriptInterface("ZnckJsOptions")).closeWindow();
        // closeWindow is called on the object registered under ZnckJsOptions, as the page's script
        // would call it, and the activity must then be finishing.
        assertTrue(a.isFinishing());
    }
}
