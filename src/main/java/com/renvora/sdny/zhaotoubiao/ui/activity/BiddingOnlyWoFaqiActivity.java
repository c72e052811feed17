/*
 * Lists the workflow applications the current user started, or, when the intent extra stype is
 * "13", the print-reimbursement items, in a pull-to-refresh list that loads page by page.
 * getTcapApplications and getTcaptodo both deliver to PolicyTypeDataHandler, which clears
 * arrPolicy on a refresh and appends otherwise; stype decides which of the two the refresh,
 * next-page, resume and filter-result paths call. onResume reloads page 1 every time the screen
 * becomes visible. Tapping a row opens the reimbursement screen for tcap id "13" and the general
 * workflow screen for other ids. getBiddingOADataHander routes to BiddingWorkflowActivity when OA
 * bidding detail exists for the chosen application.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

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
import com.renvora.workflow.wodefaqi.faqiworkflow_list_Adapter;
import com.renvora.workflow.wodefaqi.get_faqi_workflow_mytodo;
import com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity;
import com.renvora.workflow.work_flow_sousuo_activity;
import com.renvora.workflowformactivity.WorkFlowFormActivity;

import java.util.ArrayList;

/**
 *@类描述：  工作流-我发起的
 */
public class BiddingOnlyWoFaqiActivity extends BaseAppCompatActivity {
	/**
	 * Static, so the value is shared by every instance of this activity and is overwritten by each
	 * initInit.
	 */
	static String stype = "";
	private PullToRefreshListView Policylist;
	private faqiworkflow_list_Adapter PolicyAdapter;
	private ArrayList<single_renwuapplication> arrPolicy;
	private boolean isRefresh;
	public String strCurrentPage = "1";
	private single_renwuapplication renwubase;
	private String app_tcapid = "";
	private String applicationId = "";
	private ImageView shuaixuan_im;
	/**
	 * 流程列表数据
	 */
	private Handler PolicyTypeDataHandler = new Handler() {
		// result starts as an empty list, so on failure dataComplate is told 0 rows and the
		// existing rows stay as they are.
		public void handleMessage(Message msg) {
			closeProgressDialog();
			ArrayList<single_renwuapplication> result = new ArrayList<single_renwuapplication>();
			if (msg.arg1 == 0) {
				if(isRefresh){
					arrPolicy.clear();
				}
				result = (ArrayList<single_renwuapplication>) msg.obj;
				arrPolicy.addAll(result);
			}
			else {
				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
			}
			// Reports how many rows this response brought to the list view.
			Policylist.dataComplate(result.size(), 0);
			PolicyAdapter.notifyDataSetChanged();
		}
	};
	/**
	 * 获取OA招采数据
	 */
	private ArrayList<BiddingOADetailBase> arrOAdata;
	/**
	 * Clears arrOAdata on a refresh, then appends the returned details.
	 */
	private Handler getBiddingOADataHander  = new Handler() {
		public void handleMessage(Message msg) {
			closeProgressDialog();
			ArrayList<BiddingOADetailBase> result = new ArrayList<BiddingOADetailBase>();
			if (msg.arg1 == 0) {
				if(isRefresh){
					arrOAdata.clear();
				}
				result = (ArrayList<BiddingOADetailBase>) msg.obj;
				arrOAdata.addAll(result);
				// When detail exists, only the first entry is used to open
				// BiddingWorkflowActivity.
				if(arrOAdata.size()>0){
					Intent intent = new Intent(BiddingOnlyWoFaqiActivity.this, BiddingWorkflowActivity.class);
					intent.putExtra("id", arrOAdata.get(0).id);
					intent.putExtra("Type", arrOAdata.get(0).Tendering_type);
					intent.putExtra("UserId", arrOAdata.get(0).UserId);
					intent.putExtra("type","1");
					intent.putExtra("l_type", "1");
					intent.putExtra("tcapsId",arrOAdata.get(0).tcapsId);
					intent.putExtra("applicationId", arrOAdata.get(0).applicationId);
					startActivity(intent);
				}else {
					Intent intent= new Intent(BiddingOnlyWoFaqiActivity.this,
							Do_WorkFlow_activity.class);
					intent.putExtra("juese", "2");
					intent.putExtra(WorkFlowFormActivity.EXT_APPID,
							renwubase.ID);
					intent.putExtra(AbstractCwdtActivity.APP_TITLE,
							renwubase.app_title);
					intent.putExtra("EXT_CURRENT_APPLICATION", renwubase);
					intent.putExtra("wodefaqi", "0");
					intent.putExtra("UserName", renwubase.UserName);
					intent.putExtra("tcap_name", renwubase.tcap_name);
					intent.putExtra("app_date", renwubase.app_date);
					intent.putExtra("ID", renwubase.ID);
					intent.putExtra("app_bxzt", renwubase.app_bxzt);
					intent.putExtra("app_sfbx", renwubase.app_sfbx);
					intent.putExtra("bzsm", renwubase.app_title);
					startActivity(intent);
				}
			}
			else {
				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wofaqi_worklist_activity);
		PrepareComponents();
		SetAppTitle("我发起的");
		PreparePullListView();
		initInit();
	}

	private void initInit() {
		// Any stype other than "13", including a missing extra, falls back to "0" and the
		// started-by-me listing.
		stype = getIntent().getStringExtra("stype");
		if("13".equals(stype)){
			SetAppTitle("打印报销");
			shuaixuan_im.setVisibility(View.GONE);
			getTcaptodo();
		}else {
			stype = "0";
			getTcapApplications();
			shuaixuan_im.setVisibility(View.GONE);
		}

	}

	/**
	 * 准备pulltorefresh控件
	 */
	private void PreparePullListView() {
		shuaixuan_im = (ImageView) findViewById(R.id.shuaixuan_im);
		shuaixuan_im.setVisibility(View.GONE);
		// The lists and renwubase are created here, before any request can deliver data to the
		// handlers.
		arrPolicy = new ArrayList<single_renwuapplication>();
		arrOAdata = new ArrayList<BiddingOADetailBase>();
		renwubase = new single_renwuapplication();
		Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
		PolicyAdapter = new faqiworkflow_list_Adapter(this, arrPolicy);
		Policylist.setAdapter(PolicyAdapter);
		Policylist.setOnGetNextPage(new OnGetNextPage() {
			@Override
			public boolean OnGetNextPage(int RecordCount,
										 int currentPageIndex, int currentPageSize,
										 int currentScroll) {
				isRefresh = false;
				// The page index supplied by the list view becomes the page string for the next
				// request.
				strCurrentPage = String.valueOf(currentPageIndex);
				if("13".equals(stype)){
					getTcaptodo();
				}else {
					getTcapApplications();
				}
				return false;
			}
		});
		Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				isRefresh = true;
				strCurrentPage = "1";
				if("13".equals(stype)){
					getTcaptodo();
				}else {
					getTcapApplications();
				}
			}
		});
		Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
									long id) {
				// The row's application object is stored as the tag of its view; renwubase is
				// updated before the header or footer check.
				single_renwuapplication temp = (single_renwuapplication) itemView.getTag();
				renwubase = temp;
				try {
					if(Policylist.isHeaderOrFooter(itemView)){
						return;
					}
					applicationId = temp.ID;
					// Tcap id "13" marks a reimbursement application, which goes to its own screen
					// with the application id and date; every other id uses Do_WorkFlow_activity.
					if(temp.app_tcapid.equals("13")){
						//报销
						Intent intent = new Intent(BiddingOnlyWoFaqiActivity.this, Baoxiao_shenpi_faqi_activity.class);
						intent.putExtra("tcap_application_id", applicationId);
						intent.putExtra("ltype", "2");
						intent.putExtra("app_date", temp.app_date);
						intent.putExtra("bzsm", temp.app_title);
						Const.isShenpi= "0";
						startActivity(intent);
					}else {
						//其他
						Intent intent= new Intent(BiddingOnlyWoFaqiActivity.this,
								Do_WorkFlow_activity.class);
						intent.putExtra("juese", "2");
						intent.putExtra(WorkFlowFormActivity.EXT_APPID,
								temp.ID);
						intent.putExtra(AbstractCwdtActivity.APP_TITLE,
								temp.app_title);
						intent.putExtra("EXT_CURRENT_APPLICATION", temp);
						intent.putExtra("wodefaqi", "0");
						intent.putExtra("UserName", temp.UserName);
						intent.putExtra("tcap_name", temp.tcap_name);
						intent.putExtra("app_date", temp.app_date);
						intent.putExtra("ID", temp.ID);
						intent.putExtra("app_bxzt", temp.app_bxzt);
						intent.putExtra("app_sfbx", temp.app_sfbx);
						intent.putExtra("bzsm", temp.app_title);
						startActivity(intent);
					}
				} catch (Exception e) {
					//没有数据的条目不响应点击
				}
			}
		});
		shuaixuan_im.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(BiddingOnlyWoFaqiActivity.this,
						work_flow_sousuo_activity.class);
				startActivityForResult(intent, 1);
			}
		});

	}

	/**
	 *
	 * @方法描述：发起-根据TCAPID和usreid获取流程数据。
	 */
	private void getTcapApplications() {
		// Only this loader shows a progress dialog; app_tcapid is empty unless the filter screen
		// returned a ParentId.
		showProgressDialog("加载。。。");
		get_faqi_workflow_mytodo getTcapApp = new get_faqi_workflow_mytodo();
		getTcapApp.starttimestring = "";
		getTcapApp.app_tcapid = app_tcapid;
		getTcapApp.app_userid = Const.gz_userinfo.id;
		getTcapApp.currentPage = strCurrentPage;
		getTcapApp.tasktitlestring="";
		getTcapApp.tcap_group = "2";
		getTcapApp.tcap_class = "2";
		getTcapApp.dataHandler = PolicyTypeDataHandler;
		getTcapApp.RunDataAsync();
	}

	private void getTcaptodo() {
		//获取打印报销的数据
		get_faqi_workflow_mytodo getTcaptodo = new get_faqi_workflow_mytodo();
		// The print-reimbursement list is fixed to tcap id "13" and work status "0".
		getTcaptodo.app_tcapid = "13";
		getTcaptodo.app_userid = Const.gz_userinfo.id;
		getTcaptodo.currentPage = strCurrentPage;
		getTcaptodo.app_workstatus = "0";
		getTcaptodo.tcap_group = "2";
		getTcaptodo.tcap_class = "2";
		getTcaptodo.dataHandler = PolicyTypeDataHandler;
		getTcaptodo.RunDataAsync();
	}
	/**
	 * Looks up OA bidding detail for the application id saved by the last row click, and sends the
	 * answer to getBiddingOADataHander.
	 */
	private void getBiddingOA() {
		//获取OA招采数据
		GetBiddingOADetail getBiddingOADetail = new GetBiddingOADetail();
		getBiddingOADetail.uid = Const.gz_userinfo.id;
		getBiddingOADetail.applicationId =applicationId;
		getBiddingOADetail.dataHandler = getBiddingOADataHander;
		getBiddingOADetail.RunDataAsync();
	}

	@Override
	protected void onResume() {
		// Builds the request inline rather than calling a loader; isRefresh is set so the response
		// replaces the whole list.
		if("13".equals(stype)){
			isRefresh = true;
			strCurrentPage = "1";
			get_faqi_workflow_mytodo getTcapApp = new get_faqi_workflow_mytodo();
			getTcapApp.starttimestring = "";
			getTcapApp.app_tcapid = "13";
			getTcapApp.app_userid = Const.gz_userinfo.id;
			getTcapApp.currentPage = strCurrentPage;

			getTcapApp.app_workstatus = "0";
			getTcapApp.dataHandler = PolicyTypeDataHandler;
			getTcapApp.RunDataAsync();
		}else{
			isRefresh = true;
			strCurrentPage = "1";
			get_faqi_workflow_mytodo getTcapApp = new get_faqi_workflow_mytodo();
			getTcapApp.starttimestring = "";
			getTcapApp.app_tcapid = app_tcapid;
			getTcapApp.app_userid = Const.gz_userinfo.id;
			getTcapApp.currentPage = strCurrentPage;
			getTcapApp.tasktitlestring="";
			getTcapApp.tcap_group = "2";
			getTcapApp.tcap_class = "2";
			getTcapApp.dataHandler = PolicyTypeDataHandler;
			getTcapApp.RunDataAsync();
		}
		super.onResume();

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 可以根据多个请求代码来作相应的操作
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 with request code 1 comes from the filter screen started by shuaixuan_im;
		// its ParentId becomes the tcap id filter and the list reloads from page 1.
		if (resultCode == 2) {
			if (requestCode == 1) {
				app_tcapid = data.getStringExtra("ParentId");
				isRefresh = true;
				strCurrentPage = "1";
				if("13".equals(stype)){
					getTcaptodo();
				}else{
					getTcapApplications();
				}
			}
		}else{
			// Any other result code clears the filter, so the onResume reload that follows lists
			// all tcap ids again.
			app_tcapid = "";
		}
	}


}
