/*
 * Drives an expandable list in which each group is drawn as a checkable row showing its name and
 * first two characters, using the same layout as a child row. Ticking a group's checkbox stores
 * its id, as a string, and its name in yixuanren; clearing the box removes them. getChildView
 * returns whatever convertView it receives, so this adapter builds no content for child rows.
 * setList replaces the data and redraws the list.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.model.wddydiqufenleiGroup;
import com.renvora.sdnysqclient.R;
import com.renvora.tongxunlu.YuanView;

import java.util.ArrayList;
import java.util.HashMap;

public class wddywuziiFenleiAdapter extends BaseExpandableListAdapter {


    /**
     * Checked groups, keyed by String.valueOf(group.id) with GroupName as value; getGroupView
     * reads it to restore each checkbox.
     */
    public HashMap<String, String> yixuanren = new HashMap<String, String>();
    protected LayoutInflater inflater;

    protected ArrayList<wddydiqufenleiGroup> list;
    protected Context context;

    public wddywuziiFenleiAdapter(Context context,
                                  ArrayList<wddydiqufenleiGroup> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;

    }

    /**
     * Swapping the list keeps yixuanren, so a group in the new data shows as checked when its id
     * string matches a stored key.
     */
    public void setList(ArrayList<wddydiqufenleiGroup> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).zuData.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Both id methods return 0 and hasStableIds is false, so rows are not told apart by id.
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).zuData.size();
    }

    public HashMap<String, String> getgrouphasmap(int groupPosition) {
        // Keyed by each child's groupid, so children sharing a groupid collapse into one entry
        // holding the last child's name; three children with groupid "5" give a map of size 1.
        HashMap<String, String> bbc = new HashMap<String, String>();
        int xx = list.get(groupPosition).zuData.size();
        for (int i = 0; i < xx; i++) {
            bbc.put(list.get(groupPosition).zuData.get(i).groupid, list.get(groupPosition).zuData.get(i).itemname);
        }
        return bbc;
    }

    /**
     * 根据首字母的char值获取第一个以该字母开头的分类位置
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getGroupCount(); i++) {
            String sortStr = list.get(i).GroupName;
            // Returns the first group whose upper-cased first letter equals section, or -1 if none
            // does; an empty GroupName makes charAt(0) throw.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // No view is built here; the incoming convertView, possibly null, is returned as is.
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final wddydiqufenleiGroup group = list.get(groupPosition);

        try {
            // A fresh row is inflated on each call, so the checkbox and listener below belong to
            // this group alone.
            convertView = inflater.inflate(R.layout.wddydiqu_item_xuanze, null);
            TextView name = (TextView) convertView.findViewById(R.id.name);

            YuanView yuanView;
            yuanView = (YuanView) convertView.findViewById(R.id.xing_view);
            TextView xingtext = (TextView) convertView.findViewById(R.id.xing_text);

            CheckBox box = (CheckBox) convertView.findViewById(R.id.checkbox_child);
            Drawable da = convertView.getResources().getDrawable(R.drawable.mail_duoxuan);
            da.setBounds(0, 0, Tools.dip2px(context, 25), Tools.dip2px(context, 25));
            box.setCompoundDrawables(null, null, da, null);
            // The state is restored before the listener is set, so this does not change yixuanren.
            if (yixuanren.containsKey(String.valueOf(group.id))) {
                box.setChecked(true);
            } else {
                box.setChecked(false);
            }
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {

                    // No redraw follows a toggle; the checkbox shows its new state by itself, and
                    // removing an absent id leaves the map unchanged.
                    if (ischecked) {
                        if (!yixuanren.containsKey(String.valueOf(group.id)))
                            yixuanren.put(String.valueOf(group.id), group.GroupName);
                    } else {
                        yixuanren.remove(String.valueOf(group.id));
                    }

                }
            });

            /**
             * 每个group名字的处理
             */
            name.setText(group.GroupName);


            if (!TextUtils.isEmpty(group.GroupName)) {
                try {
                    // A one-character name makes substring(0, 2) throw, and the catch then shows
                    // the full name.
                    String ffstr = group.GroupName.substring(0, 2);
                    xingtext.setText(ffstr);
                } catch (Exception eex) {
                    xingtext.setText(group.GroupName);
                }
            }
            convertView.setTag(group);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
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
