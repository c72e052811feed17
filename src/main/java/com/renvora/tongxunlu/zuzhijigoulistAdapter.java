/*
 * Feeds an expandable list of groups, each a singlezongzuData whose name heads a group and whose
 * zuData members become child rows. Group headers show the name and an arrow image that depends on
 * isExpanded. Child rows show the member's name, plus its first character on a circle coloured
 * from leftviewcolor. Every call inflates a new view, and getPositionForSection finds the first
 * group starting with a given letter.
 */
package com.renvora.tongxunlu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

public class zuzhijigoulistAdapter extends BaseExpandableListAdapter {
    protected ArrayList<singlezongzuData> list;
    protected Context context;
    protected LayoutInflater inflater;
    public zuzhijigoulistAdapter(Context contex,ArrayList<singlezongzuData> list)
    {
        this.context = contex;
        this.inflater = LayoutInflater.from(this.context);
        this.list = list;
    }
    public void setList(ArrayList<singlezongzuData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public Object getChild(int groupPosition, int childPosition) {
        return this.list.get(groupPosition).zuData.get(childPosition);
    }
    /**
     * Child and group ids are always 0 and hasStableIds is false, so rows are identified by
     * position only.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }
    public int getChildrenCount(int groupPosition) {
        return this.list.get(groupPosition).zuData.size();
    }
    /**
     * Returns the index of the first group whose uppercased name starts with char code gaiyong,
     * e.g. 65 matches "alpha" through 'A', or -1 if no group matches; an empty group name throws
     * here.
     */
    public int getPositionForSection(int gaiyong)
    {
        for (int i = 0; i < this.getGroupCount(); i++)
        {
            if ((this.list.get(i)).zuname.toUpperCase().charAt(0) == gaiyong)
            {
                return i;
            }
        }
        return -1;
    }
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent)
    {
        singlelianxirenData item = this.list.get(groupPosition).zuData.get(childPosition);
        singlezongzuData goup_item = this.list.get(groupPosition);

        // A fresh child layout is inflated on every bind, and the passed-in convertView is not
        // reused.
        convertView = this.inflater.inflate(R.layout.zuzhijiegou_children_item, null);
        View view = convertView.findViewById(R.id.fengexian);

        TextView nameview=(TextView)convertView.findViewById(R.id.name);
        TextView xingview=(TextView)convertView.findViewById(R.id.xing_text);
        YuanView yuanview=(YuanView)convertView.findViewById(R.id.xing_view);

        nameview.setText(item.name);
        // The circle text is the name's first character; an empty name makes substring throw.
        xingview.setText(item.name.substring(0,1));

        yuanview.setViewcolor(item.leftviewcolor);
        convertView.setTag(item);

        return convertView;
    }

    public Object getGroup(int groupPosition) {
        return this.list.get(groupPosition);
    }

    public int getGroupCount() {
        return this.list.size();
    }

    public long getGroupId(int groupPosition) {

        return 0;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        singlezongzuData item = this.list.get(groupPosition);
        try
        {
            convertView = this.inflater.inflate(R.layout.zuzhijiegou_group_item, null);
            ImageView zhuangtai=(ImageView)convertView.findViewById(R.id.zhuangtai_img);
            TextView fzname=(TextView)convertView.findViewById(R.id.keshiname);
            fzname.setText(item.zuname);
            convertView.setTag(item);
            // The arrow image switches with isExpanded.
            if(isExpanded)
                zhuangtai.setBackgroundResource(R.drawable.xieyoujianshouqi);
            else
                zhuangtai.setBackgroundResource(R.drawable.xieyoujianzhankai);
        }
        catch(Exception exp)
        {
			// If inflating or binding fails, the trace is printed and the passed-in convertView is
			// returned, which may be null.
			PrintUtils.printStackTrace(exp);
        }

        return convertView;
    }
    public boolean hasStableIds() {
        return false;
    }
    /**
     * Every child row is selectable, so the expandable list delivers child clicks for all members.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }
}
