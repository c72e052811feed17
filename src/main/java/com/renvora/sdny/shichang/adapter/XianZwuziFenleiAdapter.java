/*
 * Drives a two-level expandable list of groups whose child items carry checkboxes, and keeps the
 * selection in three public maps shared by the group and child rows. Each getChildView and
 * getGroupView call inflates a new row, sets its checkbox from those maps and attaches a listener.
 * That listener edits the maps and calls notifyDataSetChanged, so every visible row is rebuilt
 * from the updated state. The maps store group positions rather than ids, so after setList a
 * stored position refers to whichever group now sits there.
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

public class XianZwuziFenleiAdapter extends BaseExpandableListAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected ArrayList<XianZwuzifenleiGroup> list;
    //hash结构 存储选中项 id + 名称
    public HashMap<String, String> yixuanren = new HashMap<String, String>();
    //hash结构 根据groupid 查找当前选中的组  groupposition
    public HashMap<String, ArrayList<String>>  group_xuanzhong = new HashMap<>();
    //hash结构 根据groupid 查找当前展开的group
    public HashMap<String, ArrayList<String>> group_zhankai = new HashMap<>();

    public XianZwuziFenleiAdapter(Context context,
                             ArrayList<XianZwuzifenleiGroup> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }
    /**
     * Replaces the groups and redraws, but keeps the selection maps, so ids that are still
     * selected stay checked in the new data.
     */
    public void setList(ArrayList<XianZwuzifenleiGroup> list)
    {
        this.list = list;
        notifyDataSetChanged();
    }
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).zuData.get(childPosition);
    }

    /**
     * Every child and group id is 0. Since hasStableIds returns false, the list does not rely on
     * these ids.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    public int getChildrenCount(int groupPosition) {

        return list.get(groupPosition).zuData.size();
    }

    //根据组 获取各项id和名称
    public HashMap<String,String> getgrouphasmap(int groupposition){
        HashMap<String,String> hashMap = new HashMap<>();
        int nzhu = list.get(groupposition).zuData.size();
        for (int i = 0; i < nzhu; i++) {
            hashMap.put(list.get(groupposition).zuData.get(i).id,list.get(groupposition).zuData.get(i).itemname);
        }
        return hashMap;
    }

    /**
     * section is compared as a char code with the upper-cased first letter of each GroupName:
     * section 65 matches "abc". The first match wins and -1 means no match. An empty GroupName
     * throws StringIndexOutOfBoundsException.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getGroupCount(); i++) {
            String item = list.get(i).GroupName;
            if (item.toUpperCase().charAt(0) == section) {
                return i;
            }
        }

        return -1;
    }


    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final XianZwuzifenleiItem ssd=list.get(groupPosition).zuData.get(childPosition);
        XianZwuzifenleiGroup groupItem = list.get(groupPosition);
        // A new row is inflated on every call, so no listener from an earlier binding stays
        // attached.
        convertView=inflater.inflate(R.layout.zuzhijiegou_children_item_xuanze,null);
        View fenge = convertView.findViewById(R.id.fengexian);
        TextView name=(TextView) convertView.findViewById(R.id.name);

        TextView text_xing=(TextView) convertView.findViewById(R.id.xing_text);
        YuanView yuan=(YuanView)convertView.findViewById(R.id.xing_view);
        CheckBox checkbox = convertView.findViewById(R.id.checkbox_child);
        // The 25dp square is converted to pixels for the screen density and set as the checkbox's
        // right-hand drawable.
        final Drawable drawable = convertView.getResources().getDrawable(R.drawable.mail_duoxuan);
        drawable.setBounds(0, 0, Tools.dip2px(context, 25), Tools.dip2px(context, 25));//必须设置图片大小，否则不显示
        checkbox.setCompoundDrawables(null, null, drawable, null);
        // The checked state is set before the listener is attached, so binding the row does not
        // run the selection logic.
        if(yixuanren.containsKey(ssd.id))
        {
            checkbox.setChecked(true);
        }
        else
        {
            checkbox.setChecked(false);
        }
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int i = 0;
                // On check, the group's ids found in yixuanren are counted before this child's id
                // is added. The group position is recorded as fully selected under the child's
                // groupid only when that count equals the group's size; otherwise the groupid's
                // list is reset to empty. The position is then recorded as holding a selection.
                if(isChecked)
                {
                    //单选：先清空已选项，只保留当前项
                    yixuanren.clear();
                    Iterator iter = getgrouphasmap(groupPosition).keySet().iterator();
                    int size = getgrouphasmap(groupPosition).size();
                    while (iter.hasNext()) {
                        Object key = iter.next();
                        if (yixuanren.containsKey(key)){
                            i++;
                        }
                    }
                    if(!yixuanren.containsKey(ssd.id)){
                        yixuanren.put(ssd.id,ssd.itemname);
                    }
                    if(size == i){
                        ArrayList<String> group_lists = new ArrayList<>();
                        group_lists.add(String.valueOf(groupPosition));
                        // An existing list for the groupid is reused and changed in place, so
                        // positions of other groups sharing that groupid are kept. A new list
                        // holds only this position.
                        if(group_xuanzhong.get(ssd.groupid) != null){
                            group_lists = group_xuanzhong.get(ssd.groupid);
                            if(!group_lists.contains(String.valueOf(groupPosition))){
                                group_lists.add(String.valueOf(groupPosition));
                            }
                        }
                        group_xuanzhong.put(ssd.groupid,group_lists);
                    }else{
                        ArrayList<String> group_lists = new ArrayList<>();
                        group_xuanzhong.put(ssd.groupid,group_lists);
                    }
                    ArrayList<String> group_ = new ArrayList<>();
                    if (group_zhankai.get(ssd.groupid) != null){
                        group_ = group_zhankai.get(ssd.groupid);
                        if (! group_.contains(String.valueOf(groupPosition))){
                            group_.add(String.valueOf(groupPosition));
                        }
                    }else {
                        group_.add(String.valueOf(groupPosition));
                    }
                    group_zhankai.put(ssd.groupid,group_);
                }
                else{
                    // Unchecking drops the id and removes this position from the fully-selected
                    // list. The position leaves the selection list only when no id of the group is
                    // still selected: unchecking one of three checked children keeps it.
                    if(yixuanren.containsKey(ssd.id))
                    {
                        yixuanren.remove(ssd.id);
                    }
                    ArrayList<String> group_lists = new ArrayList<>();
                    if(group_xuanzhong.get(ssd.groupid) != null){
                        group_lists = group_xuanzhong.get(ssd.groupid);
                        if(group_lists.contains(String.valueOf(groupPosition))){
                            group_lists.remove(String.valueOf(groupPosition));
                        }
                    }
                    group_xuanzhong.put(ssd.groupid,group_lists);

                    Iterator iter = getgrouphasmap(groupPosition).keySet().iterator();
                    int size = getgrouphasmap(groupPosition).size();
                    while (iter.hasNext()) {
                        Object key = iter.next();
                        if (yixuanren.containsKey(key)) {
                            i++;
                        }
                    }
                    if(i == 0){
                        ArrayList<String> group_ = new ArrayList<>();
                        if (group_zhankai.get(ssd.groupid) != null){
                            group_ = group_zhankai.get(ssd.groupid);
                            if (group_.contains(String.valueOf(groupPosition))){
                                group_.remove(String.valueOf(groupPosition));
                            }
                        }
                        group_zhankai.put(ssd.groupid,group_);
                    }
                }
                // Redrawing is what lets the group row show the new full or partial state.
                notifyDataSetChanged();
            }
        });
        name.setText(ssd.itemname);
        // The badge shows the first two characters. substring throws for a one-character name such
        // as "A", and the catch then shows the whole name.
        if(!TextUtils.isEmpty(ssd.itemname)){
            try{
                text_xing.setText(ssd.itemname.substring(0,2));
            }catch (Exception e){
                text_xing.setText(ssd.itemname);
            }

        }
        convertView.setTag(ssd);
        return convertView;
    }

    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    public int getGroupCount() {
        return list.size();
    }

    public long getGroupId(int groupPosition) {
        return 0;
    }

    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final XianZwuzifenleiGroup groupItem = list.get(groupPosition);
        // Any exception during binding, such as IndexOutOfBoundsException from get(0) on a group
        // with no children, is logged and the view built so far is returned.
        try {
            convertView = inflater.inflate(R.layout.zuzhijiegou_group_item_xuanze, null);
            ImageView img = (ImageView) convertView.findViewById(R.id.zhuangtai_img);
            TextView name = (TextView) convertView.findViewById(R.id.keshiname);
            CheckBox checkbox = convertView.findViewById(R.id.checkbox_group);
            // The group checkbox is hidden, yet its state, drawable and listener are still set
            // from the maps.
            checkbox.setVisibility(View.GONE);
            final Drawable drawable = convertView.getResources().getDrawable(R.drawable.mail_duoxuan);
            drawable.setBounds(0, 0, Tools.dip2px(context, 25), Tools.dip2px(context, 25));//必须设置图片大小，否则不显示
            checkbox.setCompoundDrawables(null, null, drawable, null);
            // A position listed under the groupid is shown checked. Otherwise the group's ids
            // found in yixuanren are counted, and when some but not all match (for example 1 of
            // 3), the half-selected drawable replaces the multi-select one. A groupid with no list
            // leaves the layout's default state.
            if(group_xuanzhong.get(groupItem.zuData.get(0).groupid) !=null ) {
                if (group_xuanzhong.get(groupItem.zuData.get(0).groupid).contains(String.valueOf(groupPosition))) {
                    checkbox.setChecked(true);
                } else {
                    checkbox.setChecked(false);
                    //判断第三种状态
                    Iterator iter = getgrouphasmap(groupPosition).keySet().iterator();
                    int a = getgrouphasmap(groupPosition).size();
                    int i = 0;
                    while (iter.hasNext()) {
                        Object key = iter.next();
                        if (yixuanren.containsKey(key)) {
                            i++;
                        }
                    }
                    if (i > 0 && i < a) {//一部分
                        final Drawable drawable1 = convertView.getResources().getDrawable(R.drawable.mail_banxuan);
                        drawable1.setBounds(0, 0, Tools.dip2px(context, 25), Tools.dip2px(context, 25));//必须设置图片大小，否则不显示
                        checkbox.setCompoundDrawables(null, null, drawable1, null);
                    }
                }
            }
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking marks the position fully selected, adds every child id with its
                    // name to yixuanren, and records the position as holding a selection.
                    if(isChecked){
                        //选中 同时将该组全部孩子选中
                        ArrayList<String> group_lists = new ArrayList<>();
                        group_lists.add(String.valueOf(groupPosition));
                        if(group_xuanzhong.get(groupItem.zuData.get(0).groupid) != null){
                            group_lists = group_xuanzhong.get(groupItem.zuData.get(0).groupid);
                            if(!group_lists.contains(String.valueOf(groupPosition))){
                                group_lists.add(String.valueOf(groupPosition));
                            }
                        }
                        group_xuanzhong.put(groupItem.zuData.get(0).groupid,group_lists);
                        for (int i = 0; i < getChildrenCount(groupPosition); i++) {
                            if(!yixuanren.containsKey(groupItem.zuData.get(i).id))
                            {
                                yixuanren.put(groupItem.zuData.get(i).id,groupItem.zuData.get(i).itemname);
                            }
                        }
                        ArrayList<String> group_ = new ArrayList<>();
                        group_.add(String.valueOf(groupPosition));
                        if (group_zhankai.get(groupItem.zuData.get(0).groupid) != null){
                            group_ = group_zhankai.get(groupItem.zuData.get(0).groupid);
                            if (!group_.contains(String.valueOf(groupPosition))){
                                group_.add(String.valueOf(groupPosition));
                            }
                        }
                        group_zhankai.put(groupItem.zuData.get(0).groupid,group_);
                    }else {
                        if(!isChecked){
                            // Unchecking reverses all three steps: it removes the position,
                            // removes every child id of the group, and drops the position from the
                            // selection list.
                            ArrayList<String> group_lists = new ArrayList<>();
                            if(group_xuanzhong.get(groupItem.zuData.get(0).groupid) != null){
                                group_lists = group_xuanzhong.get(groupItem.zuData.get(0).groupid);
                                if(group_lists.contains(String.valueOf(groupPosition))){
                                    group_lists.remove(String.valueOf(groupPosition));
                                }
                            }
                            group_xuanzhong.put(groupItem.zuData.get(0).groupid,group_lists);
                            //二次点击 或者 完全取消 需要取消展开
                            for (int i = 0; i < getChildrenCount(groupPosition); i++) {
                                if(yixuanren.containsKey(groupItem.zuData.get(i).id))
                                {
                                    yixuanren.remove(groupItem.zuData.get(i).id);
                                }
                            }
                            ArrayList<String> group_ = new ArrayList<>();
                            if (group_zhankai.get(groupItem.zuData.get(0).groupid) != null){
                                group_ = group_zhankai.get(groupItem.zuData.get(0).groupid);
                                if (group_.contains(String.valueOf(groupPosition))){
                                    group_.remove(String.valueOf(groupPosition));
                                }
                            }
                            group_zhankai.put(groupItem.zuData.get(0).groupid,group_);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            name.setText(groupItem.GroupName);
            convertView.setTag(groupItem);

            // The indicator drawable follows the expanded state that the list passes in.
            if (isExpanded)//ture is Expanded or false is not isExpanded
            {
                img.setBackgroundResource(R.drawable.xieyoujianshouqi);
            } else {
                img.setBackgroundResource(R.drawable.xieyoujianzhankai);
            }
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }

        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Returning true lets child rows receive selection and click events.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
