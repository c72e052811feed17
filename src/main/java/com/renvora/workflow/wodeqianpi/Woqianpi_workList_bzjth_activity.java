/*
 * Shows a pull-to-refresh list of workflow tasks for one process type, with a pending tab and a
 * done tab that share one list, one adapter and one set of paging fields. Each fetch builds a
 * get_faqi_workflow_mytodo request with the current user id, the page and the tab's status code.
 * The shared PolicyTypeDataHandler then either replaces or appends the rows, depending on
 * isRefresh. On the pending tab, checked rows can be approved ("1") or rejected ("3") in one batch
 * with a remark; the batch handler then reloads the pending list from page one. The tab is tracked
 * in juese, and refresh, paging, resume and result reloads pick their fetch from it.
 */
package com.renvora.workflow.wodeqianpi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SnackbarUtils;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingOADetail;
import com.renvora.sdny.zhaotoubiao.model.BiddingOADetailBase;
import com.renvora.sdny.zhaotoubiao.ui.activity.BiddingWorkflowActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.single_renwuapplication;
import com.renvora.workflow.wodebaoxiao.Baoxiao_shenpi_faqi_activity;
import com.renvora.workflow.wodefaqi.get_faqi_workflow_mytodo;
import com.renvora.workflowformactivity.WorkFlowFormActivity;

import java.util.ArrayList;

/**
 * 保证金审批列表：待我审批、我已审批
 */
