// A small stand-in for the AndroidUtilCode library (com.blankj.utilcode), written from this app's callers.
// Starts activities from anywhere and lists the live ones (tracked by Utils.init). Only the members
// this app calls.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Starts from the top activity, or from the Application in a new task when there is none. */
    public static void startActivity(Intent intent) {
        Context context = null;
        List<Activity> activities = getActivityList();
        for (int i = activities.size() - 1; i >= 0 && context == null; i--) {
            if (isActivityAlive(activities.get(i))) {
                context = activities.get(i);
            }
        }
        if (context == null) {
            context = Utils.getApp();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The live activities, oldest first. */
    public static List<Activity> getActivityList() {
        Utils.getApp();
        return new ArrayList<>(Utils.ACTIVITIES);
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
