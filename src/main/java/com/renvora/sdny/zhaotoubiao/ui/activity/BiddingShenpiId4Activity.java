/*
 * Shows a paged, pull-to-refresh list of workflow approvals for the current user and opens a
 * detail screen when a row is tapped. Two tabs switch between items waiting for approval and items
 * already approved. juese records which tab is active, and every reload path (tab click, paging,
 * pull-to-refresh, filter menu, onResume) branches on it to call getwoshenpi or getyishenpi. Both
 * requests share PolicyTypeDataHandler, which replaces or appends to arrPolicy depending on
 * isRefresh. The filter menu sets app_tcapid, which both requests send as the application type
 * filter.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingOADetail;
import com.renvora.sdny.zhaotoubiao.model.BiddingOADetailBase;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.single_renwuapplication;
import com.renvora.workflow.wodebaoxiao.Baoxiao_shenpi_faqi_activity;
import com.renvora.workflow.wodefaqi.get_faqi_workflow_mytodo;
import com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity;
import com.renvora.workflow.wodeqianpi.workflow_list_Adapter;
import com.renvora.workflowformactivity.WorkFlowFormActivity;

import java.util.ArrayList;

public class BiddingShenpiId4Activity extends BaseAppCompatActivity {
    /**
     * Page number sent with each list request. It is reset to "1" on any full reload and set from
     * the list's page count when scrolling for more.
     */
    public String strCurrentPage = "1";
    /**
     * When true, the next list reply replaces arrPolicy; when false, the reply is appended. The
     * handler reads this flag when the reply arrives, not when the request is sent, so a later
     * reload changes how an earlier pending reply is treated.
     */
    private boolean isRefresh;
    private single_renwuapplication renwubase;
    public String applicationId = "";
    private String app_tcapid = "";
    /**
     * Active tab: "0" for waiting for me, "1" for already approved. It is also forwarded to the
     * workflow screen as the "juese" extra.
     */
    private String juese = "0";
    private ImageView shuaixuan_im;
    private TextView daiwoshenpi_tv, woyishengpi_tv;
    private LinearLayout view_l;
    private LinearLayout woyishengpi_v;

    /**
     * Tab marker sent as the "ltype" extra to the expense approval screen; the approved tab sets
     * it to "2".
     */
    private String baoxiaoss = "1";//1代表待我审批

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.woqianpi_worklist_activity);
        PrepareComponents();
        SetAppTitle("证书签章图片审批");

        PreparePullListView();
        // Loads the waiting tab first. onResume then issues another full reload when the activity
        // starts.
        getwoshenpi();
    }

    /**
     * 准备表格
     */
    protected PullToRefreshListView Policylist;
    protected workflow_list_Adapter PolicyAdapter;
    private ArrayList<single_renwuapplication> arrPolicy;

    private void PreparePullListView() {
        shuaixuan_im = (ImageView)findViewById(R.id.shuaixuan_im);
        daiwoshenpi_tv = (TextView)findViewById(R.id.daiwoshenpi_tv);
        view_l = (LinearLayout)findViewById(R.id.view_l);
        woyishengpi_tv = (TextView)findViewById(R.id.woyishengpi_tv);
        woyishengpi_v = (LinearLayout)findViewById(R.id.woyishengpi_v);
        // Switching tabs resets paging and requests page 1 with isRefresh set, so the old rows are
        // dropped. The underline visibility and text colours then mark the selected tab.
        daiwoshenpi_tv.setOnClickListener(v->{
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
        woyishengpi_tv.setOnClickListener(v->{
            baoxiaoss = "2";
            juese="1";
            isRefresh = true;
            strCurrentPage = "1";
            getyishenpi();
            woyishengpi_v.setBackgroundColor(getResources().getColor(R.color.statusbar_bg));
            view_l.setVisibility(View.INVISIBLE);
            woyishengpi_v.setVisibility(View.VISIBLE);
            daiwoshenpi_tv.setTextColor(getResources().getColor(R.color.color777777));
            woyishengpi_tv.setTextColor(getResources().getColor(R.color.statusbar_bg));
        });
        // The adapter is built over arrPolicy itself, so the handler fills this same list in place
        // and only needs notifyDataSetChanged.
        arrPolicy = new ArrayList<single_renwuapplication>();
        arrOAdata = new ArrayList<>();
        renwubase = new single_renwuapplication();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        PolicyAdapter = new workflow_list_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);
        //设置滑动刷新事件监听
        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int firstVisibleItem, int currentPageCount, int totalPageCount, int totalItemCount) {
                // Loading more appends rows: isRefresh is cleared, and currentPageCount is sent as
                // the page to fetch, for example "2" after the first page.
                isRefresh = false;
                strCurrentPage = String.valueOf(currentPageCount);
                if("0".equals(juese)){
                    getwoshenpi();
                }else {
                    getyishenpi();
                }

                return false;
            }
        });

        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 of whichever tab is active.
                isRefresh = true;
                strCurrentPage = "1";
                if("0".equals(juese)){
                    getwoshenpi();
                }else {
                    getyishenpi();
                }

            }
        });


        // 绑定选择事件
        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View view, int position, long index) {
                // Each row view carries its single_renwuapplication as its tag. Header and footer
                // views are skipped before the tag is used.
                single_renwuapplication tag = (single_renwuapplication) view.getTag();
                try {
                    if (Policylist.isHeaderOrFooter(view)) {
                        return;
                    }
                    // The tapped row is kept in renwubase and applicationId, which getBiddingOA
                    // and getBiddingOADataHander read later.
                    renwubase = tag;
                    applicationId = renwubase.ID;
                    // Type "13" opens the expense approval screen and every other type opens
                    // Do_WorkFlow_activity. A null app_tcapid counts as another type.
                    if ("13".equals(tag.app_tcapid)) {//报销审批
                        Intent intent_detail = new Intent(BiddingShenpiId4Activity.this, Baoxiao_shenpi_faqi_activity.class);
                        intent_detail.putExtra("tcap_application_id", applicationId);
                        intent_detail.putExtra("ltype", baoxiaoss);
                        intent_detail.putExtra("app_date", tag.app_date);
                        startActivity(intent_detail);

                    } else {
                        final Intent intent_work = new Intent(BiddingShenpiId4Activity.this, Do_WorkFlow_activity.class);
                        intent_work.putExtra(WorkFlowFormActivity.EXT_APPID, tag.ID);
                        intent_work.putExtra(AbstractCwdtActivity.APP_TITLE, tag.app_title);
                        intent_work.putExtra("EXT_CURRENT_APPLICATION", tag);
                        intent_work.putExtra("juese", juese);//1代表我已审批
                        intent_work.putExtra("UserName", tag.UserName);
                        intent_work.putExtra("tcap_name", tag.tcap_name);
                        intent_work.putExtra("app_date", tag.app_date);
                        intent_work.putExtra("ID", tag.ID);
                        intent_work.putExtra("bzsm", tag.app_title);
                        startActivity(intent_work);
                    }

                } catch (Exception e) {
                    // Any exception while building or launching the intent is logged and the tap
                    // is ignored.
                    Log.e("BiddingShenpiId4Activity", "open approval item failed", e);
                }
            }
        });
        // Each filter item chooses a type code (20, 19, 24 or 21), sets a matching title and
        // reloads page 1 of the current tab with that code as app_tcapid. Any other menu id
        // returns false and changes nothing.
        shuaixuan_im.setOnClickListener(v->{
            PopupMenu popupMenu = new PopupMenu(BiddingShenpiId4Activity.this,v);
            popupMenu.getMenuInflater().inflate(R.menu.menu_bidding_cfca_id4, popupMenu.getMenu());
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()){
                        case R.id.ca_zhengshu:
                            app_tcapid = "20";
                            isRefresh = true;
                            strCurrentPage = "1";
                            SetAppTitle("申请证书审批");
                            if("0".equals(juese)){
                                getwoshenpi();
                            }else {
                                getyishenpi();
                            }
                            return true;
                        case R.id.ca_tupian:
                            app_tcapid = "19";
                            isRefresh = true;
                            strCurrentPage = "1";
                            SetAppTitle("签章图片审批");
                            if("0".equals(juese)){
                                getwoshenpi();
                            }else {
                                getyishenpi();
                            }
                            return true;
                        case R.id.ca_renewcert:
                            app_tcapid = "24";
                            isRefresh = true;
                            strCurrentPage = "1";
                            SetAppTitle("补发证书审批");
                            if("0".equals(juese)){
                                getwoshenpi();
                            }else {
                                getyishenpi();
                            }
                            return true;
                        case R.id.ca_delete:
                            app_tcapid = "21";
                            isRefresh = true;
                            strCurrentPage = "1";
                            SetAppTitle("删除证书审批");
                            if("0".equals(juese)){
                                getwoshenpi();
                            }else {
                                getyishenpi();
                            }
                            return true;
                    }
                    return false;
                }
            });
        });
    }

    /**
     * Requests the items waiting for the current user: app_workstatus "2", the current page, the
     * type filter app_tcapid, and the user id from Const.gz_userinfo as the work target. Setting
     * juese here keeps later paging and refreshes on this tab. The reply arrives asynchronously in
     * PolicyTypeDataHandler.
     */
    private void getwoshenpi() {
        juese = "0";//0代表我待审批  1是我已审批
        get_faqi_workflow_mytodo giveOnRequest = new get_faqi_workflow_mytodo();
        giveOnRequest.app_workstatus = "2";
        giveOnRequest.app_tcapid = app_tcapid;//13是报销类型的
        giveOnRequest.endtimestring = "";
        giveOnRequest.app_worktarget = Const.gz_userinfo.id;
        giveOnRequest.currentPage = strCurrentPage;
        giveOnRequest.tasktitlestring = "";
        giveOnRequest.tcap_group = "2";
        giveOnRequest.tcap_class = "2";
        giveOnRequest.dataHandler = PolicyTypeDataHandler;
        giveOnRequest.RunDataAsync();
    }

    /**
     * 接收审批列表数据的处理器
     */
    private Handler PolicyTypeDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            ArrayList<single_renwuapplication> templist = new ArrayList<>();

            if (msg.arg1 == 0) {
                if (isRefresh == true) {
                    arrPolicy.clear();
                }
                templist = (ArrayList<single_renwuapplication>) msg.obj;

                arrPolicy.addAll(templist);
            } else {
                //数据获取失败，弹出提示
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            Policylist.dataComplate(templist.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };

    //获取招投标数据
    private ArrayList<BiddingOADetailBase> arrOAdata;

    /**
     * Requests the bidding detail of applicationId for the current user. The reply goes to
     * getBiddingOADataHander.
     */
    private void getBiddingOA() {
        GetBiddingOADetail getTypeData = new GetBiddingOADetail();
        getTypeData.uid = Const.gz_userinfo.id;
        getTypeData.applicationId = applicationId;
        getTypeData.dataHandler = getBiddingOADataHander;
        getTypeData.RunDataAsync();
    }

    //接收跳转
    private Handler getBiddingOADataHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                if (isRefresh == true) {
                    arrOAdata.clear();
                }
                ArrayList<BiddingOADetailBase> templist = (ArrayList<BiddingOADetailBase>) msg.obj;
                arrOAdata.addAll(templist);
                if (arrOAdata.size() > 0) {
                    //跳转
                    Intent intent = new Intent(BiddingShenpiId4Activity.this, BiddingWorkflowActivity.class);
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
                    BiddingShenpiId4Activity.this.startActivity(intent);
                }else {
                    Intent intent = new Intent(BiddingShenpiId4Activity.this, Do_WorkFlow_activity.class);
                    intent.putExtra(WorkFlowFormActivity.EXT_APPID, renwubase.ID);
                    intent.putExtra(AbstractCwdtActivity.APP_TITLE, renwubase.app_title);
                    intent.putExtra("EXT_CURRENT_APPLICATION", renwubase);
                    intent.putExtra("juese", juese);//1代表我已审批
                    intent.putExtra("UserName", renwubase.UserName);
                    intent.putExtra("tcap_name", renwubase.tcap_name);
                    intent.putExtra("app_date", renwubase.app_date);
                    intent.putExtra("ID", renwubase.ID);
                    intent.putExtra("bzsm", renwubase.app_title);
                    startActivity(intent);

                }

            } else {
                //数据获取失败，弹出提示
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
        }
    };

    /**
     * Same request as getwoshenpi, but for items already approved: app_workstatus "0" and juese
     * "1". The reply also goes to PolicyTypeDataHandler.
     */
    private void getyishenpi() {
        juese="1";//0代表我待审批  1是我已审批
        get_faqi_workflow_mytodo giveOnRequest = new get_faqi_workflow_mytodo();
        giveOnRequest.app_workstatus = "0";
        giveOnRequest.app_tcapid = app_tcapid;//13是报销类型的
        giveOnRequest.endtimestring = "";
        giveOnRequest.app_worktarget = Const.gz_userinfo.id;
        giveOnRequest.currentPage = strCurrentPage;
        giveOnRequest.tasktitlestring = "";
        giveOnRequest.tcap_group = "2";
        giveOnRequest.tcap_class = "2";
        giveOnRequest.dataHandler = PolicyTypeDataHandler;
        giveOnRequest.RunDataAsync();
    }

    @Override
    protected void onResume() {
        // Every return to this screen reloads page 1 of the active tab, so rows are fetched again
        // after coming back from a detail screen.
        isRefresh =true;
        strCurrentPage="1";
        if ("0".equals(juese)) {
            getwoshenpi();
        } else {
            getyishenpi();
        }
        super.onResume();
    }
}
