package com.renvora.jngs.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that are alive: the base activities add themselves in onCreate and remove
 * themselves in onDestroy.
 */
public class AtyContainerUtils {

    private static final AtyContainerUtils instance = new AtyContainerUtils();

    private final List<Activity> activityStack = new ArrayList<>();

    private AtyContainerUtils() {
    }

    public static AtyContainerUtils getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }
}
