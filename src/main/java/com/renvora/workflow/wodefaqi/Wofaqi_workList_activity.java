/*
 * Lists workflow applications the signed-in user started in a pull-to-refresh list backed by
 * faqiworkflow_list_Adapter; in print mode (stype "13") it lists reimbursements awaiting printing
 * instead. Every load builds a get_faqi_workflow_mytodo request and hands the reply to
 * PolicyTypeDataHandler, which clears or appends to arrPolicy according to isRefresh and then
 * refreshes the adapter. strCurrentPage and isRefresh must be set before each request, because the
 * handler reads isRefresh only when the reply arrives. Row clicks open a detail screen chosen by
 * the row's app_tcapid, and the filter icon returns a new app_tcapid through onActivityResult.
 */
package com.renvora.workflow.wodefaqi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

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
import com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity;
import com.renvora.workflow.work_flow_sousuo_activity;
import com.renvora.workflowformactivity.WorkFlowFormActivity;

import java.util.ArrayList;

/**
 * 描述 我发起的列表
 */
public class Wofaqi_workList_activity extends AbstractCwdtActivity {
	/////////////////////组件/////////////////

	private ImageView shuaixuan_im;
	/**
	 * Its refresh listener and next-page callback start every list load; dataComplate reports back
	 * to it how many rows each reply held.
	 */
	private PullToRefreshListView Policylist;
	private faqiworkflow_list_Adapter PolicyAdapter;


	/////////////////////数据///////////////////
	public String strCurrentPage = "1";
	/**
	 * The row last clicked; the bidding-detail handler falls back to it when no bidding record
	 * comes back.
	 */
	private single_renwuapplication renwubase;
	private ArrayList<single_renwuapplication> arrPolicy;
	private ArrayList<BiddingOADetailBase> arrOAdata;

	/**
	 * True when the next reply should replace the list (pull-to-refresh, resume, filter) and false
	 * when it should be appended (next page).
	 */
	private boolean isRefresh;

