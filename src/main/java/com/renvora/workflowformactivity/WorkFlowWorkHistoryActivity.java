/*
 * Shows a read-only list of a task's approval records, which the caller passes in under
 * EXT_WORKFLOW_WORKHISTORY. A missing or unreadable entry becomes an empty list, so the adapter
 * and list always get non-null data.
 */
package com.renvora.workflowformactivity;

import android.os.Bundle;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.plat.view.PullToRefreshListView;

import java.util.ArrayList;

public class WorkFlowWorkHistoryActivity extends AbstractCwdtActivity {

    /**
     * 工作流审批记录列表*/
    public static String EXT_WORKFLOW_WORKHISTORY = "EXT_WORKFLOW_WORKHISTORY";
    private PullToRefreshListView listView;
    private WorkHistory_Adapter history_adapter;
    ArrayList<Single_Application_Change> workhistory = new ArrayList<Single_Application_Change>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_flow_work_history);
        PrepareComponents();

        try{
            workhistory = (ArrayList<Single_Application_Change>)baseBundle.get(EXT_WORKFLOW_WORKHISTORY);
        }catch (Exception e){
            // A bad entry is logged and reported with a toast, but the screen stays open with an
            // empty list.
            LogUtil.e(LogTag,e.getMessage());
            Tools.ShowToast("工作日志不存在");
        }
        if(workhistory==null){
            workhistory = new ArrayList<Single_Application_Change>();
        }

        SetAppTitle("工作审批记录");

        history_adapter = new WorkHistory_Adapter(this,workhistory);
        listView = (PullToRefreshListView)getView(R.id.list_workhistory);
        listView.setAdapter(history_adapter);
        listView.dataComplate(workhistory.size(),0);
    }
}
