package com.renvora.jngs.diquxuanze;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stacked area-selection pages (one per level), so that choosing the last level closes them
 * all, and the province and city short names gathered on the way (cityname).
 */
public class ActivityCollector {

    public static List<Activity> activities = new ArrayList<Activity>();

    public static singlediququanchengItem cityname = new singlediququanchengItem();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
