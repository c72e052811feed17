/*
 * Binds each Single_Application_Change to a work_history_item row showing the user, node name,
 * result, remark and date. Rows are cached by record id through the base class rather than reused
 * through convertView, so each record keeps its own inflated view. setList drops that cache before
 * refreshing.
 */
package com.renvora.workflowformactivity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.adapter.CustomListViewAdatpter;

import java.util.ArrayList;

public class WorkHistory_Adapter extends CustomListViewAdatpter {
    private Context mContext;
    private ArrayList<Single_Application_Change> list;

    public ArrayList<Single_Application_Change> getList() {
        return list;
    }

    public void setList(ArrayList<Single_Application_Change> list) {
        this.list = list;
        // Cached views are keyed by the ids of the old list, so they are cleared before the new
        // list is shown.
        clearCacheViews();
        this.notifyDataSetChanged();
    }

    public WorkHistory_Adapter(Context mContext, ArrayList<Single_Application_Change> array) {
        super(mContext);
        this.mContext = mContext;
        this.list = array;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // The list position doubles as the item id.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Single_Application_Change data = list.get(position);
        // convertView is ignored and the view is looked up by record id, so records that share an
        // id also share one view.
        View WrokFlowListItem = getCacheView(data.getID());
        if (WrokFlowListItem == null) {
            // The row is inflated with a null parent, and it is cached right away so later calls
            // for this record reuse it.
            WrokFlowListItem = inflater.inflate(R.layout.work_history_item, null);
            addToCache(data.getID(), WrokFlowListItem);
        }
        TextView nicheng_text = (TextView) WrokFlowListItem.findViewById(R.id.nicheng_text);
        nicheng_text.setText(data.getCurrentuser());
        //内容
        TextView neirong_text = (TextView) WrokFlowListItem.findViewById(R.id.neirong_text);
        //时间
        TextView shijian_text = (TextView) WrokFlowListItem.findViewById(R.id.shijian_text);
        //通过还是驳回
        TextView txt_spjg = (TextView) WrokFlowListItem.findViewById(R.id.txt_spjg);
        //节点
        TextView txt_nodename = (TextView) WrokFlowListItem.findViewById(R.id.txt_nodename);
        txt_nodename.setText(data.getNodename());

        // Status 0 shows pass, 1 shows reject and 2 shows pending. Any other value sets nothing,
        // leaving whatever text the view already had.
        if (data.getApp_workstatus() == 0) {
            txt_spjg.setText("通过");
        } else if (data.getApp_workstatus() == 1) {
            txt_spjg.setText("驳回");
        } else if (data.getApp_workstatus() == 2) {
            txt_spjg.setText("待处理");
        }
        neirong_text.setText(data.getApp_changeremark());
        shijian_text.setText(data.getApp_change_date());
        // The record is stored as the row's tag, so code holding the row can read back its data.
        WrokFlowListItem.setTag(data);
        return WrokFlowListItem;
    }
}
