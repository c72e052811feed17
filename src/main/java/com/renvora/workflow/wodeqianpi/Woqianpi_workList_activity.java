/*
 * Shows the workflow applications the signed-in user approves, split into a pending tab (juese
 * "0", work status "2") and an already-handled tab (juese "1", work status "0,1"), in a paged
 * pull-to-refresh list. Tab clicks, paging, pull-to-refresh, the filter screen's result and
 * onResume all set isRefresh and strCurrentPage and then call getwoshenpi or getyishenpi, chosen
 * by juese. Each request gets its own handler from pageHandler, stamped with loadSeq, so only the
 * newest reply reaches PolicyTypeDataHandler and changes arrPolicy. Tapping a row opens the
 * reimbursement screen when its app_tcapid is "13" and Do_WorkFlow_activity otherwise.
 */
package com.renvora.workflow.wodeqianpi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingOADetail;
import com.renvora.sdny.zhaotoubiao.model.BiddingOADetailBase;
import com.renvora.sdny.zhaotoubiao.ui.activity.BiddingWorkflowActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.single_renwuapplication;
import com.renvora.workflow.wodebaoxiao.Baoxiao_shenpi_faqi_activity;
import com.renvora.workflow.wodefaqi.get_faqi_workflow_mytodo;
import com.renvora.workflow.work_flow_sousuo_activity;
import com.renvora.workflowformactivity.WorkFlowFormActivity;

import java.util.ArrayList;

public class Woqianpi_workList_activity extends AbstractCwdtActivity {

