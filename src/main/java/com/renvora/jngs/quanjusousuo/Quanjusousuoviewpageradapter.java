package com.renvora.jngs.quanjusousuo;

import android.content.Context;
import android.view.View;

import com.renvora.plat.adapter.CustomViewPagersAdapter;

import java.util.ArrayList;

/**
 * The pages of the global search (goods, circles, users, posts): the platform's view pager
 * adapter over the given views.
 */
public class Quanjusousuoviewpageradapter extends CustomViewPagersAdapter {

    public Quanjusousuoviewpageradapter(Context context, ArrayList<View> views) {
        super(views);
    }
}
