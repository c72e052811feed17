/*
 * Turns a list of single_renwuapplication into task rows. Each row shows a title, a date, a
 * description, an unread marker and a status label taken from the app_workstep code. The adapter
 * holds the caller's list by reference. setList swaps in another list after clearing the cached
 * row views. getView takes the row view cached for its position, inflating one if needed, and
 * refills every widget on each call. It tags the view with its record for click listeners.
 */
package com.renvora.workflow.wodeqianpi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.StringUtils;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.single_renwuapplication;

import java.util.ArrayList;

public class workflow_list_Adapter extends CustomListViewAdatpter {
    public ArrayList<String> list1 = new ArrayList<String>();
    //数据集
    private ArrayList<single_renwuapplication> list;

    public ArrayList<single_renwuapplication> getList() {
        return list;
    }

    /**
     * This drops the cached row views, which are keyed by position, before the redraw.
     */
    public void setList(ArrayList<single_renwuapplication> list) {
        this.list = list;

        clearCacheViews();
        notifyDataSetChanged();
    }

    //初始化
    public workflow_list_Adapter(Context context, ArrayList<single_renwuapplication> sourecelist) {
        super(context);
        this.list = sourecelist;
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

        // The id is only the position, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The ListView's convertView is ignored. Views come only from the base class cache, keyed
        // by position.
        convertView = getCacheView(position);
        //获得当前索引对应的单条数据
        //定义显示文本内容的view组件
        single_renwuapplication single_renwuapplication_info_list = list.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.woqianpi_work_list_item, null);
            addToCache(position, convertView);
        }
        ImageView isread_im = (ImageView) convertView.findViewById(R.id.isread_im);
        TextView title_tv = (TextView) convertView.findViewById(R.id.title_tv);
        TextView time_tv = (TextView) convertView.findViewById(R.id.time_tv);
        TextView work_status = (TextView) convertView.findViewById(R.id.work_status);
        // For example, UserName "A" with tcap_name "B" shows "A的B". An empty UserName shows only
        // tcap_name.
        if (StringUtils.isEmpty(single_renwuapplication_info_list.UserName)) {
            title_tv.setText(single_renwuapplication_info_list.tcap_name);
        } else {
            title_tv.setText(single_renwuapplication_info_list.UserName + "的" + single_renwuapplication_info_list.tcap_name);
        }
        time_tv.setText(single_renwuapplication_info_list.app_date);
        TextView des_tv = convertView.findViewById(R.id.des_tv);
        des_tv.setText(single_renwuapplication_info_list.app_title);
        // The unread marker shows only when app_readstatus is exactly "0". A null or any other
        // value hides it.
        if ("0".equals(single_renwuapplication_info_list.app_readstatus)) {
            //未读
            isread_im.setVisibility(View.VISIBLE);
        } else {
            isread_im.setVisibility(View.GONE);
        }
        // app_workstep must not be null, because a switch on a null String throws. Codes not
        // listed clear the text.
        switch (single_renwuapplication_info_list.app_workstep) {
            case "0":
                work_status.setText("已通过");
                break;
            case "3":
                work_status.setText("已拒绝");
                break;
            case "4":
                work_status.setText("待审批");
                break;
            case "5":
                work_status.setText("办理中");
                break;
            case "26":
                work_status.setText("已撤销");
                break;
            default:
                work_status.setText("");
                break;
        }

        // Click listeners read the record back from this tag.
        convertView.setTag(single_renwuapplication_info_list);
        return convertView;
    }

}
