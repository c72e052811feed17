package com.renvora.sdny.newui;

import android.content.Context;

import com.renvora.jngs.activity.ShouyegongnengAdapter;
import com.renvora.jngs.activity.singleshouyegongnengdata;

import java.util.ArrayList;

/**
 * The function grids of the application page: the same tiles (icon and name of each
 * singleshouyegongnengdata) as the home grid, so it is ShouyegongnengAdapter under the name this
 * page uses.
 */
public class YingyonggongnengAdapter extends ShouyegongnengAdapter {

    public YingyonggongnengAdapter(Context context, ArrayList<singleshouyegongnengdata> list) {
        super(context, list);
    }
}
