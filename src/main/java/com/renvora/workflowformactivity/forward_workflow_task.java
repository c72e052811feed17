/*
 * Request object for the "forward_workflow_tasks" operation. The caller sets the public fields,
 * PacketData copies them into optData, and ParsReturnData reads result.id from the reply. A
 * positive id counts as success: it is kept in nRet and passed as the Message obj with arg1 0. A
 * zero or negative id, a missing reply or a parse failure gives arg1 1.
 */
package com.renvora.workflowformactivity;

import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import org.json.JSONObject;

/**
 * forward_workflow_task 类
 **/

public class forward_workflow_task extends WorkFlowJsonBase {
	public static String optString = "forward_workflow_tasks";

	public forward_workflow_task() {
		super(optString);
	}

	// 执行后会回传的数据
	public int nRet = 0;

	// 传递过去的参数
	public String strUserId = Const.curUserInfo.UserId;
	public String app_id = "";
	public String app_title = "";
	public String app_worktarget = "";
	public String comids = "0";
	public String app_order_date;
	public String app_content = "";
	public String navids = "";
	public String app_tcapid = "0";
	public String app_collectgid = "0";
	public String app_worktargetgroup = "";
	public String app_workstep;

	@Override
	public boolean ParsReturnData() {
		// A new Message is built for each parse, so every reply carries its own arg1 and obj.
		dataMessage = new Message();
		boolean blnRet = false;
		if (outJsonObject != null) {
			try {

				JSONObject resultObj = outJsonObject.getJSONObject("result");
				int retid = resultObj.getInt("id");
				nRet = retid;
				if (nRet > 0) {
					blnRet = true;
					dataMessage.arg1 = 0;
					dataMessage.obj = nRet;

				} else {
					// For an id of 0 or below, obj still carries that id, so the handler can read
					// it.
					dataMessage.arg1 = 1;
					dataMessage.obj = nRet;
				}

			} catch (Exception ex) {
				// If result or id is missing, nRet keeps its earlier value (0 for a new object)
				// and obj stays unset.
				dataMessage.arg1 = 1;
				LogUtil.e(LogTAG, ex.getMessage());
			}
		} else
			dataMessage.arg1 = 1;
		return blnRet;

	}

	@Override
	public void PacketData() {
		try {
			optData.put("app_id", app_id);
			optData.put("app_title", app_title);
			// app_worktarget is sent twice, under "app_receiverids" and under "app_worktarget".
			optData.put("app_receiverids", app_worktarget);
			optData.put("comids", comids);
			optData.put("app_order_date", app_order_date);
			optData.put("app_content", app_content);
			optData.put("nsrid", strUserId);
			optData.put("app_collectgid",app_collectgid);
			optData.put("app_tcapid",app_tcapid);
			optData.put("app_workstep",app_workstep);
			optData.put("app_worktargetgroup", app_worktargetgroup);
			optData.put("app_worktarget", app_worktarget);
		} catch (Exception e) {
			LogUtil.e(LogTAG,e.getMessage());
		}
	}
}
