package com.renvora.sdny.liuyan;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the open conversation screens (one at a time) and, per sender id, the ids of the message
 * notifications posted for that sender, so a conversation can clear its own notifications.
 */
public class LiuyanCollectorActivity {
    public static List<Activity> activities = new ArrayList<Activity>();
    /** 发送者id -> 该发送者的通知栏消息id */
    public static HashMap<String, List<Integer>> notifyfromuser_id = new HashMap<String, List<Integer>>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 关闭除当前界面外的其它留言界面 */
    public static void finishOtheractivity(Activity activity) {
        for (Activity other : new ArrayList<Activity>(activities)) {
            if (other != activity) {
                activities.remove(other);
                if (!other.isFinishing()) {
                    other.finish();
                }
            }
        }
    }
}
