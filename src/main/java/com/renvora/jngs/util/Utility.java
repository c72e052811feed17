/*
 * Sizes a ListView so that all rows show at once, by measuring every adapter item.
 */
package com.renvora.jngs.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class Utility {

    public void setListViewHeightBasedOnChildren(ListView listView){
        ListAdapter listAdapter = listView.getAdapter();
        if(listAdapter == null)return;
        int totalHeight = 0;
        for(int i = 0, len = listAdapter.getCount(); i <len ; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0,0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Items are measured unbounded, then the dividers between rows and 15 extra px are added.
        // For example, 3 rows of 100 px with 2 px dividers give 300+4+15=319, and an empty adapter
        // gives 15 minus one divider.
        layoutParams.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount()-1)+15;
        listView.setLayoutParams(layoutParams);
    }

}