    private PullToRefreshListView Policylist;
    private workflow_list_Adapter PolicyAdapter;
    /**
     * The adapter is built on this same list and the data handler changes it in place, so
     * notifyDataSetChanged is enough to redraw the rows.
     */
    private ArrayList<single_renwuapplication> arrPolicy;
    private ArrayList<BiddingOADetailBase> arrOAdata;
    /**
     * When true, the next successful reply clears arrPolicy before appending, as for a first page;
     * when false, the reply is appended as a further page.
     */
    private boolean isRefresh;
    private ImageView shuaixuan_im;
    private TextView daiwoshenpi_tv, woyishengpi_tv;
    private LinearLayout view_l, woyishengpi_v;
    /**
     * Sent as the page number of the next query. Tab switches, pull-to-refresh, a filter result
     * and onResume all set it back to "1".
     */
    public String strCurrentPage = "1";
    public String applicationId = "";
    private single_renwuapplication renwubase;
    /**
     * Filter sent with every list query. It starts from the launching intent, is replaced by the
     * filter screen's result and is cleared by pull-to-refresh or a filter screen closed without
     * result code 2.
     */
    private String app_tcapid = "";
    /** Number of the latest list request; replies to earlier requests are ignored. */
    private int loadSeq = 0;
    /**
     * "0" means the pending tab and "1" the handled tab. It decides which loader a reload calls
     * and is forwarded to the detail screen.
     */
    private String juese = "0";
    /**
     * Forwarded as "ltype" to the reimbursement screen: "1" from the pending tab, "2" from the
     * handled tab.
     */
    private String baoxiaoss = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.woqianpi_worklist_activity);
        PrepareComponents();
        SetAppTitle("我审批的");
        // Read before the first load so that the first query already carries the filter from the
        // intent.
        initGetIntent();
        PreparePullListView();
        // onResume runs right after this and issues a second page-1 request. loadSeq makes sure
        // only that later reply is applied.
        getwoshenpi();

    }

    private void initGetIntent() {
        // Holds null when the launching intent has no such extra.
        app_tcapid = this.getIntent().getStringExtra("app_tcapid");
    }

    private void PreparePullListView() {
        shuaixuan_im = (ImageView) findViewById(R.id.shuaixuan_im);
        daiwoshenpi_tv = (TextView) findViewById(R.id.daiwoshenpi_tv);
        view_l = (LinearLayout) findViewById(R.id.view_l);
        woyishengpi_tv = (TextView) findViewById(R.id.woyishengpi_tv);
        woyishengpi_v = (LinearLayout) findViewById(R.id.woyishengpi_v);
        // Pending tab: switches to page 1 in replace mode, reloads, then moves the underline and
        // highlight colour to this tab.
        daiwoshenpi_tv.setOnClickListener(v -> {
            baoxiaoss = "1";
            juese = "0";
            isRefresh = true;
            strCurrentPage = "1";
            getwoshenpi();
            view_l.setBackgroundColor(getResources().getColor(R.color.statusbar_bg));
            view_l.setVisibility(View.VISIBLE);
            woyishengpi_v.setVisibility(View.INVISIBLE);
            daiwoshenpi_tv.setTextColor(getResources().getColor(R.color.statusbar_bg));
            woyishengpi_tv.setTextColor(getResources().getColor(R.color.color777777));
        });
        // Handled tab: mirrors the pending tab with juese "1" and ltype "2", and loads through
        // getyishenpi.
        woyishengpi_tv.setOnClickListener(v -> {
            baoxiaoss = "2";
            juese = "1";
            isRefresh = true;
            strCurrentPage = "1";
            getyishenpi();
            woyishengpi_v.setBackgroundColor(getResources().getColor(R.color.statusbar_bg));
            view_l.setVisibility(View.INVISIBLE);
            woyishengpi_v.setVisibility(View.VISIBLE);
            daiwoshenpi_tv.setTextColor(getResources().getColor(R.color.color777777));
            woyishengpi_tv.setTextColor(getResources().getColor(R.color.statusbar_bg));
        });
        arrPolicy = new ArrayList<>();
        arrOAdata = new ArrayList<>();
        renwubase = new single_renwuapplication();
        Policylist = (PullToRefreshListView) this.findViewById(R.id.lv_policylist);
        PolicyAdapter = new workflow_list_Adapter(Woqianpi_workList_activity.this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);

        // Next page: append mode with the page number supplied by the list view, reloading the tab
        // that juese names.
        Policylist.setOnGetNextPage((firstItem, nextPage, totalCount, pageSize) -> {
            isRefresh = false;
            strCurrentPage = String.valueOf(nextPage);
            if ("0".equals(juese)) {
                getwoshenpi();
            } else {
                getyishenpi();
            }
            return false;
        });
        // Pull-to-refresh also drops any filter, so it reloads page 1 of the current tab without a
        // filter.
        Policylist.setOnRefreshListener(() -> {
            app_tcapid = "";
            isRefresh = true;
            strCurrentPage = "1";
            if ("0".equals(juese)) {
                getwoshenpi();
            } else {
                getyishenpi();
            }
        });
        Policylist.setOnItemClickListener((parent, view, position, id) -> {
            single_renwuapplication currentRenwuapp = new single_renwuapplication();
            // The row's tag holds its item. A null tag throws at the ID lookup and is logged by
            // the catch below, so the tap does nothing.
            currentRenwuapp = (single_renwuapplication) view.getTag();

            try {
                if (Policylist.isHeaderOrFooter(view)) return;
                renwubase = currentRenwuapp;
                applicationId = currentRenwuapp.ID;
                // An item whose app_tcapid is null throws here and ends up in the catch below, so
                // the tap does nothing.
                if (currentRenwuapp.app_tcapid.equals("13")) {
                    Intent intent = new Intent(this, Baoxiao_shenpi_faqi_activity.class);
                    intent.putExtra("tcap_application_id", applicationId);
                    intent.putExtra("ltype", baoxiaoss);
                    intent.putExtra("app_date", currentRenwuapp.app_date);
                    startActivity(intent);
                } else {
                    // Every other type opens the generic form screen with the item itself plus its
                    // single fields, and juese so that screen knows which tab the item came from.
                    Intent intent = new Intent(Woqianpi_workList_activity.this, Do_WorkFlow_activity.class);
                    intent.putExtra(WorkFlowFormActivity.EXT_APPID, currentRenwuapp.ID);
                    intent.putExtra(AbstractCwdtActivity.APP_TITLE, currentRenwuapp.app_title);
                    intent.putExtra("EXT_CURRENT_APPLICATION", currentRenwuapp);
                    intent.putExtra("juese", juese);
                    intent.putExtra("UserName", currentRenwuapp.UserName);
                    intent.putExtra("tcap_name", currentRenwuapp.tcap_name);
                    intent.putExtra("app_date", currentRenwuapp.app_date);
                    intent.putExtra("ID", currentRenwuapp.ID);
                    intent.putExtra("bzsm", currentRenwuapp.app_title);
                    startActivity(intent);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        // Request code 1 is the code onActivityResult checks to pick up the chosen filter.
        shuaixuan_im.setOnClickListener(v -> {
            Intent shuaixuan_intent = new Intent(this, work_flow_sousuo_activity.class);
            startActivityForResult(shuaixuan_intent, 1);
        });
    }

    /**
     * Loads the pending tab: status "2" for the current user as work target, tcap_group "1", the
     * current filter and strCurrentPage. Setting juese here keeps later reloads on this tab.
     */
    private void getwoshenpi() {
        juese = "0";
        get_faqi_workflow_mytodo get_list = new get_faqi_workflow_mytodo();
        get_list.app_workstatus = "2";
        get_list.app_tcapid = app_tcapid;
        get_list.endtimestring = "";
        get_list.app_worktarget = Const.gz_userinfo.id;
        get_list.currentPage = strCurrentPage;
        get_list.tasktitlestring = "";
        get_list.tcap_group = "1";
        get_list.dataHandler = pageHandler();
        get_list.RunDataAsync();
    }

    private void getBiddingOA() {
        GetBiddingOADetail getBiddingOADetail = new GetBiddingOADetail();
        getBiddingOADetail.uid = Const.gz_userinfo.id;
        getBiddingOADetail.applicationId = applicationId;
        getBiddingOADetail.dataHandler = getBiddingOADataHander;
        getBiddingOADetail.RunDataAsync();
    }

    /**
     * Loads the handled tab with the same query, except that status is "0,1" and juese becomes
     * "1".
     */
    private void getyishenpi() {
        juese = "1";
        get_faqi_workflow_mytodo get_list = new get_faqi_workflow_mytodo();
        get_list.app_workstatus = "0,1";
        get_list.app_tcapid = app_tcapid;
        get_list.endtimestring = "";
        get_list.app_worktarget = Const.gz_userinfo.id;
        get_list.currentPage = strCurrentPage;
        get_list.tasktitlestring = "";
        get_list.tcap_group = "1";
        get_list.dataHandler = pageHandler();
        get_list.RunDataAsync();
    }

    /**
     * Each call raises loadSeq and returns a handler that keeps its own number, so any reply to an
     * older request is dropped. Example: onCreate sends request 1 and onResume sends request 2. If
     * reply 1 arrives late, 1 != 2 and it is ignored, while reply 2 is passed on.
     */
    private Handler pageHandler() {
        final int seq = ++loadSeq;
        return new Handler() {
            public void handleMessage(Message msg) {
                if (seq == loadSeq) {
                    PolicyTypeDataHandler.handleMessage(msg);
                }
            }
        };
    }

    /**
     * arg1 == 0 means success, with the page's rows in msg.obj. On failure only a toast is shown
     * and arrPolicy is left as it was.
     */
    private Handler PolicyTypeDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();
            ArrayList<single_renwuapplication> pagedata = new ArrayList<>();

            if (msg.arg1 == 0) {
                if (isRefresh)
                    arrPolicy.clear();

                pagedata = (ArrayList<single_renwuapplication>) msg.obj;
                arrPolicy.addAll(pagedata);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            //处理完成。那么进行全部界面的处理。
            Policylist.dataComplate(pagedata.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };

    private Handler getBiddingOADataHander = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();

            ArrayList<BiddingOADetailBase> pagedata = new ArrayList<>();

            if (msg.arg1 == 0) {
                if (isRefresh)
                    arrOAdata.clear();
                pagedata = (ArrayList<BiddingOADetailBase>) msg.obj;
                arrOAdata.addAll(pagedata);
                if (arrOAdata.size() > 0) {
                    Intent intent = new Intent(Woqianpi_workList_activity.this, BiddingWorkflowActivity.class);
                    intent.putExtra("id", arrOAdata.get(0).id);
                    intent.putExtra("Type", arrOAdata.get(0).Tendering_type);
                    intent.putExtra("UserId", arrOAdata.get(0).UserId);
                    intent.putExtra("l_type", "2");
                    if ("0".equals(juese)) {
                        intent.putExtra("app_workstatus", "2");
                    } else {
                        intent.putExtra("app_workstatus", "1");
                    }
                    intent.putExtra("tcapsId", arrOAdata.get(0).tcapsId);
                    intent.putExtra("tcaps_xiezhu", arrOAdata.get(0).tcaps_xiezhu);
                    intent.putExtra("applicationId", arrOAdata.get(0).applicationId);
                    intent.putExtra("applicationIdxz", arrOAdata.get(0).applicationIdxz);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Woqianpi_workList_activity.this, Do_WorkFlow_activity.class);
                    intent.putExtra(WorkFlowFormActivity.EXT_APPID, renwubase.ID);
                    intent.putExtra(AbstractCwdtActivity.APP_TITLE, renwubase.app_title);
                    intent.putExtra("EXT_CURRENT_APPLICATION", renwubase);
                    intent.putExtra("juese", juese);
                    intent.putExtra("UserName", renwubase.UserName);
                    intent.putExtra("tcap_name", renwubase.tcap_name);
                    intent.putExtra("app_date", renwubase.app_date);
                    intent.putExtra("ID", renwubase.ID);
                    intent.putExtra("bzsm", renwubase.app_title);
                    startActivity(intent);
                }
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from request 1 carries a filter ("ParentId"). It restarts the current
        // tab at page 1 with that filter.
        if (resultCode == 2) {
            switch (requestCode) {
                case (1):
                    app_tcapid = data.getStringExtra("ParentId");
                    isRefresh = true;
                    strCurrentPage = "1";
                    if ("0".equals(juese)) {
                        getwoshenpi();
                    } else {
                        getyishenpi();
                    }
                    break;
            }
        } else {
            // Any other result, including a cancelled filter screen, clears the filter, and the
            // onResume that follows reloads without it.
            app_tcapid = "";
        }

    }

    @Override
    protected void onResume() {
        // Each return to the foreground reloads page 1 of the current tab in replace mode. This
        // runs after onActivityResult, and loadSeq keeps only this last request's reply.
        isRefresh = true;
        strCurrentPage = "1";
        if ("0".equals(juese)) {
            getwoshenpi();
        } else {
            getyishenpi();
        }
        super.onResume();
    }
}
