/*
 * Screen where the user confirms a workflow step: it reads the current node, the work log entry,
 * the node list, the application and an operation status from the launching bundle, takes a remark
 * and an optional other target node, and returns them as a result. prepareApplicationData must run
 * before initViews, because the spinner adapter and its first selection use the node list and the
 * default target, the node whose id equals the current node's next-node id. The OK button turns
 * operation status and the custom-node checkbox into a process status and returns with result code
 * 301. A user map returned for request 302 fills selectedUsers.
 */
package com.renvora.workflowformactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WorkAgreeActivity extends AbstractCwdtActivity {


	/**
	 * Extra keys: EXT_APPBASEINFO, EXT_OPT_STATUS, EXT_APP_CURRENT_WORKCHANGE,
	 * EXT_APP_CURRENT_NODE and EXT_TCAP_NODES are read in prepareApplicationData, while the
	 * EXT_RESULT_ keys used by the OK button are written to the returned intent.
	 */
	public static String EXT_APPBASEINFO = "EXT_APPBASEINFO";
	public static String EXT_OPT_STATUS = "EXT_OPT_STATUS";
	public static String EXT_APP_CURRENT_WORKCHANGE = "EXT_APP_CURRENT_WORKCHANGE";
	public static String EXT_APP_CURRENT_NODE = "EXT_APP_CURRENT_NODE";
	public static String EXT_RESULT_PROCESSSTATUS = "EXT_RESULT_PROCESSSTATUS";
	public static String EXT_RESULT_GONODEID = "EXT_RESULT_GONODEID";
	public static String EXT_RESULT_TARGETUSERS = "EXT_RESULT_TARGETUSERS";
	public static String EXT_RESULT_CS_TARGETUSERS = "EXT_RESULT_CS_TARGETUSERS";
	public static String EXT_RESULT_WORKCHANGE = "EXT_RESULT_WORKCHANGE";
	public static String EXT_TCAP_NODES = "EXT_TCAP_NODES";
	private SingleNodeinfo currentNodeInfo = new SingleNodeinfo();
	private Single_Application_Change currentWorkLog = new Single_Application_Change();
	public ArrayList<SingleNodeinfo> application_nodes = new  ArrayList<SingleNodeinfo>();
	public single_tcap_application tcap_application = new single_tcap_application();

	/**
	 * Operation status from the bundle; 0 lets the custom-user box enable the user button and maps
	 * to process status 1 or 2, any other value to 3 or 4.
	 */
	private int iOptStatus = 0;

	private int iprocessstatus = 0;

	private EditText 				edt_remark;
	private Button					btn_ok, btn_cancel, btn_select_user;
	private TextView				txt_selectedusers;
	private CheckBox				ckbox_select_customnode,ckbox_select_customuser;
	private Spinner 				spinner_nodes;
	private spiner_tcapnodes_adapter tcapnodes_adapter;
	
	/**
	 * Target node sent back as EXT_RESULT_GONODEID; stays a blank SingleNodeinfo if no node
	 * matches the current node's next id.
	 */
	private SingleNodeinfo selectedNodeInfo = new SingleNodeinfo();
	/**
	 * Comma-terminated user ids built in onActivityResult; still null if no user list came back.
	 */
	private String selectedUsers;
	private  HashMap<String, String> yixuanren_xuanze = new HashMap<String, String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_agree);
		prepareApplicationData();
		initViews();
		// The title reads tcap_application, so it also relies on prepareApplicationData having run
		// first.
		SetAppTitle( tcap_application.app_title +"(处理)");
	}
	
	private void initViews()
	{		
		edt_remark = (EditText)getView(R.id.edt_remark);
		txt_selectedusers = (TextView) getView(R.id.txt_selectedusers);
		ckbox_select_customnode = (CheckBox)getView(R.id.ckbox_select_customnode);
		ckbox_select_customuser = (CheckBox)getView(R.id.ckbox_select_customuser);
		spinner_nodes = (Spinner)getView(R.id.spinner_nodes);
		tcapnodes_adapter = new spiner_tcapnodes_adapter(WorkAgreeActivity.this, application_nodes);
		spinner_nodes.setAdapter(tcapnodes_adapter);
		spinner_nodes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// A null row view keeps the previous target; otherwise the row's tag must hold its
				// SingleNodeinfo for the cast to succeed.
				if(view == null) return;
				SingleNodeinfo node = (SingleNodeinfo)view.getTag();
				selectedNodeInfo = node;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Falls back to the default next node, the same search prepareApplicationData
				// performs.
				for(SingleNodeinfo node : application_nodes){
					if(currentNodeInfo.getNodenext() == node.getId()){
						selectedNodeInfo = node;
						break;
					}
				}
			}
		});
		tcapnodes_adapter.notifyDataSetChanged();
		// Shows the default target; the spinner starts disabled and only the custom-node box
		// enables it.
		spinner_nodes.setSelection(tcapnodes_adapter.getItemPosition(selectedNodeInfo));
		spinner_nodes.setEnabled(false);
		btn_select_user = (Button) getView(R.id.btn_select_user);
		btn_select_user.setEnabled(false);
		
		// Nodes with nodecanskip 0 or nodesptype 1 lock the custom-node choice, so the target
		// stays the default next node.
		if(currentNodeInfo.getNodecanskip() == 0 || currentNodeInfo.getNodesptype() == 1){
			ckbox_select_customnode.setEnabled(false);
			ckbox_select_customnode.setText(ckbox_select_customnode.getText()+"(当前节点不允许跳转)");
			spinner_nodes.setEnabled(false);
		}
		ckbox_select_customnode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				spinner_nodes.setEnabled(isChecked);
				// Unchecking restores the default next node, so a spinner pick made while checked
				// is not returned.
				if(!isChecked){
					for(SingleNodeinfo node : application_nodes){
						if(currentNodeInfo.getNodenext() == node.getId()){
							selectedNodeInfo = node;
							break;
						}
					}
				}
			}
		});
		
		ckbox_select_customuser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only operation status 0 lets this box enable the user button.
				if(iOptStatus == 0 ){
					btn_select_user.setEnabled(isChecked);
				}
			}
		});
		
		btn_select_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		
		btn_ok = (Button)getView(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Status 0 gives 1 for the default node or 2 for a chosen node; any other status
				// gives 3 or 4, e.g. status 1 with the box checked sends 4.
				if(iOptStatus == 0){
					if(ckbox_select_customnode.isChecked()){
						iprocessstatus = 2;
					}else{
						iprocessstatus = 1;
					}
				}else{
					if(ckbox_select_customnode.isChecked()){
						iprocessstatus = 4;
					}else{
						iprocessstatus = 3;
					}
				}
				// The remark is stored into the work log object from the bundle, which goes back
				// whole under EXT_RESULT_WORKCHANGE.
				currentWorkLog.setApp_changeremark(edt_remark.getText().toString());
				Intent returnIntent = new Intent();
				returnIntent.putExtra(WorkAgreeActivity.EXT_RESULT_PROCESSSTATUS, iprocessstatus);
				returnIntent.putExtra(WorkAgreeActivity.EXT_RESULT_GONODEID, selectedNodeInfo.getId());
				returnIntent.putExtra(WorkAgreeActivity.EXT_RESULT_TARGETUSERS, selectedUsers);
				returnIntent.putExtra(WorkAgreeActivity.EXT_RESULT_WORKCHANGE, currentWorkLog);
				// Result code 301 accompanies the intent, and finish delivers it to the launching
				// activity.
				setResult(301, returnIntent);
				finish();
			}
		});
		btn_cancel = (Button)getView(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	
	private void prepareApplicationData() 
	{
		// Each extra is read in its own try so a failing cast shows its own toast; finish only
		// schedules closing, so the later reads and the next-node search still run.
		try
		{
			currentNodeInfo = (SingleNodeinfo)baseBundle.get(EXT_APP_CURRENT_NODE);
		}
		catch(Exception ex)
		{
			Tools.ShowToast("当前任务节点信息不存在");
			finish();
		}

		try
		{
			currentWorkLog = (Single_Application_Change)baseBundle.get(EXT_APP_CURRENT_WORKCHANGE);
		}
		catch(Exception ex)
		{
			Tools.ShowToast("当前任务处理信息不存在");
			finish();
		}
		
		try
		{
			application_nodes = (ArrayList<SingleNodeinfo>)baseBundle.get(EXT_TCAP_NODES);
		}
		catch(Exception ex)
		{
			Tools.ShowToast("当前任务节点列表不存在");
			finish();
		}		
		
		try
		{
			tcap_application = (single_tcap_application)baseBundle.get(EXT_APPBASEINFO);
		}
		catch(Exception ex)
		{
			Tools.ShowToast("当前任务节点列表不存在");
			finish();
		}
		
		try
		{
			// A missing status unboxes null and throws NullPointerException, which lands in this
			// catch with the operation-type toast.
			iOptStatus  = (Integer)baseBundle.get(EXT_OPT_STATUS);
		}
		catch(Exception ex)
		{
			Tools.ShowToast("请选择操作类型");
			finish();
		}
		
		// Default target: the first node whose id equals the current node's next-node id; with no
		// match selectedNodeInfo stays blank.
		for(SingleNodeinfo node : application_nodes){
			if(currentNodeInfo.getNodenext() == node.getId()){
				selectedNodeInfo = node;
				break;
			}
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A child that returns no intent is ignored, and super is then not called.
		if(data == null) 
			return;
		Bundle bundle = data.getExtras();
		switch (requestCode) 
		{
			case 302:
				// Keys are user ids and values display names; HashMap order is unspecified, e.g.
				// {"12":"A","15":"B"} can give "12,15," and "AB", with no separator between names.
				yixuanren_xuanze = (HashMap<String, String>)bundle.get("yixuanren");
				selectedUsers = "";
				String selectedUserNames = "";
				for (Map.Entry<String, String> entry : yixuanren_xuanze.entrySet()) 
				{
					selectedUsers += entry.getKey()+",";
					selectedUserNames += entry.getValue();		
				}
				txt_selectedusers.setText(selectedUserNames);
				break;
			default:
				
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
