/*
 * Binds each single_renwuapplication in the activity's shared list to a row. A row shows who sent
 * it and which template, the date, the title, an unread marker and a status label mapped from
 * app_workstep. Row views are cached per position through the base class's getCacheView and
 * addToCache, and the passed-in convertView is not reused. setList clears that cache so rows built
 * for the old list are not shown again. Each row stores its item as its tag, which the activity's
 * click listener reads.
 */
package com.renvora.workflow.wodechaosong;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.single_renwuapplication;
import com.renvora.workflow.uitl.DateUtils;

import java.util.ArrayList;

public class chaosong_list_Adapter extends CustomListViewAdatpter {
    public ArrayList<String> list1 = new ArrayList<>();
    private ArrayList<single_renwuapplication> list;

    public chaosong_list_Adapter(Context context,
                                 ArrayList<single_renwuapplication> list) {
        super(context);
        this.list = list;
    }

    public ArrayList<single_renwuapplication> getList() {
        return list;
    }

    public void setList(ArrayList<single_renwuapplication> list) {
        this.list = list;
        clearCacheViews();
        notifyDataSetChanged();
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
        // The incoming convertView is replaced by the cached view for this position, so every
        // field below is rebound on each call.
        convertView = getCacheView(position);
        final single_renwuapplication item = list.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wofaqi_work_list_item, null);
            addToCache(position, convertView);
        }

        TextView title_tv = (TextView) convertView.findViewById(R.id.title_tv);
        TextView time_tv = (TextView) convertView.findViewById(R.id.time_tv);
        TextView work_status = (TextView) convertView.findViewById(R.id.work_status);
        ImageView isRead = (ImageView) convertView.findViewById(R.id.isread_im);

        TextView des_tv = (TextView) convertView.findViewById(R.id.des_tv);


        des_tv.setText(item.app_title);
        // Only "0" shows the unread marker; any other value, or null, hides it, since equals is
        // called on the literal.
        if ("0".equals(item.app_readstatus)) {
            isRead.setVisibility(View.VISIBLE);
        } else {
            isRead.setVisibility(View.GONE);
        }
        // For example, UserName "A" and tcap_name "Leave" give "来自【A的Leave】抄送".
        title_tv.setText("来自【" + item.UserName + "的" + item.tcap_name + "】抄送");
        // app_date is rendered with the pattern yyyy/MM/dd by DateUtils.Time.
        time_tv.setText(DateUtils.Time(item.app_date, "yyyy/MM/dd"));
        // A null app_workstep throws here. A code not listed clears the status text.
        switch (item.app_workstep) {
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

        // The activity's item click reads this tag to get the application it opens.
        convertView.setTag(item);
        return convertView;
    }

}
