/*
 * Feeds an expandable list of groups, each a singlezongzuData whose zuData members become child
 * rows. A group of type "1" uses the pinned layouts, showing each member's icon and name. Any
 * other group shows each member's initial on a coloured circle and the name, which is highlighted
 * when it contains sousuo. Each call inflates a new view, and getPositionForSection maps a letter
 * to the first group that starts with it.
 */
package com.renvora.tongxunlu;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

public class tongxunlulistAdapter extends BaseExpandableListAdapter {
    protected ArrayList<singlezongzuData> list;
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Text to highlight in member names; an empty string turns highlighting off, and a new value
     * shows up only in child rows bound after it is set.
     */
    public String sousuo="";
    /**
     * Holds only the container from the most recently bound non-pinned child; each such bind
     * overwrites it.
     */
    private LinearLayout xiangqing_relative;

    public tongxunlulistAdapter(Context contex,ArrayList<singlezongzuData> list)
    {
        this.context = contex;
        this.inflater = LayoutInflater.from(this.context );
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
     * Child and group ids are all 0 and hasStableIds is false, so rows are identified by position
     * only.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    public int getChildrenCount(int groupPosition) {
        return this.list.get(groupPosition).zuData.size();
    }

    /**
     * Compares the uppercased first character of each group name with gaiyong as a char code, e.g.
     * gaiyong 66 matches zuname "bei" because "BEI" starts with 'B'. Returns the first matching
     * index, or -1; a group with an empty zuname throws here.
     */
    public int getPositionForSection(int gaiyong) {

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

        if (this.list.get(groupPosition).type .equals( "1"))
        {
            //置顶的分组中，人员信息的布局
            convertView = this.inflater.inflate(R.layout.txltop_list_item, null);
            View view = convertView.findViewById(R.id.toplist_view_xian);
            ImageView leftimg=(ImageView)convertView.findViewById(R.id.img_top);
            TextView name=(TextView)convertView.findViewById(R.id.title);
            name.setText(item.name);
            leftimg.setImageResource(item.lefimg);
            // Only the last member hides its divider, e.g. with 3 members only child 2 loses it.
            if (childPosition == this.getChildrenCount(groupPosition)-1)
            {
                view.setVisibility(View.GONE);
            }
            convertView.setTag(item);
        }
        else
        {
            //未置顶的分组中，人员信息的布局
            convertView = this.inflater.inflate(R.layout.quyu_children_item, null);
            View view = convertView.findViewById(R.id.fengexian);
            xiangqing_relative= (LinearLayout)convertView.findViewById(R.id.xiangqing_relative);
            if (childPosition == this.getChildrenCount(groupPosition)-1)
            {
                view.setVisibility(View.GONE);
            }

            TextView nameview=(TextView)convertView.findViewById(R.id.name);
            TextView xingview=(TextView)convertView.findViewById(R.id.xing_text);
            YuanView yuanview=(YuanView)convertView.findViewById(R.id.xing_view);
            if(!sousuo.equals(""))
            {
                // Every occurrence of sousuo is wrapped in a blue bold font tag and rendered as
                // HTML, e.g. "Li" in "Li Ming" becomes a bold blue "Li" followed by " Ming".
                if(item.name.contains(sousuo))
                {
                    String xiugai=item.name.replace(sousuo, "<font color=#08ABF7><b>"+sousuo+"</b></font>");
                    nameview.setText(Html.fromHtml(xiugai));
                }
                else
                    nameview.setText(item.name);
            }
            else
            {
                // With no search term, the name is shown as plain text.
                nameview.setText(item.name);
            }
            // The circle shows the name's first character; an empty name makes substring throw.
            xingview.setText(item.name.substring(0,1));
            yuanview.setViewcolor(item.leftviewcolor);
            convertView.setTag(item);
        }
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

        // Pinned group headers are only inflated, with no name set and no tag.
        if(item.type .equals( "1"))
        {
            //置顶人的分组
            convertView = this.inflater.inflate(R.layout.quyu_group_item_top, null);
        }
        else
        {
            //未置顶的人的分组
            try
            {
                // If inflating or binding fails, the trace is printed and the convertView that was
                // passed in is returned instead.
                convertView = this.inflater.inflate(R.layout.quyu_group_item, null);
                TextView fzname=(TextView)convertView.findViewById(R.id.quyufenzu_name);
                fzname.setText(item.zuname);
                convertView.setTag(item);
            }
            catch(Exception exp)
            {
				PrintUtils.printStackTrace(exp);
            }

        }
        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

}
