package com.renvora.jngs.yonghurenzheng;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ids of the certification-review notifications that are showing, so that opening the
 * review list can cancel them all.
 */
public class ShenheCollectorActivity {

    public static List<Integer> renzhengnotify_id = new ArrayList<Integer>();
}
