/*
 * List adapter for teaching-type rows over the caller's ArrayList, showing each item's name.
 * getView stores each built row in viewItemList, keyed by position, and reuses it on later calls.
 */
package com.renvora.jngs.airclassroom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class TeachTypeListAdapter extends CustomListViewAdatpter {
    private ArrayList<singleTeachTypeInfo> list;

    public ArrayList<singleTeachTypeInfo> getList() {
        return list;
    }

    /**
     * Replacing the list also clears the cached rows, so every row is rebuilt from the new list on
     * redraw.
     */
    public void setList(ArrayList<singleTeachTypeInfo> list) {
        this.list = list;
        clearCacheViews();
        notifyDataSetChanged();
    }

    public TeachTypeListAdapter(Context context, ArrayList<singleTeachTypeInfo> list) {
        super(context);
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row already cached for this position is returned unchanged, so it keeps the name it
        // was built with until the cache is cleared, for example by setList.
        View cacheView = getCacheView(position);
        if (cacheView == null) {

            cacheView = inflater.inflate(R.layout.teach_type_list_item, null);
            TextView txt_name = (TextView) cacheView.findViewById(R.id.txt_teach_type_name);
            txt_name.setText(list.get(position).name);
            // Stored under the position as a string, e.g. "4" for the fifth row.
            viewItemList.put(String.valueOf(position), cacheView);
        }


        return cacheView;
    }
}
