/*
 * Shows a paged, pull-to-refresh list of workflow applications copied to the current user, and
 * opens a tapped one in Do_WorkFlow_activity. Each load builds a new get_workflow_mychaosong
 * request, which runs asynchronously and posts its result to PolicyTypeDataHandler. That handler
 * either replaces or appends to arrPolicy, depending on isRefresh. arrPolicy is the same list the
 * adapter reads. Pull-to-refresh, paging, onResume and the filter screen's result each set
 * strCurrentPage, isRefresh and app_tcapid before sending a request. onResume reloads page 1 each
 * time the screen becomes visible, including right after onCreate.
 */
package com.renvora.workflow.wodechaosong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.single_renwuapplication;
import com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity;
import com.renvora.workflow.work_flow_sousuo_activity;
import com.renvora.workflowformactivity.WorkFlowFormActivity;

import java.util.ArrayList;

/*
 *
 * 抄送给我的页面
 *
 **/
public class ChaoSong_workList_activity extends AbstractCwdtActivity {

    /**
     * Page number for the next request, kept as a string. It is reset to "1" on every refresh path
     * and set to the list view's next page index when paging.
     */
    public String strCurrentPage = "1";
    /**
     * Template filter sent as app_tcapid. It holds "" when unfiltered, and is set from the
     * launching intent, then from the filter screen's result.
     */
    private String app_tcapid = "";
    private ArrayList<single_renwuapplication> arrPolicy;

    private PullToRefreshListView Policylist;
    private chaosong_list_Adapter PolicyAdapter;
    private ImageView shuaixuan_im;
    /**
     * Read by the handler: true means the arriving page replaces the list, false means it is
     * appended.
     */
    private boolean isRefresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.chaosongwo_worklist_activity);
        this.PrepareComponents();
        SetAppTitle("抄送我的");
        PreparePullListView();
        // Runs after PreparePullListView and before the first request, because the handler needs
        // Policylist and arrPolicy, and the request needs app_tcapid.
        initGetIntent();
        getTcapApplications();
    }

    private void initGetIntent() {
        app_tcapid = getIntent().getStringExtra("app_tcapid");
        // A missing extra becomes "" so the request never carries a null filter.
        if (StringUtils.isEmpty(app_tcapid)) {
            app_tcapid = "";
        }

    }

    @SuppressWarnings("unchecked")
    private void PreparePullListView() {
        shuaixuan_im = findViewById(R.id.shuaixuan_im);
        arrPolicy = new ArrayList<>();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        // The adapter keeps this same ArrayList instance, so the handler's clear and addAll show
        // up after notifyDataSetChanged.
        PolicyAdapter = new chaosong_list_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);
        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int currentPageIndex, int nextPageIndex, int pageSize,
                                         int totalAmount) {
                isRefresh = false;
                // For example, scrolling past page 1 gives nextPageIndex 2, so page "2" is
                // requested and appended because isRefresh is false.
                strCurrentPage = String.valueOf(nextPageIndex);
                getTcapApplications();
                return false;
            }
        });
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getTcapApplications();
            }
        });
        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /*
             * 列表的监听
             * */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                single_renwuapplication select_app = new single_renwuapplication();
                select_app = (single_renwuapplication) view.getTag();
                try {
                    // Header and footer rows are not applications and open nothing.
                    if (Policylist.isHeaderOrFooter(view)) return;
                    Intent intent = new Intent(ChaoSong_workList_activity.this, Do_WorkFlow_activity.class);
                    intent.putExtra("juese", "3");
                    intent.putExtra(WorkFlowFormActivity.EXT_APPID, select_app.ID);
                    intent.putExtra(AbstractCwdtActivity.APP_TITLE, select_app.app_title);
                    // The whole item is passed, along with its separate fields; ID goes under both
                    // EXT_APPID and "ID", and the title under both APP_TITLE and "bzsm".
                    intent.putExtra("EXT_CURRENT_APPLICATION", select_app);
                    intent.putExtra("wodefaqi", "0");
                    intent.putExtra("UserName", select_app.UserName);
                    intent.putExtra("tcap_name", select_app.tcap_name);
                    intent.putExtra("app_date", select_app.app_date);
                    intent.putExtra("ID", select_app.ID);
                    intent.putExtra("bzsm", select_app.app_title);
                    startActivity(intent);
                } catch (Exception e) {
                }

            }

        });

        shuaixuan_im.setOnClickListener(new View.OnClickListener() {
            //          刷选
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ChaoSong_workList_activity.this, work_flow_sousuo_activity.class);
                // Request code 1 is matched in onActivityResult, where the filter screen's result
                // code 2 carries the chosen ParentId.
                startActivityForResult(i, 1);
            }
        });
    }

    private void getTcapApplications() {
        showProgressDialog("", "加载......");
        get_workflow_mychaosong getMyWorkWork = new get_workflow_mychaosong();
        getMyWorkWork.app_workstatus = "2";
        getMyWorkWork.app_worktarget = Const.gz_userinfo.id;
        getMyWorkWork.starttimestring = "";
        getMyWorkWork.endtimestring = "";
        getMyWorkWork.currentPage = strCurrentPage;
        getMyWorkWork.app_tcapid = app_tcapid;
        getMyWorkWork.dataHandler = PolicyTypeDataHandler;
        getMyWorkWork.RunDataAsync();
    }

    /**
     * Runs on the main thread when the request finishes, so it can touch the list view and adapter
     * directly.
     */
    private Handler PolicyTypeDataHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            closeProgressDialog();
            ArrayList<single_renwuapplication> curData = new ArrayList<single_renwuapplication>();
            // arg1 0 is the success code set by get_workflow_mychaosong.ParsReturnData; any other
            // value shows the network toast.
            if (msg.arg1 == 0) {
                if (isRefresh) {
                    arrPolicy.clear();
                }
                curData = (ArrayList<single_renwuapplication>) msg.obj;
                arrPolicy.addAll(curData);
            } else
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            // On failure curData stays empty, so the list view is told this load added 0 rows.
            Policylist.dataComplate(curData.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onResume() {
        //      刷新
        isRefresh = true;
        // Same request as getTcapApplications but without the progress dialog.
        strCurrentPage = "1";
        get_workflow_mychaosong getMyWorkWork = new get_workflow_mychaosong();
        getMyWorkWork.app_workstatus = "2";
        getMyWorkWork.app_worktarget = Const.gz_userinfo.id;
        getMyWorkWork.starttimestring = "";
        getMyWorkWork.endtimestring = "";
        getMyWorkWork.currentPage = strCurrentPage;
        getMyWorkWork.app_tcapid = app_tcapid;
        getMyWorkWork.dataHandler = PolicyTypeDataHandler;
        getMyWorkWork.RunDataAsync();


        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//        从搜索界面跳转回来
        if (resultCode == 2) {
            switch (requestCode) {
                case 1:
                    String ParentId = data.getStringExtra("ParentId");
                    app_tcapid = ParentId;
                    isRefresh = true;
                    strCurrentPage = "1";
                    getTcapApplications();
                    break;
            }
        } else {
            app_tcapid = "";
        }
    }


}
