/*
 * Adapts a caller-owned list of single_renwuapplication rows, drawing each with title, date,
 * description, unread mark, status text and a check box. Check state lives only in imcheck, keyed
 * by task ID, so recycled rows always redraw from it; CheckBoxDl and isSelectedAll rewrite imcheck
 * and then refresh the whole list. Each row's task is stored as its view tag.
 */
package com.renvora.workflow.wodeqianpi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.StringUtils;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.single_renwuapplication;

import java.util.ArrayList;

/**
 * The task list of the batch approval screen: the rows of workflow_list_Adapter with a check box
 * in front. imcheck holds the ids of the checked tasks; the check boxes show only while
 * CheckBoxDl(true) (the "to approve" tab).
 */
public class workflow_list_bzjth_Adapter extends CustomListViewAdatpter {
    /**
     * Public so the screen can read the picked IDs; the toggle listener keeps each ID at most
     * once.
     */
    public ArrayList<String> imcheck = new ArrayList<String>();
    /**
     * The caller's list is kept, not copied, so its changes show after notifyDataSetChanged.
     */
    private ArrayList<single_renwuapplication> list;
    /**
     * Starts true, so boxes show until CheckBoxDl(false) is called.
     */
    private boolean showCheckBox = true;

    public workflow_list_bzjth_Adapter(Context context, ArrayList<single_renwuapplication> sourecelist) {
        super(context);
        this.list = sourecelist;
    }

    /**
     * Shows or hides the check boxes; either way nothing stays checked.
     */
    public void CheckBoxDl(boolean show) {
        showCheckBox = show;
        // Clearing on every switch keeps picks made on one tab from carrying into another.
        imcheck.clear();
        notifyDataSetChanged();
    }

    /**
     * Checks every task of the list, or none.
     */
    public void isSelectedAll(boolean all) {
        imcheck.clear();
        // false leaves imcheck empty, which unticks every row on refresh.
        if (all) {
            for (single_renwuapplication item : list) {
                imcheck.add(item.ID);
            }
        }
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
        final single_renwuapplication item = list.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.woqianpi_work_list_bzjth_item, null);
        }
        ImageView isread_im = (ImageView) convertView.findViewById(R.id.isread_im);
        TextView title_tv = (TextView) convertView.findViewById(R.id.title_tv);
        TextView time_tv = (TextView) convertView.findViewById(R.id.time_tv);
        TextView des_tv = (TextView) convertView.findViewById(R.id.des_tv);
        TextView work_status = (TextView) convertView.findViewById(R.id.work_status);
        CheckBox chk_box = (CheckBox) convertView.findViewById(R.id.chk_box);

        // With no applicant name the title is just the form name; otherwise the name and the form
        // name are joined by 的.
        if (StringUtils.isEmpty(item.UserName)) {
            title_tv.setText(item.tcap_name);
        } else {
            title_tv.setText(item.UserName + "的" + item.tcap_name);
        }
        time_tv.setText(item.app_date);
        des_tv.setText(item.app_title);
        // The unread mark shows only when app_readstatus is "0".
        isread_im.setVisibility("0".equals(item.app_readstatus) ? View.VISIBLE : View.GONE);
        // Maps app_workstep codes to status text; any other code, null included, shows an empty
        // status.
        if ("0".equals(item.app_workstep)) {
            work_status.setText("已通过");
        } else if ("3".equals(item.app_workstep)) {
            work_status.setText("已拒绝");
        } else if ("4".equals(item.app_workstep)) {
            work_status.setText("待审批");
        } else if ("5".equals(item.app_workstep)) {
            work_status.setText("办理中");
        } else if ("26".equals(item.app_workstep)) {
            work_status.setText("已撤销");
        } else {
            work_status.setText("");
        }

        // Detached first so setChecked on a recycled row cannot fire the previous row's listener
        // and change another task's entry in imcheck.
        chk_box.setOnCheckedChangeListener(null);
        chk_box.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        chk_box.setChecked(imcheck.contains(item.ID));
        chk_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Removing before adding keeps each ID at most once, whichever way the box
                // changed.
                imcheck.remove(item.ID);
                if (isChecked) {
                    imcheck.add(item.ID);
                }
            }
        });
        // The screen's item click reads the task back from the row's tag.
        convertView.setTag(item);
        return convertView;
    }
}
