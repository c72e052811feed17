/*
 * Runs WebViewActivity under Robolectric with CwdtApplication and a link in the "url" extra. It
 * checks that the page's WebView loaded exactly that link, and that tapping the back view finishes
 * the activity.
 */
package com.renvora.base.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class WebViewActivityTest {

    /** The agreement page opened from the privacy dialog: it loads the link; back closes the screen. */
    @Test
    public void agreementPageLoadsAndBackCloses() {
        // setup() takes the activity through create, start and resume, so the page has already
        // been asked to load before the first check.
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "https://app.example/yhxy.html")).setup().get();
        WebView page = a.findViewById(R.id.webview_page);
        // The shadow records the last URL passed to the WebView. Any rewrite of the link, or no
        // load at all, fails the assertion.
        assertEquals("https://app.example/yhxy.html", shadowOf(page).getLastLoadedUrl());

        a.findViewById(R.id.webview_back).performClick();
        // isFinishing turns true as soon as finish is called, without the activity having to be
        // destroyed.
        assertTrue(a.isFinishing());
    }
}
