/*
 * Drives a two-level expandable list in which each group row shows its name and an expand or
 * collapse arrow, and each child row shows a checkbox, the child's name and its first two
 * characters. Ticking or clearing a child's checkbox updates yixuanren, the map of checked child
 * ids to names. It also updates two maps keyed by the child's groupid that hold group positions as
 * strings: group_xuanzhong for groups whose children are all checked, and group_zhankai for groups
 * with at least one checked child. Each toggle ends with notifyDataSetChanged, so visible child
 * checkboxes are re-set from yixuanren.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.model.wddydiqufenleiGroup;
import com.renvora.sdny.shichang.model.wddydiqufenleiItem;
import com.renvora.sdnysqclient.R;
import com.renvora.tongxunlu.YuanView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class wddydiqxuanzeFenleiAdapter extends BaseExpandableListAdapter {


    /**
     * Checked children, keyed by item id with the item name as value; getChildView reads it to
     * restore each checkbox, and the checkbox listener writes to it.
     */
    public HashMap<String, String> yixuanren = new HashMap<String, String>();
    //缓存第一次勾选的数据
    public HashMap<String, ArrayList<String>> group_xuanzhong = new HashMap<String, ArrayList<String>>();

    /**
     * Maps a child's groupid to the group positions, as strings, that have at least one checked
     * child; a position is added on any check and removed only when the group's last checked child
     * is cleared.
     */
    public HashMap<String, ArrayList<String>> group_zhankai = new HashMap<String, ArrayList<String>>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Groups in display order; each group's zuData list holds its children, and every position
     * argument indexes into these two lists.
     */
    private ArrayList<wddydiqufenleiGroup> list;

    public wddydiqxuanzeFenleiAdapter(Context context,
                                      ArrayList<wddydiqufenleiGroup> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;

    }

    /**
     * Replaces the groups without clearing yixuanren or the position maps, so checked ids carry
     * over while stored positions now index into the new list.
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
        // All ids are 0 and hasStableIds returns false, so the list cannot tell rows apart by id.
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).zuData.size();
    }

    /**
     * Keys are each child's id, the same keys used in yixuanren, mapped to the child's name.
     */
    public HashMap<String, String> getgrouphasmap(int groupPosition) {
        // Children sharing an id collapse into one entry holding the last child's name, so the map
        // can be smaller than getChildrenCount.
        HashMap<String, String> bbc = new HashMap<String, String>();
        int xx = list.get(groupPosition).zuData.size();
        for (int i = 0; i < xx; i++) {
            bbc.put(list.get(groupPosition).zuData.get(i).id, list.get(groupPosition).zuData.get(i).itemname);
        }
        return bbc;
    }

    /**
     * 根据首字母的char值获取第一个以该字母开头的分类位置
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getGroupCount(); i++) {
            String sortStr = list.get(i).GroupName;
            // An empty GroupName makes charAt(0) throw. Otherwise the first match wins: with
            // groups "apple" and "banana", section 'B' returns 1, and a letter no group starts
            // with gives -1.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final wddydiqufenleiItem item = list.get(groupPosition).zuData.get(childPosition);
        final wddydiqufenleiGroup group = list.get(groupPosition);
        // A new row is inflated on each call instead of reusing convertView, so each row gets its
        // own CheckBox and listener bound to this item and groupPosition.
        convertView = inflater.inflate(R.layout.wddydiqu_item_xuanze, null);
        View xiaotishi = convertView.findViewById(R.id.fengexian);

        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView xingtext = (TextView) convertView.findViewById(R.id.xing_text);

        YuanView yuanView;
        yuanView = (YuanView) convertView.findViewById(R.id.xing_view);
        CheckBox box = (CheckBox) convertView.findViewById(R.id.checkbox_child);
        Drawable da = convertView.getResources().getDrawable(R.drawable.mail_duoxuan);
        da.setBounds(0, 0, Tools.dip2px(context, 25), Tools.dip2px(context, 25));
        box.setCompoundDrawables(null, null, da, null);
        // The state is restored before the listener is attached, so setting it here does not run
        // the toggle logic.
        box.setChecked(yixuanren.containsKey(item.id));
        box.setOnCheckedChangeListener((button, ischecked) -> {

            if (ischecked) {
                if (!yixuanren.containsKey(item.id))
                    yixuanren.put(item.id, item.itemname);
                HashMap<String, String> ListID_group = getgrouphasmap(groupPosition);
                Set<String> xx = ListID_group.keySet();
                Iterator<String> it = xx.iterator();
                // The count is taken after the current item is added above, so matching all keys
                // means every child of the group is now in yixuanren.
                int box_num = 0;
                int xx1 = ListID_group.size();
                while (it.hasNext()) {
                    String key = it.next();

                    if (yixuanren.containsKey(key))
                        box_num++;
                }

                // Example: a group of 3 children with all 3 ids in yixuanren records groupPosition
                // under item.groupid; with only 2 of 3 checked, the else branch runs.
                if (xx1 == box_num) {

                    ArrayList<String> node_group = new ArrayList<String>();
                    node_group.add(String.valueOf(groupPosition));

                    // An existing list for this groupid is reused and extended, so positions
                    // stored for other groups with the same groupid stay, and a position is never
                    // listed twice.
                    if (group_xuanzhong.get(item.groupid) != null) {
                        node_group = group_xuanzhong.get(item.groupid);
                        if (!node_group.contains(String.valueOf(groupPosition))) {
                            node_group.add(String.valueOf(groupPosition));
                        }
                    }
                    group_xuanzhong.put(item.groupid, node_group);

                } else {
                    // A partly checked group replaces the groupid's entry with an empty list,
                    // which drops every position stored under that key, not only this one.
                    ArrayList<String> node_group = new ArrayList<String>();
                    group_xuanzhong.put(item.groupid, node_group);
                }


                // Any check marks this group position as having a checked child, creating the
                // groupid's list on first use.
                ArrayList<String> node_group = new ArrayList<String>();
                if (group_zhankai.get(item.groupid) != null) {
                    node_group = group_zhankai.get(item.groupid);
                    if (!node_group.contains(String.valueOf(groupPosition))) {

                        node_group.add(String.valueOf(groupPosition));
                    }
                } else {
                    node_group.add(String.valueOf(groupPosition));
                }
                group_zhankai.put(item.groupid, node_group);


            } else {
                if (yixuanren.containsKey(item.id)) {
                    yixuanren.remove(item.id);
                }


                // Clearing one child means the group is no longer fully checked, so its position
                // leaves group_xuanzhong; the put stores an empty list when the key had none.
                ArrayList<String> node_group = new ArrayList<String>();

                if (group_xuanzhong.get(item.groupid) != null) {
                    node_group = group_xuanzhong.get(item.groupid);
                    if (node_group.contains(String.valueOf(groupPosition))) {
                        node_group.remove(String.valueOf(groupPosition));
                    }
                }
                group_xuanzhong.put(item.groupid, node_group);


                int nn = 0;
                HashMap<String, String> ListID_group = getgrouphasmap(groupPosition);
                Set<String> xx = ListID_group.keySet();
                Iterator<String> it = xx.iterator();

                int xx1 = ListID_group.size();
                while (it.hasNext()) {
                    String key = it.next();
                    if (yixuanren.containsKey(key))
                        nn++;
                }
                // The position leaves group_zhankai only when no child of the group remains in
                // yixuanren; clearing 1 of 2 checked children leaves it listed.
                if (nn == 0) {
                    ArrayList<String> node_group1 = new ArrayList<String>();
                    if (group_zhankai.get(item.groupid) != null) {
                        node_group1 = group_zhankai.get(item.groupid);
                        if (node_group1.contains(String.valueOf(groupPosition))) {
                            node_group1.remove(String.valueOf(groupPosition));
                        }
                    }
                    group_zhankai.put(item.groupid, node_group1);
                }

            }

            // Redrawing re-runs getChildView for visible rows, so their checkboxes match the
            // updated yixuanren.
            notifyDataSetChanged();
        });

        /**
         * 每个item名字的处理
         */
        name.setText(item.itemname);


        if (!TextUtils.isEmpty(item.itemname)) {
            try {
                // substring(0, 2) throws for a one-character name, so the catch shows the whole
                // name instead: "ABC" gives "AB", while "A" gives "A".
                String ffstr = item.itemname.substring(0, 2);
                xingtext.setText(ffstr);
            } catch (Exception eex) {
                xingtext.setText(item.itemname);
            }
        }
        convertView.setTag(item);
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
            // Group rows are also inflated fresh; any exception is only printed, and the returned
            // view may then be the passed convertView or a partly filled one.
            convertView = inflater.inflate(R.layout.wddydq_group_item_xuanze, null);
            ImageView zhuangtai = (ImageView) convertView.findViewById(R.id.zhuangtai_img);
            TextView name = (TextView) convertView.findViewById(R.id.shengname);
            ((CheckBox) convertView.findViewById(R.id.checkbox_group)).setVisibility(View.GONE);


            /**
             * 每个group名字的处理
             */
            name.setText(group.GroupName);
            convertView.setTag(group);
            // The arrow drawable follows isExpanded, so it changes each time the list redraws the
            // group after it expands or collapses.
            if (isExpanded) {
                zhuangtai.setBackgroundResource(R.drawable.xieyoujianshouqi);
            } else {
                zhuangtai.setBackgroundResource(R.drawable.xieyoujianzhankai);
            }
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
