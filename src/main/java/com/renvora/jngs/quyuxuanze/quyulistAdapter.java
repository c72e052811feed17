/*
 * Displays grouped areas in an ExpandableListView: each singlezongzuData in list is a group headed
 * by its letter, and its zuData entries are the children. It reads the list it was given on every
 * call, so the activity's in-place changes appear after notifyDataSetChanged. Every group view and
 * child view is inflated anew, and convertView is not reused.
 */
package com.renvora.jngs.quyuxuanze;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renvora.plat.util.PrintUtils;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class quyulistAdapter extends BaseExpandableListAdapter {
    protected ArrayList<singlezongzuData> list;
    protected Context context;
    /**
     * Holds the child most recently bound by getChildView.
     */
    protected singlexiaozuData huichuanssd;
    protected LayoutInflater inflater;
    public quyulistAdapter(Context context, ArrayList<singlezongzuData> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).zuData.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // All ids are 0, and hasStableIds reports false.
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).zuData.size();
    }

    @Override
    public View getChildView(int groupposition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        singlexiaozuData yyzd = list.get(groupposition).zuData.get(childPosition);
        huichuanssd = yyzd;
        try {
            convertView = inflater.inflate(R.layout.quyu_children_item, null);
            View line = convertView.findViewById(R.id.fengexian);
            // The divider is hidden on the last child of each group; for example, with 3 children,
            // positions 0 and 1 show it and position 2 does not.
            if (childPosition == getChildrenCount(groupposition) - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            TextView quyuname = (TextView) convertView
                    .findViewById(R.id.quyuname);
            quyuname.setText(huichuanssd.name);

        } catch (Exception ex) {
            // If inflating or a view lookup fails, the stack trace is printed and whatever
            // convertView then holds is returned.
            PrintUtils.printStackTrace(ex);
        }

        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        return list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        singlezongzuData yyzch = list.get(groupPosition);
        try {

            convertView = inflater.inflate(R.layout.quyu_group_item, null);

            TextView zuname = (TextView) convertView.findViewById(R.id.quyufenzuname);
            zuname.setText(yyzch.zuname);
        } catch (Exception ex) {
            PrintUtils.printStackTrace(ex);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
