/*
 * List adapter for teaching-file rows, backed by the caller's ArrayList, so changes made to that
 * list show after notifyDataSetChanged. getView builds each row from the item's filename and
 * loadtime.
 */
package com.renvora.jngs.airclassroom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class TeachFileListAdapter extends CustomListViewAdatpter {
    private ArrayList<singleTeachFileInfo> list;

    public ArrayList<singleTeachFileInfo> getList() {
        return list;
    }

    /**
     * Replacing the list also clears the views the base class caches, then redraws.
     */
    public void setList(ArrayList<singleTeachFileInfo> list) {
        this.list = list;
        clearCacheViews();
        notifyDataSetChanged();
    }

    public TeachFileListAdapter(Context context, ArrayList<singleTeachFileInfo> list) {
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
        // The row position serves as the id, so ids follow list order rather than file ids.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        singleTeachFileInfo lo = this.list.get(i);
        // Each call inflates a fresh row, so its text always matches the item currently at index
        // i.
        View inflate = inflater.inflate(R.layout.teach_file_list_item, null);
        TextView typeName= (TextView)inflate.findViewById(R.id.txt_teach_file_name);
        TextView txt_submitdate=(TextView)inflate.findViewById(R.id.txt_submitdate);
        typeName.setText(lo.filename);
        txt_submitdate.setText(lo.loadtime);
        return inflate;
    }
}
