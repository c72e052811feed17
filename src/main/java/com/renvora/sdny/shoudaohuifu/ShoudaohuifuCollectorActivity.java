package com.renvora.sdny.shoudaohuifu;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the posted "收到回复" notifications for replies on posts, so the reply screen can
 * clear them.
 */
public class ShoudaohuifuCollectorActivity {
    public static List<Integer> huifunotify_id = new ArrayList<Integer>();
}
