/*
 * Checks the city picker web page. The activity loads the area page under the OA base URL, and the
 * page's JavaScript bridge reports a selection as one comma-joined string. That report must end
 * the activity with RESULT_OK and the two parts as extras.
 */
package com.renvora.uitl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class City_xuanze_web_activityTest {

    /** Picking a city: the OA area page is shown, and the city it reports goes back with its id. */
    @Test
    public void cityPickedOnThePageGoesBack() {
        Const.setOaUrl("https://app.example/oainterface");
        City_xuanze_web_activity a = Robolectric.buildActivity(City_xuanze_web_activity.class).setup().get();
        WebView page = a.findViewById(R.id.webView1);
        // The page URL is the base set by setOaUrl followed by /interface/selectareas.html.
        assertEquals("https://app.example/oainterface/interface/selectareas.html", shadowOf(page).getLastLoadedUrl());

        ((City_xuanze_web_activity.formdata_Interface) shadowOf(page).getJavascriptInterface("AndroidWebView"))
                .set_selected_area("3701,济南");

        // The reported string is split at the comma: "3701" becomes the id extra and the text
        // after the comma becomes the city extra.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("3701", shadowOf(a).getResultIntent().getStringExtra("id"));
        assertEquals("济南", shadowOf(a).getResultIntent().getStringExtra("city"));
    }
}
