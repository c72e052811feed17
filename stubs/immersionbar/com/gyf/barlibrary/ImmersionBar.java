/*
 * Small stand-in for the ImmersionBar library, written from this app's callers:
 * ImmersionBar.with(activity).statusBarColor(colorRes).init() paints the activity's status bar
 * (Android 5.0 and later); init() alone leaves the colour as it is; destroy() forgets the activity.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private Activity activity;
    private int statusBarColorRes;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int statusBarColorRes) {
        this.statusBarColorRes = statusBarColorRes;
        return this;
    }

    public void init() {
        if (activity == null || statusBarColorRes == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColorRes));
    }

    public void destroy() {
        activity = null;
    }
}
