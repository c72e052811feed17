package com.renvora.sdny.shoudaohuifu;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the posted "收到回复" notifications for replies on activities (活动), so the reply
 * screen can clear them.
 */
public class Shoudaohuifu_huodongCollectorActivity {
    public static List<Integer> huifunotify_id = new ArrayList<Integer>();
}
