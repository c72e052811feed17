/*
 * Reuses the parent list screen with a different data source: getTcapApplications runs
 * get_workflow_selfpost for strCurrentPage and delivers results to the inherited dataHandler.
 */
package com.renvora.workflowformactivity;

//我发出的申请列表
public class WorkFlowSelfPostApplicationListViewActivity extends WorkFlowApplicationListViewActivity {

    @Override
    protected void getTcapApplications() {
        get_workflow_selfpost pGet_info = new get_workflow_selfpost();
        pGet_info.dataHandler = dataHandler;
        pGet_info.currentPage = strCurrentPage;
        pGet_info.RunDataAsync();
    }
}