	/**
	 * Static so the adapter can read it from its row button handlers; holds "13" for print mode
	 * and "0" otherwise.
	 */
	static String stype ="";
	/**
	 * Template filter sent as app_tcapid; set from the launch intent and later from the filter
	 * screen's "ParentId" result.
	 */
	private String  app_tcapid = "";
	private String  applicationId = "";
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.wofaqi_worklist_activity);
		this.PrepareComponents();
		this.SetAppTitle("我发起的");
		// PreparePullListView assigns shuaixuan_im and the list view, so it must run before
		// initInit, which changes the icon's visibility and starts the first load.
		this.PreparePullListView();
		initInit();
	}
	private void initInit() {
		Intent intent = getIntent ();
		stype = intent.getStringExtra ("stype");
		app_tcapid = intent.getStringExtra ("app_tcapid");
		// Any stype other than "13", including a missing extra, becomes "0", so later comparisons
		// here and in the adapter only ever see these two values.
		if("13".equals (stype)){
			SetAppTitle ("打印报销");
			shuaixuan_im.setVisibility (View.GONE);
			getTcaptodo ();
		}else {
			stype = "0";
			getTcapApplications ();
			shuaixuan_im.setVisibility (View.VISIBLE);
		}
		// Replaces a missing extra with an empty string for requests built later; the load started
		// above has already copied app_tcapid as the intent gave it.
		if(StringUtils.isEmpty (app_tcapid)) {
			app_tcapid = "";
		}
	}
	/**
	 * 准备下拉列表
	 */
	private void PreparePullListView(){
		shuaixuan_im = this.findViewById ( R.id.shuaixuan_im);
		arrPolicy = new ArrayList<>();
		arrOAdata = new ArrayList<>();
		renwubase = new single_renwuapplication();
		Policylist = this.findViewById(R.id.lv_policylist);
		PolicyAdapter = new faqiworkflow_list_Adapter(this,arrPolicy);
		Policylist.setAdapter(PolicyAdapter);

		PullToRefreshListView.OnRefreshListener listener = new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isRefresh = true;
				//所有listview都是刷新第一页
				strCurrentPage = "1";
				if("13".equals (stype)){
					 getTcaptodo ();
				}else {
					getTcapApplications();
				}
			}
		};

		OnGetNextPage getNextPage = new OnGetNextPage() {
			@Override
			public boolean OnGetNextPage(int position, int page, int pageSize, int totalCount) {
				// The list view passes the page it wants, e.g. page 2 after the first page is
				// shown; with isRefresh false the reply is appended, so 10 shown rows plus 10 new
				// ones give 20.
				isRefresh=false;
				strCurrentPage = String.valueOf(page);
				if("13".equals (stype)){
					getTcaptodo ();
				}else {

					getTcapApplications();
				}

				return false;
			}
		};


		Policylist.setOnGetNextPage(getNextPage);
		Policylist.setOnRefreshListener(listener);

		Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				single_renwuapplication clickitem = new single_renwuapplication();
				// Each row's item is its view tag, set in the adapter's getView. Any exception in
				// the try below, such as a view without a tag, is caught and logged so a click cannot
				// crash the screen.
				clickitem =  (single_renwuapplication) view.getTag();
				renwubase = clickitem;
				try {
					// Header and footer rows of the pull-to-refresh list open nothing.
					if ( Policylist.isHeaderOrFooter(view)){
						return;
					}
					applicationId = clickitem.ID;
					// Template "13" opens the reimbursement approval screen and sets the global
					// Const.isShenpi to "0"; every other template opens the generic workflow
					// screen with the row passed both whole and field by field. A null app_tcapid
					// throws here and is caught below.
					if (clickitem.app_tcapid.equals("13")) {
						Intent intent = new Intent(Wofaqi_workList_activity.this, Baoxiao_shenpi_faqi_activity.class);
						intent.putExtra("tcap_application_id", applicationId);
						intent.putExtra("ltype","2");
						intent.putExtra("app_date",clickitem.app_date);
						intent.putExtra("bzsm",clickitem.app_title);
						Const.isShenpi = "0";
						startActivity(intent);
					}
					else {
						Intent singleintent = new Intent(Wofaqi_workList_activity.this, Do_WorkFlow_activity.class);
						singleintent.putExtra("juese", "2");
						singleintent.putExtra(WorkFlowFormActivity.EXT_APPID, clickitem.ID);
						singleintent.putExtra(AbstractCwdtActivity.APP_TITLE, clickitem.app_title);
						singleintent.putExtra("EXT_CURRENT_APPLICATION", clickitem);
						singleintent.putExtra("wodefaqi", "0");
						singleintent.putExtra("UserName", clickitem.UserName);
						singleintent.putExtra("tcap_name", clickitem.tcap_name);
						singleintent.putExtra("app_date", clickitem.app_date);
						singleintent.putExtra("ID", clickitem.ID);
						singleintent.putExtra("app_bxzt", clickitem.app_bxzt);
						singleintent.putExtra("app_sfbx", clickitem.app_sfbx);
						singleintent.putExtra("bzsm", clickitem.app_title);
						startActivity(singleintent);
					}
				}catch (Exception e){
					Log.e("Wofaqi_workList", "open item failed", e);
				}
			}
		});

		//条件筛选
		shuaixuan_im.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent (Wofaqi_workList_activity.this, work_flow_sousuo_activity.class);
				// Request code 1 is the one onActivityResult checks before taking the filter
				// result.
				startActivityForResult(intent,1);
			}
		});
	}
	/**
	 * 获取申请数据
	 */
	private void getTcapApplications()
	{
		// The loading dialog is closed by PolicyTypeDataHandler when the reply arrives; the
		// request uses the current page, the current template filter and tcap_group "1".
		this.showProgressDialog("","加载......");
		get_faqi_workflow_mytodo workflow_getTcapApplications = new get_faqi_workflow_mytodo();
		workflow_getTcapApplications.starttimestring = "";
		workflow_getTcapApplications.app_tcapid = app_tcapid;
		workflow_getTcapApplications.app_userid = Const.gz_userinfo.id;
		workflow_getTcapApplications.currentPage = strCurrentPage;
		workflow_getTcapApplications.tasktitlestring = "";
		workflow_getTcapApplications.tcap_group = "1";
		workflow_getTcapApplications.dataHandler = PolicyTypeDataHandler;

		workflow_getTcapApplications.RunDataAsync();
	}
	/**
	 * 获取打印报销列表
	 */

	private void getTcaptodo(){
		// Print-mode request: fixed template "13" and app_workstatus "0", with the current page.
		get_faqi_workflow_mytodo workflow_getTcapApplications = new get_faqi_workflow_mytodo();
		workflow_getTcapApplications.app_tcapid = "13";
		workflow_getTcapApplications.app_userid = Const.gz_userinfo.id;
		workflow_getTcapApplications.currentPage = strCurrentPage;
		workflow_getTcapApplications.app_workstatus = "0";
		workflow_getTcapApplications.dataHandler = PolicyTypeDataHandler;
		workflow_getTcapApplications.RunDataAsync();
	}

	private Handler PolicyTypeDataHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Receives each list reply: arg1 0 means success with the rows in obj; on failure a
			// toast is shown and arrResult stays empty.
			closeProgressDialog();
			ArrayList<single_renwuapplication> arrResult = new ArrayList<>();
			if (msg.arg1 == 0)
			{
				// On refresh the old rows are dropped first, so a reply of 8 rows leaves exactly
				// 8; otherwise the rows are appended to the pages already shown.
				if (isRefresh) arrPolicy.clear();
				arrResult = (ArrayList<single_renwuapplication>) msg.obj;

				arrPolicy.addAll(arrResult);
			}
			else
			{
				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
			}

			// Passes the number of rows just received, 0 on failure, so the list view can end its
			// refresh or paging state.
			Policylist.dataComplate(arrResult.size(), 0);
			PolicyAdapter.notifyDataSetChanged();
		}
	};


	private void getBiddingOA()
	{
		// Looks up bidding details for applicationId, the ID of the last clicked row;
		// getBiddingOADataHander handles the reply.
		GetBiddingOADetail getBiddingOADetail = new GetBiddingOADetail();
		getBiddingOADetail.uid = Const.gz_userinfo.id;
		getBiddingOADetail.applicationId = applicationId;
		getBiddingOADetail.dataHandler = getBiddingOADataHander;

		getBiddingOADetail.RunDataAsync();
	}

	private Handler getBiddingOADataHander = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			closeProgressDialog();
			ArrayList<BiddingOADetailBase> arrResult = new ArrayList<>();
			if (msg.arg1 == 0)
			{
				if (isRefresh) arrOAdata.clear();
				arrResult = (ArrayList<BiddingOADetailBase>) msg.obj;

				arrOAdata.addAll(arrResult);
				// A non-empty result opens the bidding screen with the first record's fields; an
				// empty one falls back to the generic workflow screen for renwubase, with the same
				// extras a row click sends.
				if(arrOAdata.size()>0){
					Intent intent = new Intent(Wofaqi_workList_activity.this, BiddingWorkflowActivity.class);
					intent.putExtra("id", arrOAdata.get(0).id);
					intent.putExtra("Type", arrOAdata.get(0).Tendering_type);
					intent.putExtra("UserId", arrOAdata.get(0).UserId);
					intent.putExtra("type", "1");
					intent.putExtra("l_type", "1");
					intent.putExtra("tcapsId", arrOAdata.get(0).tcapsId);
					intent.putExtra("applicationId", arrOAdata.get(0).applicationId);
					startActivity(intent);
				}else {
					Intent singleintent = new Intent(Wofaqi_workList_activity.this, Do_WorkFlow_activity.class);
					singleintent.putExtra("juese", "2");
					singleintent.putExtra(WorkFlowFormActivity.EXT_APPID, renwubase.ID);
					singleintent.putExtra(AbstractCwdtActivity.APP_TITLE, renwubase.app_title);
					singleintent.putExtra("EXT_CURRENT_APPLICATION", renwubase);
					singleintent.putExtra("wodefaqi", "0");
					singleintent.putExtra("UserName", renwubase.UserName);
					singleintent.putExtra("tcap_name", renwubase.tcap_name);
					singleintent.putExtra("app_date", renwubase.app_date);
					singleintent.putExtra("ID", renwubase.ID);
					singleintent.putExtra("app_bxzt", renwubase.app_bxzt);
					singleintent.putExtra("app_sfbx", renwubase.app_sfbx);
					singleintent.putExtra("bzsm", renwubase.app_title);
					startActivity(singleintent);
				}
			}
			else
			{
				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
			}
		}
	};
	@Override
	protected void onResume() {
		// Each time the screen comes to the foreground, including right after onCreate, stype is
		// re-read from the launch intent and page 1 is reloaded with isRefresh set, so the list is
		// replaced rather than appended.
		stype = "13".equals(getIntent().getStringExtra("stype")) ? "13" : "0";
		if("13".equals (stype)){
			isRefresh = true;
			//所有listview都是刷新第一页
			strCurrentPage = "1";
			get_faqi_workflow_mytodo workflow_getTcapApplications = new get_faqi_workflow_mytodo();
			workflow_getTcapApplications.starttimestring = "";
			workflow_getTcapApplications.app_tcapid = "13";// tcapid
			workflow_getTcapApplications.app_userid = Const.gz_userinfo.id;// userid
			workflow_getTcapApplications.currentPage = strCurrentPage;// 当前页码
			workflow_getTcapApplications.app_workstatus = "0";
			workflow_getTcapApplications.dataHandler = PolicyTypeDataHandler;
			workflow_getTcapApplications.RunDataAsync();
		}else {
			isRefresh = true;
			//所有listview都是刷新第一页
			strCurrentPage = "1";
			get_faqi_workflow_mytodo workflow_getTcapApplications = new get_faqi_workflow_mytodo();
			workflow_getTcapApplications.starttimestring = "";
			// onActivityResult runs before onResume, so a filter just chosen, or just cleared, is
			// already in app_tcapid here.
			workflow_getTcapApplications.app_tcapid = app_tcapid;
			workflow_getTcapApplications.app_userid = Const.gz_userinfo.id;
			workflow_getTcapApplications.currentPage = strCurrentPage;
			workflow_getTcapApplications.tasktitlestring = "";
			workflow_getTcapApplications.tcap_group = "1";
			workflow_getTcapApplications.dataHandler = PolicyTypeDataHandler;
			workflow_getTcapApplications.RunDataAsync();
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 from the filter screen (request 1) applies its "ParentId" as the template
		// filter and reloads page 1; any other result code, such as a cancel, clears the filter.
		switch (resultCode) {
			case 2:
				if (requestCode == 1) {
					app_tcapid = data.getStringExtra("ParentId");
					isRefresh = true;
					//所有listview都是刷新第一页
					strCurrentPage = "1";
					if ("13".equals(stype)) {
						getTcaptodo();
					} else {
						getTcapApplications();
					}
				}
				break;
			default:
				app_tcapid = "";
		}
	}

}
