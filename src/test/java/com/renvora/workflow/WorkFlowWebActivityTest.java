/*
 * Checks the workflow web screen, whose X5 WebView wraps a platform WebView reached through
 * getView, so the Robolectric shadow can record loads, evaluated scripts and the JavaScript bridge
 * named Android. The tests cover loading the URL extra, returning a scanned code to the page,
 * keeping same-host links in the page while sending others to the browser, and answering a
 * location request from a second page opened right after the first is destroyed.
 */
package com.renvora.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;

import com.renvora.jngs.Browser;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;
import com.renvora.sdny.zhihuioa.utils.WebAndroidUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class WorkFlowWebActivityTest {

    /** A workflow web page: it loads from the URL passed, and a code scanned at the page's request is handed to the page. */
    @Test
    public void pageLoadsAndGetsTheScannedCode() {
        WorkFlowWebActivity a = Robolectric.buildActivity(WorkFlowWebActivity.class,
                new Intent().putExtra(WorkFlowWebActivity.URL, "https://oa.example/h5/sign.html")).setup().get();
        com.tencent.smtt.sdk.WebView x5 = a.findViewById(R.id.web_show_view);
        // getView returns the inner platform WebView, and the shadow's records live on that view,
        // not on the X5 wrapper.
        WebView page = (WebView) x5.getView();
        assertEquals("https://oa.example/h5/sign.html", shadowOf(page).getLastLoadedUrl());

        ((WebAndroidUtil) shadowOf(page).getJavascriptInterface("Android")).openSaoMiaoActivity();
        // The bridge call must start the scanner for a result. The test replies to that same
        // intent with a codedContent extra.
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", "QD-2024-7"));
        // The code is passed to the page's setsaomajs function as a quoted string literal.
        assertEquals("setsaomajs(\"QD-2024-7\")", shadowOf(page).getLastEvaluatedJavascript());
    }

    /** Links on a workflow web page: one to the page's own host opens in the page, one to another site opens in the browser. */
    @Test
    public void linkToAnotherSiteOpensInTheBrowser() {
        WorkFlowWebActivity a = Robolectric.buildActivity(WorkFlowWebActivity.class,
                new Intent().putExtra(WorkFlowWebActivity.URL, "https://oa.example/h5/sign.html")).setup().get();
        com.tencent.smtt.sdk.WebView x5 = a.findViewById(R.id.web_show_view);
        WebView page = (WebView) x5.getView();

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://oa.example/h5/list.html");
        // A link to the page's own host is loaded in place.
        assertEquals("https://oa.example/h5/list.html", shadowOf(page).getLastLoadedUrl());

        // Browser.install is called before the off-site link so that lastOpened can report what
        // was opened.
        Browser.install(a);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.org/news.html");
        // The last loaded URL is still the same-host one, which shows the off-site link never
        // loaded in the page.
        assertEquals("https://oa.example/h5/list.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("https://www.example.org/news.html", Browser.lastOpened(a));
    }

    /** A page asks for the location, is closed, and the next page asks within 3 s: each page gets its location. */
    @Test
    public void nextPageAskingSoonAfterGetsItsLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(36.65);
        fix.setLongitude(117.12);
        fix.setAccuracy(10);
        // The fix is stamped with the current time, so its age is near zero when the pages ask for
        // it.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        ActivityController<WorkFlowWebActivity> first = Robolectric.buildActivity(WorkFlowWebActivity.class,
                new Intent().putExtra(WorkFlowWebActivity.URL, "https://oa.example/h5/sign.html")).setup();
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) first.get().findViewById(R.id.web_show_view)).getView();
        ((WebAndroidUtil) shadowOf(page).getJavascriptInterface("Android")).getGpsLocation();
        // Runs the queued main-thread work that delivers the location to the page.
        shadowOf(Looper.getMainLooper()).idle();
        // The evaluated script is also the failure message, so a failing run shows what the page
        // received.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(), String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("\"code\":200"));
        // The first activity goes through pause, stop and destroy before the second is built, all
        // within the same test and well inside 3 s.
        first.pause().stop().destroy();

        WorkFlowWebActivity next = Robolectric.buildActivity(WorkFlowWebActivity.class,
                new Intent().putExtra(WorkFlowWebActivity.URL, "https://oa.example/h5/sign.html")).setup().get();
        WebView nextPage = (WebView) ((com.tencent.smtt.sdk.WebView) next.findViewById(R.id.web_show_view)).getView();
        ((WebAndroidUtil) shadowOf(nextPage).getJavascriptInterface("Android")).getGpsLocation();
        shadowOf(Looper.getMainLooper()).idle();
        // String.valueOf turns a missing script into the text null, so the check fails with a
        // message instead of a NullPointerException.
        assertTrue(String.valueOf(shadowOf(nextPage).getLastEvaluatedJavascript()), String.valueOf(shadowOf(nextPage).getLastEvaluatedJavascript()).contains("receiveGpsLocation"));
    }
}