public class Woqianpi_workList_bzjth_activity extends AbstractCwdtActivity
{
    private PullToRefreshListView Policylist;
    private workflow_list_bzjth_Adapter PolicyAdapter;
    private ArrayList<single_renwuapplication> arrPolicy;
    /**
     * OA detail rows collected by getBiddingOADataHander; only the first entry is read when
     * building the next screen.
     */
    private ArrayList<BiddingOADetailBase> arrOAdata;
    /**
     * Page number sent with the next fetch, kept as a string; reloads reset it to "1" and the
     * paging callback sets it to the requested page.
     */
    public String strCurrentPage = "1";
    /**
     * ID of the row last tapped, read by getBiddingOA as the application to look up.
     */
    public String applicationId = "";
    private TextView daiwoshenpi_tv;    //待我审批
    private TextView quanxuan;  //全选
    private LinearLayout view_l;
    private TextView woyishengpi_tv; //我已审批
    private LinearLayout woyishengpi_v;
    private TextView shenpi_im;
    /**
     * Set true before a first-page load and false before a next-page load; the list handlers read
     * it to decide whether to clear the collected rows before adding new ones.
     */
    private boolean isRefresh;
    private boolean isBzjth;
    private EditText et_bzjth_remark;
    //保存当前选中的任务数据
    private single_renwuapplication renwubase;
    private String app_tcapid="30";    //当前流程类型的Id
    /**
     * Tab marker, "0" for pending and "1" for done; both fetch methods set it, reload paths branch
     * on it, and it is passed on to the detail screens.
     */
    private String juese="0";
    //定义报销业务的映射
    private String baoxiaoss="1";
    private CheckBox cb_bzjth;
    /**
     * Comma-joined ids of the checked rows; kept as a field so the dialog button lambdas read the
     * value built just before the dialog was shown.
     */
    String strIds ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.woqianpi_worklist_bzjth_activity);
        PrepareComponents();
        SetAppTitle("保证金审批");
        PreparePullListView();
        // Starts on the pending tab, so the list first loads with checkboxes on and juese set to
        // "0".
        getwoshenpi();
    }

    /**
     * 字段赋值,我已审批框中是否选择框的修改
     */
    private void PreparePullListView() {
        shenpi_im=findViewById(R.id.shenpi_im);
        daiwoshenpi_tv=findViewById(R.id.daiwoshenpi_tv);
        view_l=findViewById(R.id.view_l);
        woyishengpi_tv=findViewById(R.id.woyishengpi_tv);
        woyishengpi_v=findViewById(R.id.woyishengpi_v);
        quanxuan=findViewById(R.id.quanxuan_tv);
        quanxuan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The label text holds the state: "全选" selects all rows through the adapter and
                // flips the label to "全不选", and the reverse; any other text does nothing.
                if(quanxuan.getText().equals("全选")){      //全选事件
                    PolicyAdapter.isSelectedAll(true);
                    quanxuan.setText("全不选");
                }else if(quanxuan.getText().equals("全不选")){
                    PolicyAdapter.isSelectedAll(false);
                    quanxuan.setText("全选");
                }
            }
        });

        /**
         *  待我审批按钮
         */
        daiwoshenpi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quanxuan.setVisibility(View.VISIBLE);
                shenpi_im.setVisibility(View.VISIBLE);
                // baoxiaoss is sent as "ltype" to the expense screen for rows whose app_tcapid is
                // "13"; it is "1" on this tab and "2" on the done tab.
                baoxiaoss="1";
                juese="0";
                // Page 1 with isRefresh set makes the handler replace the rows, so the other tab's
                // rows do not stay on screen.
                isRefresh = true;
                strCurrentPage = "1";
                getwoshenpi();
                view_l.setBackgroundColor(getResources().
                        getColor(R.color.statusbar_bg));
                view_l.setVisibility(View.VISIBLE);
                woyishengpi_v.setVisibility(View.INVISIBLE);
                daiwoshenpi_tv.setTextColor(getResources().
                        getColor(R.color.statusbar_bg));
                woyishengpi_tv.setTextColor(getResources().
                        getColor(R.color.color777777));
            }
        });
        /**
         * 我已审批按钮
         */
        woyishengpi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The select-all and approve controls are hidden on this tab, where getyishenpi
                // also turns the adapter's checkboxes off.
                quanxuan.setVisibility(View.GONE);
                shenpi_im.setVisibility(View.GONE);
                //设置业务类型为2，角色为1
                baoxiaoss="2";
                juese="1";
                isRefresh = true;
                strCurrentPage = "1";
                getyishenpi();
                woyishengpi_v.setBackgroundColor(getResources().
                        getColor(R.color.statusbar_bg));
                view_l.setVisibility(View.INVISIBLE);
                woyishengpi_v.setVisibility(View.VISIBLE);
                daiwoshenpi_tv.setTextColor(getResources().
                        getColor(R.color.color777777));
                woyishengpi_tv.setTextColor(getResources().
                        getColor(R.color.statusbar_bg));
            }
        });

        // arrPolicy is handed to the adapter and afterwards is only cleared and appended in place,
        // with notifyDataSetChanged after each update.
        arrPolicy = new ArrayList<single_renwuapplication>();
        arrOAdata = new ArrayList<BiddingOADetailBase>();
        renwubase = new single_renwuapplication();
        this.Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        this.PolicyAdapter = new workflow_list_bzjth_Adapter(this, arrPolicy);
        Policylist.setAdapter(this.PolicyAdapter);

        Policylist.setOnGetNextPage(new OnGetNextPage()
        {
            @Override
            public boolean OnGetNextPage(int firstVisibleItem, int nextPage, int pageSize, int totalItemCount)
            {
                isRefresh = false;
                // nextPage is the page number to request. The callback returns false
                // regardless, and the fetch completes later in PolicyTypeDataHandler.
                strCurrentPage = String.valueOf(nextPage);
                // The next page follows the current tab; for example, with juese "1" and nextPage
                // 3, getyishenpi is asked for page "3" and its rows are appended.
                if ("0".equals(juese) ) {
                    getwoshenpi();
                }else {
                    getyishenpi();
                }
                return false;
            }
        });
        Policylist.setOnRefreshListener(
                new PullToRefreshListView.OnRefreshListener()
                {
                    @Override
                    public void onRefresh()
                    {
                        // Pull-to-refresh reloads page 1 of the current tab and replaces the rows.
                        isRefresh = true;
                        strCurrentPage = "1";
                        if ("0".equals(juese) ) {
                            getwoshenpi();
                        }else {
                            getyishenpi();
                        }
                    }
                });

        /**
         * 我要办的，我已办的的每一个list_item的点击事件,主要需要跳转到新页面
         */
        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                single_renwuapplication renwuapplication = new single_renwuapplication();
                // The row object is read from the clicked view's tag, not looked up by position.
                renwuapplication = (single_renwuapplication) view.getTag();

                // Any exception while reading the row or starting the screen is swallowed, so the
                // tap then does nothing.
                try {
                    if (!Policylist.isHeaderOrFooter(view))
                    {
                        // Saves the tapped row and its ID; getBiddingOA and getBiddingOADataHander
                        // read these fields later.
                        renwubase = renwuapplication;
                        applicationId = renwuapplication.ID;
                        // Rows with app_tcapid "13" open Baoxiao_shenpi_faqi_activity with the id,
                        // ltype and date; every other row opens Do_WorkFlow_activity with the full
                        // row and the tab marker.
                        if(renwuapplication.app_tcapid.equals("13")) {
                            //跳转到报销申请有关的页面
                            Intent intent = new Intent(Woqianpi_workList_bzjth_activity.this, Baoxiao_shenpi_faqi_activity.class);
                            intent.putExtra("tcap_application_id", applicationId);
                            intent.putExtra("ltype", baoxiaoss);
                            intent.putExtra("app_date",renwuapplication.app_date);
                            startActivity(intent);
                        }
                        else{
                            Intent intent = new Intent(Woqianpi_workList_bzjth_activity.this, Do_WorkFlow_activity.class);
                            intent.putExtra(WorkFlowFormActivity.EXT_APPID, renwuapplication.ID);
                            intent.putExtra(APP_TITLE, renwuapplication.app_title);
                            intent.putExtra("EXT_CURRENT_APPLICATION", renwuapplication);
                            intent.putExtra("juese", juese);
                            intent.putExtra("UserName", renwuapplication.UserName);
                            intent.putExtra("tcap_name", renwuapplication.tcap_name);
                            intent.putExtra("app_date",renwuapplication.app_date);
                            intent.putExtra("ID", renwuapplication.ID);
                            intent.putExtra("bzsm", renwuapplication.app_title);
                            startActivity(intent);
                        }
                    }

                } catch (Exception ex) {


                }
            }});


        shenpi_im.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Joins the adapter's non-empty imcheck entries, each followed by a comma;
                        // for example, "12", "", "15" gives "12,15,".
                        strIds = "";
                        for (String str:PolicyAdapter.imcheck) {
                            if (!StringUtils.isEmpty(str))
                                strIds += (str + ",");
                        }
                        // A new dialog layout, and with it a new remark field, is inflated on each
                        // tap, and et_bzjth_remark is repointed to it.
                        View view = getLayoutInflater().inflate(R.layout.layout_bzjth_tishikuang,(ViewGroup) findViewById(R.id.bzjth_tsk));
                        et_bzjth_remark=(EditText)view.findViewById(R.id.et_remark);
                        // With nothing checked, no dialog opens; only a toast is shown.
                        if (strIds.length() > 0) {
                            new AlertDialog.Builder(Woqianpi_workList_bzjth_activity.this).setTitle( "提示").setIcon(android.R.drawable.ic_dialog_info)
                                    .setMessage("请处理选中事件").
                                    setView(view)
                                    .setPositiveButton("通过",
                                            (dialog, whichButton) -> {
                                                dialog.dismiss();
                                                // The remark is read when a button is pressed, not
                                                // when the dialog opens, so the typed text is sent.
                                                String app_remark = et_bzjth_remark.getText().toString();
                                                doShenpi(strIds, "1",app_remark);
                                            }).setNegativeButton("驳回",
                                    (dialog, whichButton) -> {
                                        if (strIds.length() > 0) {
                                            String app_remark = et_bzjth_remark.getText().toString();
                                            // Reject reads the remark from the same field and
                                            // sends the same ids with status "3".
                                            doShenpi(strIds, "3",app_remark);
                                        }
                                    }).setNeutralButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }else {
                            Tools.ShowToast("您未选择事件");
                            SnackbarUtils.dismiss();
                        }
                    }
                }
        );
    }

    /**
     * 获取待我审批的记录（app_workstatus为2），并显示选择框
     */
    private void getwoshenpi()
    {
        isBzjth = true;
        // Turns the adapter's checkboxes on and marks the pending tab, so the paging, refresh and
        // resume paths return here.
        PolicyAdapter.CheckBoxDl(true);
        juese = "0";
        get_faqi_workflow_mytodo todo_tasks = new get_faqi_workflow_mytodo();
        // The pending query sends status "2" with bypage "1"; the result reaches
        // PolicyTypeDataHandler on the main thread after RunDataAsync returns.
        todo_tasks.app_workstatus = "2";
        todo_tasks.app_tcapid = app_tcapid;
        todo_tasks.endtimestring = "";
        todo_tasks.app_worktarget = Const.gz_userinfo.id;
        todo_tasks.currentPage = strCurrentPage;
        todo_tasks.bypage = "1";
        todo_tasks.tasktitlestring = "";
        todo_tasks.dataHandler = PolicyTypeDataHandler;
        todo_tasks.RunDataAsync();
    }

    /**
     * 已同意或驳回时进行的操作
     * @param appids 逗号分隔的任务Id
     * @param processstatus 处理状态，1为通过，3为驳回
     * @param app_retremark 审批意见
     */
    private void doShenpi(String appids ,String processstatus,String app_retremark){

        // The progress dialog stays up until spRetDataHandler closes it when the batch result
        // arrives.
        showProgressDialog("", "加载......");
        update_workflow_task_batch doShenpi = new update_workflow_task_batch();
        doShenpi.appids = appids;
        doShenpi.processstatus = processstatus;
        doShenpi.app_retremark = app_retremark;
        doShenpi.dataHandler = spRetDataHandler;
        doShenpi.RunDataAsync();
    }

    /**
     * 获取招投标OA详情
     */
    private void getBiddingOA() {
        // Looks up OA details for the last tapped application for the current user; the reply goes
        // to getBiddingOADataHander.
        GetBiddingOADetail biddingOADetail = new GetBiddingOADetail();
        biddingOADetail.uid=Const.gz_userinfo.id;
        biddingOADetail.applicationId = applicationId;
        biddingOADetail.dataHandler = getBiddingOADataHander;
        biddingOADetail.RunDataAsync();
    }
    /**
     * 获取我已审批的记录，并隐藏选择框
     */
    private void getyishenpi()
    {
        isBzjth = false;
        PolicyAdapter.CheckBoxDl(false);
        juese = "1";
        get_faqi_workflow_mytodo my_sunbitted = new get_faqi_workflow_mytodo();
        // The done query differs from the pending one by status "0" and by leaving bypage unset;
        // both use the same handler and paging fields.
        my_sunbitted.app_workstatus = "0";
        my_sunbitted.app_tcapid = app_tcapid;
        my_sunbitted.endtimestring = "";
        my_sunbitted.app_worktarget =Const.gz_userinfo.id;
        my_sunbitted.currentPage = strCurrentPage;
        my_sunbitted.tasktitlestring = "";
        my_sunbitted.dataHandler = PolicyTypeDataHandler;
        my_sunbitted.RunDataAsync();
    }

    /**
     * 返回的结果进行的操作
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回的意图对象
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 with request code 1 takes ParentId as the new process type and
        // reloads page 1 of the current tab. Any other result code sets app_tcapid to "", and
        // later fetches send that empty value.
        if (resultCode == 2) {
            if (requestCode == 1) {
                app_tcapid = data.getStringExtra("ParentId");
                isRefresh = true;
                strCurrentPage = "1";
                if ("0".equals(juese) ) {
                    getwoshenpi();
                }else {
                    getyishenpi();
                }
            }
        }else {
            app_tcapid ="";
        }
    }

    /**
     * 返回页面时刷新列表
     */
    @Override
    protected void onResume()
    {
        // Each return to the screen reloads page 1 of the current tab and replaces the rows; this
        // also runs right after onCreate.
        isRefresh = true;
        strCurrentPage = "1";
        if ("0".equals(juese) ) {
            getwoshenpi();
        }else {
            getyishenpi();
        }
        super.onResume();
    }


    private Handler PolicyTypeDataHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            closeProgressDialog();
            ArrayList<single_renwuapplication> tempPolicylist = new ArrayList<>();
            // arg1 of 0 means success; a first-page load clears the rows before appending msg.obj.
            // On failure, tempPolicylist stays empty and the existing rows are kept.
            if (msg.arg1 == 0)
            {
                if (isRefresh)
                    arrPolicy.clear();

                tempPolicylist = (ArrayList<single_renwuapplication>) msg.obj;
                arrPolicy.addAll(tempPolicylist);
            } else
            {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // The list is told how many rows this page brought; for example, 0 after a failure or
            // an empty page.
            Policylist.dataComplate(tempPolicylist.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 批量审批结果，成功后刷新待我审批列表
     */
    private Handler spRetDataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            ArrayList<single_renwuapplication> tempsplist = new ArrayList<single_renwuapplication>();
            // Success reloads only the pending tab, the one tab where batch approval is offered.
            if (msg.arg1 == 0) {
                Tools.ShowToast("数据变更成功");
                // Reloads the pending list, restarting from page 1.
                isRefresh = true;
                strCurrentPage = "1";
                getwoshenpi();
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
        }
    };

    /**
     * 跳转到对应的页面
     */
    private Handler getBiddingOADataHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            ArrayList<BiddingOADetailBase> tempsplist = new ArrayList<BiddingOADetailBase>();
            // On success the rows from msg.obj are added to arrOAdata, which is cleared first only
            // when isRefresh is set.
            if (msg.arg1 == 0) {
                if (isRefresh)
                    arrOAdata.clear();
                tempsplist = (ArrayList<BiddingOADetailBase>) msg.obj;
                arrOAdata.addAll(tempsplist);
                // The first entry drives the bidding screen; app_workstatus is "2" from the
                // pending tab and "1" from the done tab.
                if (arrOAdata.size()>0){
                    Intent brings = new Intent(Woqianpi_workList_bzjth_activity.this, BiddingWorkflowActivity.class);
                    brings.putExtra("id",arrOAdata.get(0).id);
                    brings.putExtra("Type",arrOAdata.get(0).Tendering_type);
                    brings.putExtra("UserId",arrOAdata.get(0).UserId);
                    brings.putExtra("l_type","2");
                    if ("0".equals(juese)){
                        brings.putExtra("app_workstatus","2");
                    }else{
                        brings.putExtra("app_workstatus","1");
                    }
                    brings.putExtra("tcapsId",arrOAdata.get(0).tcapsId);
                    brings.putExtra("tcaps_xiezhu",arrOAdata.get(0).tcaps_xiezhu);
                    brings.putExtra("applicationId",arrOAdata.get(0).applicationId);
                    brings.putExtra("applicationIdxz",arrOAdata.get(0).applicationIdxz);
                    startActivity(brings);
                }else{
                    //发起一个新页面跳转
                    Intent intent = new Intent(Woqianpi_workList_bzjth_activity.this, Do_WorkFlow_activity.class);
                    intent.putExtra(WorkFlowFormActivity.EXT_APPID, renwubase.ID);
                    intent.putExtra(APP_TITLE, renwubase.app_title);
                    intent.putExtra("EXT_CURRENT_APPLICATION", renwubase);
                    intent.putExtra("juese", juese);
                    intent.putExtra("UserName", renwubase.UserName);
                    intent.putExtra("tcap_name", renwubase.tcap_name);
                    intent.putExtra("app_date",renwubase.app_date);
                    intent.putExtra("ID", renwubase.ID);
                    intent.putExtra("bzsm", renwubase.app_title);
                    startActivity(intent);
                }
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
        }
    };
}
