package com.renvora.jngs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

/** A browser on the test device, for the links that the app hands to one. */
public final class Browser {

    private Browser() {
    }

    /** Installs an app that takes https links, as a phone has one. */
    public static void install(Activity activity) {
        ComponentName browser = new ComponentName("host.browser", "host.browser.Browser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, links);
    }

    /** The link in the browser chooser that the activity started last. */
    public static String lastOpened(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
    }
}
