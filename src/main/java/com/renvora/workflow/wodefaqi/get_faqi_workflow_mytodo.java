/*
 * Request object for the "get_workflow_mytodo" operation, which returns task lists. Callers set
 * the public fields before starting it. PacketData copies those fields into optData.
 * ParsReturnData turns the reply's "result" array into single_renwuapplication objects and stores
 * them in dataMessage, with arg1 set to 0 on success and 1 on failure, which is the shape the
 * activity's handler reads.
 */
package com.renvora.workflow.wodefaqi;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;
import com.renvora.workflow.single_renwuapplication;

import java.util.ArrayList;

import org.json.JSONArray;

public class get_faqi_workflow_mytodo  extends WorkFlowJsonBase {
	public static String optString = "get_workflow_mytodo";// 获取我发起的、我的已办、我的待办
	public String app_worktarget = "";
	public int pageindex = 0;
	public String starttimestring = "";
	public String endtimestring = "";
	public String tasktitlestring = "";
	public String app_userid = "";
	public String app_tcapid;
	public String app_workstatus;
	public String bypage = "0";
	public String tcap_class;
	public String tcap_group;
	public ArrayList<single_renwuapplication> retData = new ArrayList<single_renwuapplication>();  //返回的任务列表

	public get_faqi_workflow_mytodo() {
		super(optString);
		this.strUserId = Const.gz_userinfo.id;
		this.interfaceUrl= "https://oa.example/oainterface/Interface/jsoninterface.ashx";
	}


	@Override
	public boolean ParsReturnData(){
		this.dataMessage = new Message();

		if (this.outJsonObject != null) {
			try {
				// optJSONArray returns null when "result" is absent or is not an array; the length
				// call then throws, and the catch reports failure with arg1 1. An empty array
				// counts as success and yields an empty list.
				JSONArray dataArray = this.outJsonObject.optJSONArray("result");
				int dataSize = dataArray.length();
				for (int i=0;i<dataSize;i++){
					single_renwuapplication tempclass = new single_renwuapplication();
					tempclass.fromJson(dataArray.optJSONObject(i));
					retData.add(tempclass);
				}

				this.dataMessage.arg1 = 0;
				this.dataMessage.arg2 = this.pageindex;
				this.dataMessage.obj = retData;
				return true;
			} catch (Exception ex) {
				this.dataMessage.arg1 = 1;
				this.dataMessage.arg2 = pageindex;
				LogUtil.e(LogTAG, ex.getMessage());
			}
		} else {
			// A reply that could not be read at all is also reported as failure (arg1 1), with obj
			// left null.
			this.dataMessage.arg1 = 1;
		}
		return false;
	}


	@Override
	public void PacketData() {
		try {
			// uid comes from the signed-in user, separately from the app_userid the caller sets.
			optData.put("uid", Const.gz_userinfo.id);
			optData.put("app_tcapid", this.app_tcapid);
			optData.put("app_userid", this.app_userid);

			optData.put("app_workstatus", this.app_workstatus);
			optData.put("app_worktarget", this.app_worktarget);

			optData.put("bypage", this.bypage);
			optData.put("tcap_group",this.tcap_group);
			optData.put("tcap_class",this.tcap_class);

		}
		catch (Exception ex) {
			LogUtil.e(LogTAG, ex.getMessage());
		}
	}

}
