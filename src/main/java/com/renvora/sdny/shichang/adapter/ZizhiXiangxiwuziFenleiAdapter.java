/*
 * Backs a two-level expandable list in which each group holds child items (zuData) that can be
 * checked one by one. Three public maps hold selection state shared by every row: yixuanren maps
 * each checked child id to its itemname, group_xuanzhong maps a groupid to the group positions
 * whose children are all checked, and group_zhankai maps a groupid to the group positions with at
 * least one checked child. getChildView and getGroupView rebuild each row from these maps. Each
 * checkbox listener updates the maps and then calls notifyDataSetChanged, so every row redraws
 * from the new state. Group positions are stored in the maps as strings.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.model.XianZwuzifenleiGroup;
import com.renvora.sdny.shichang.model.XianZwuzifenleiItem;
import com.renvora.sdnysqclient.R;
import com.renvora.tongxunlu.YuanView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ZizhiXiangxiwuziFenleiAdapter extends BaseExpandableListAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Groups shown by the adapter; a group's index here is the position recorded, as a string, in
     * group_xuanzhong and group_zhankai.
     */
    protected ArrayList<XianZwuzifenleiGroup> list;

    public ZizhiXiangxiwuziFenleiAdapter(Context context, ArrayList<XianZwuzifenleiGroup> list) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setList(ArrayList<XianZwuzifenleiGroup> list) {
        // The selection maps are left as they are, so positions already stored in them now refer
        // to groups of the new list.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).zuData.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0; hasStableIds returns false, so the list does not rely on these
        // ids.
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).zuData.size();
    }

    //获得一个组下所有item的groupid与名称
    public HashMap<String, String> getgrouphasmap(int groupPosition) {
        // Keys are groupid, so children sharing one groupid collapse into a single entry holding
        // the last such child's itemname; e.g. three children all with groupid "g" give one entry.
        HashMap<String, String> map = new HashMap<>();
        int count = list.get(groupPosition).zuData.size();
        for (int i = 0; i < count; i++) {
            map.put(list.get(groupPosition).zuData.get(i).groupid, list.get(groupPosition).zuData.get(i).itemname);
        }
        return map;
    }

    private HashMap<String, String> getchildidmap(int groupPosition) {
        // Maps each child id of the group to its itemname. Its key set is what the checkbox code
        // counts against yixuanren to judge a group fully, partly or not checked; a duplicated id
        // counts once.
        HashMap<String, String> map = new HashMap<>();
        int count = list.get(groupPosition).zuData.size();
        for (int i = 0; i < count; i++) {
            map.put(list.get(groupPosition).zuData.get(i).id, list.get(groupPosition).zuData.get(i).itemname);
        }
        return map;
    }

    /**
     * Checked children across all groups, child id to itemname; both child and group checkboxes
     * add and remove entries.
     */
    public HashMap<String, String> yixuanren = new HashMap<String, String>();

    /**
     * groupid of a group's children to the positions of groups whose every child is checked;
     * getGroupView reads it to set the group checkbox.
     */
    public HashMap<String, ArrayList<String>> group_xuanzhong = new HashMap<>();

    /**
     * groupid to the positions of groups with any checked child; a position is added on any check
     * and removed only once the group's checked count falls to zero.
     */
    public HashMap<String, ArrayList<String>> group_zhankai = new HashMap<>();

    /**
     * Get the row for the given section.
     */
    public int getPositionForSection(int section) {

        // Compares the upper-cased first char of each GroupName with section as a char code and
        // returns the first match or -1; e.g. section 66 ('B') matches a group named "beta" at
        // index 2 by returning 2.
        for (int i = 0; i < getGroupCount(); i++) {
            char firstChar = list.get(i).GroupName.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final XianZwuzifenleiItem result = list.get(groupPosition).zuData.get(childPosition);//获取组child的对象
        final XianZwuzifenleiGroup name = list.get(groupPosition);//获取清单
        //装载子EXPLVIEW的VIEW
        convertView = inflater.inflate(R.layout.zuzhijiegou_children_item_xuanze, null);
        // convertView was inflated fresh rather than reused, so these lookups always hit a new row
        // with no listener attached yet.
        View fengexian = convertView.findViewById(R.id.fengexian);
        TextView ry = (TextView) convertView.findViewById(R.id.name);
        TextView ryxing = (TextView) convertView.findViewById(R.id.xing_text);
        YuanView view = (YuanView) convertView.findViewById(R.id.xing_view);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.checkbox_child);

        // The multi-select drawable is placed to the right of the checkbox text, sized 25dp square
        // through Tools.dip2px.
        Drawable check_img = convertView.getResources().getDrawable(R.drawable.mail_duoxuan);
        check_img.setBounds(0, 0, Tools.dip2px(context, 25.0F), Tools.dip2px(context, 25.0F));
        check.setCompoundDrawables(null, null, check_img, null);

        // State is restored from yixuanren before the listener is attached, so this setChecked
        // does not run the update logic below.
        if (yixuanren.containsKey(result.id)) {
            check.setChecked(true);
        } else {
            check.setChecked(false);
        }
        check.setOnCheckedChangeListener((compoundButton, b) -> {
            // Child ids are counted after result.id is added, so this child is included.
            int call = 0;
            if (b) {
                if (!yixuanren.containsKey(result.id)) {
                    yixuanren.put(result.id, result.itemname);
                }
                // Example: a group of 3 children with 2 already checked gives callallite 3 and,
                // after this child is added, call 3, so the group is marked fully checked.
                Iterator<String> tt = getchildidmap(groupPosition).keySet().iterator();
                int callallite = getchildidmap(groupPosition).size();
                while (tt.hasNext()) {
                    String id = tt.next();
                    if (yixuanren.containsKey(id)) {
                        call = call + 1;
                    }
                }
                // When every key is selected, this position joins the group's list. Otherwise
                // only this position is removed from the list under this groupid.
                if (callallite == call) {
                    // When a list already exists for this groupid it is reused, keeping positions
                    // recorded for other groups that share the groupid; the new single-position
                    // list is used only when none exists.
                    ArrayList<String> list_xuan = new ArrayList<String>();
                    list_xuan.add(String.valueOf(groupPosition));
                    if (group_xuanzhong.get(result.groupid) != null) {
                        list_xuan = group_xuanzhong.get(result.groupid);
                        if (!list_xuan.contains(String.valueOf(groupPosition))) {
                            list_xuan.add(String.valueOf(groupPosition));
                        }
                    }
                    group_xuanzhong.put(result.groupid, list_xuan);
                } else {
                    // Not fully checked: this position is dropped, and an empty list is stored
                    // under the groupid when there was none.
                    ArrayList<String> list_xuan = new ArrayList<String>();
                    if (group_xuanzhong.get(result.groupid) != null) {
                        list_xuan = group_xuanzhong.get(result.groupid);
                        // The argument is a String, so this is remove(Object) and deletes the
                        // matching value, not an index.
                        list_xuan.remove(String.valueOf(groupPosition));
                    }
                    group_xuanzhong.put(result.groupid, list_xuan);
                }
                // Any checked child marks the group's position in group_zhankai.
                ArrayList<String> zhankai = new ArrayList<String>();
                if (group_zhankai.get(result.groupid) != null) {
                    zhankai = group_zhankai.get(result.groupid);
                    if (!zhankai.contains(String.valueOf(groupPosition))) {
                        zhankai.add(String.valueOf(groupPosition));
                    }
                } else {
                    zhankai.add(String.valueOf(groupPosition));
                }
                group_zhankai.put(result.groupid, zhankai);
            } else {
                // Unchecking removes the child and clears the group's full mark before recounting
                // what stays checked.
                if (yixuanren.containsKey(result.id)) {
                    yixuanren.remove(result.id);
                }
                ArrayList<String> list_xuan = new ArrayList<String>();

                if (group_xuanzhong.get(result.groupid) != null) {
                    list_xuan = group_xuanzhong.get(result.groupid);
                    if (list_xuan.contains(String.valueOf(groupPosition))) {
                        list_xuan.remove(String.valueOf(groupPosition));
                    }
                }
                group_xuanzhong.put(result.groupid, list_xuan);
                Iterator<String> tt = getchildidmap(groupPosition).keySet().iterator();
                int callallite = getchildidmap(groupPosition).size();
                while (tt.hasNext()) {
                    String id = tt.next();
                    if (yixuanren.containsKey(id)) {
                        call = call + 1;
                    }
                }
                // Only when no child of the group remains checked is the position removed; e.g.
                // unchecking one of two checked children leaves call at 1 and the mark stays.
                if (call == 0) {
                    ArrayList<String> zhankai = new ArrayList<String>();
                    if (group_zhankai.get(result.groupid) != null) {
                        zhankai = group_zhankai.get(result.groupid);
                        if (zhankai.contains(String.valueOf(groupPosition))) {
                            zhankai.remove(String.valueOf(groupPosition));
                        }
                    }
                    group_zhankai.put(result.groupid, zhankai);
                }
            }
            // Redrawing lets the group row recompute its full or half-checked icon from the
            // updated maps.
            notifyDataSetChanged();
        });
        ry.setText(result.itemname);
        // Short label from the first two characters; a one-character name makes substring throw,
        // and the catch shows the whole name instead.
        if (!TextUtils.isEmpty(result.itemname)) {
            try {
                ryxing.setText(result.itemname.substring(0, 2));
            } catch (Exception e) {
                ryxing.setText(result.itemname);
            }
        }
        convertView.setTag(result);//存储当前选中的item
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
    public View getGroupView(int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        // Any exception in here is only logged. The view returned is whatever convertView holds
        // at that point.
        final XianZwuzifenleiGroup group = list.get(groupPosition);
        try {
            //装载GROUP项的VIEW
            convertView = inflater.inflate(R.layout.zuzhijiegou_group_item_xuanze, null);
            ImageView sb_img_v = (ImageView) convertView.findViewById(R.id.zhuangtai_img);
            TextView sb_name_tv = (TextView) convertView.findViewById(R.id.keshiname);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.checkbox_group);
            // The group checkbox is hidden, so the user cannot tap it; its state below is still
            // computed from the maps.
            check.setVisibility(View.GONE);

            Drawable check_img = convertView.getResources().getDrawable(R.drawable.mail_duoxuan);
            check_img.setBounds(0, 0, Tools.dip2px(context, 25.0F), Tools.dip2px(context, 25.0F));
            check.setCompoundDrawables(null, null, check_img, null);

            // Group state is looked up by the first child's groupid, and is skipped when zuData is empty.
            if (!group.zuData.isEmpty() && group_xuanzhong.get(group.zuData.get(0).groupid) != null) {
                // A fully checked group is found by its position appearing in the list stored for
                // its first child's groupid.
                if (group_xuanzhong.get(group.zuData.get(0).groupid).contains(String.valueOf(groupPosition))) {
                    check.setChecked(true);
                } else {
                    // Otherwise checked children are counted; a partial count, more than zero but
                    // fewer than all (e.g. 1 of 3), swaps in the half-checked drawable.
                    check.setChecked(false);
                    Iterator<String> tt = getchildidmap(groupPosition).keySet().iterator();
                    int callallite = getchildidmap(groupPosition).size();
                    int call2 = 0;
                    while (tt.hasNext()) {
                        String id = tt.next();
                        if (yixuanren.containsKey(id)) {
                            call2 = call2 + 1;
                        }
                    }
                    if (call2 > 0 && call2 < callallite) {
                        Drawable check_img1 = convertView.getResources().getDrawable(R.drawable.mail_banxuan);
                        check_img1.setBounds(0, 0, Tools.dip2px(context, 25.0F), Tools.dip2px(context, 25.0F));
                        check.setCompoundDrawables(null, null, check_img1, null);
                    }
                }
            }
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //如果选中，挨个改变下边的子项的选中状态
                    if (isChecked) {
                        //遍历子项的id，如果在已选人里就不执行添加操作，如果不在则执行
                        ArrayList<String> list_xuan = new ArrayList<String>();
                        // Group check does what checking each child would: mark this position
                        // fully checked, add every child to yixuanren, then mark the position in
                        // group_zhankai.
                        list_xuan.add(String.valueOf(groupPosition));
                        if (group_xuanzhong.get(group.zuData.get(0).groupid) != null) {
                            list_xuan = group_xuanzhong.get(group.zuData.get(0).groupid);
                            if (!list_xuan.contains(String.valueOf(groupPosition))) {
                                list_xuan.add(String.valueOf(groupPosition));
                            }
                        }
                        group_xuanzhong.put(group.zuData.get(0).groupid, list_xuan);
                        for (int i = 0; i < getChildrenCount(groupPosition); i++) {
                            if (!yixuanren.containsKey(group.zuData.get(i).id)) {
                                yixuanren.put(group.zuData.get(i).id, group.zuData.get(i).itemname);
                            }
                        }
                        ArrayList<String> zhankai = new ArrayList<String>();

                        zhankai.add(String.valueOf(groupPosition));
                        if (group_zhankai.get(group.zuData.get(0).groupid) != null) {
                            zhankai = group_zhankai.get(group.zuData.get(0).groupid);
                            if (!zhankai.contains(String.valueOf(groupPosition))) {
                                zhankai.add(String.valueOf(groupPosition));
                            }
                        }
                        group_zhankai.put(group.zuData.get(0).groupid, zhankai);
                    } else if (!isChecked) {
                        // Group uncheck reverses it: clear the full mark, remove every child from
                        // yixuanren and drop the position from group_zhankai without recounting,
                        // since no child is left checked.
                        ArrayList<String> list_xuan = new ArrayList<String>();
                        if (group_xuanzhong.get(group.zuData.get(0).groupid) != null) {
                            list_xuan = group_xuanzhong.get(group.zuData.get(0).groupid);
                            if (list_xuan.contains(String.valueOf(groupPosition))) {
                                list_xuan.remove(String.valueOf(groupPosition));
                            }
                        }
                        group_xuanzhong.put(group.zuData.get(0).groupid, list_xuan);

                        for (int i = 0; i < getChildrenCount(groupPosition); i++) {
                            if (yixuanren.containsKey(group.zuData.get(i).id)) {
                                yixuanren.remove(group.zuData.get(i).id);
                            }
                        }
                        ArrayList<String> zhankai = new ArrayList<String>();
                        if (group_zhankai.get(group.zuData.get(0).groupid) != null) {
                            zhankai = group_zhankai.get(group.zuData.get(0).groupid);
                            if (zhankai.contains(String.valueOf(groupPosition))) {
                                zhankai.remove(String.valueOf(groupPosition));
                            }
                        }
                        group_zhankai.put(group.zuData.get(0).groupid, zhankai);
                    }
                    notifyDataSetChanged();
                }
            });
            sb_name_tv.setText(group.GroupName);

            convertView.setTag(group);//存储当前组的对象

            if (isExpanded) {//根据状态改掉组前的指示标志也就是向右下的箭头
                sb_img_v.setBackgroundResource(R.drawable.xieyoujianshouqi);
            } else {
                sb_img_v.setBackgroundResource(R.drawable.xieyoujianzhankai);
            }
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
