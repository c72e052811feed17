/*
 * Sends a save or update of one reimbursement workflow task and reads back its id. PacketData
 * turns items (skipping item_type "6") and tcap_nodes into JSON arrays and adds them with the
 * scalar form fields to optData. ParsReturnData treats a positive result.id as success, keeping it
 * in nRet and dataMessage.obj. Any other value, or any parse error, gives arg1 = 1 and obj = 0.
 */
package com.renvora.workflow.wodebaoxiao;

import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;
import com.renvora.workflowformactivity.baoxiaoItemData;
import com.renvora.workflowformactivity.singleTaskItemDataInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class baoxiao_updata_workflow extends WorkFlowJsonBase {
	public static String optString = "update_workflow_task";

	public String uid = "";
	public String app_title = "";
	public String app_content = "";
	public String app_receiverids = "";

	public String app_tcapid = "0";
	public String app_id = "0";
	public String app_worktarget = "0";
	public String app_remark = "";
	public String app_remark1 = "";
	public String app_worktargetgroup = "";
	public String processstatus = "";
	public String gonodeid = "";

	/**
	 * Each node is sent through its own toJsonObject in list order under "tcap_nodes".
	 */
	public List<baoxiaoItemData> tcap_nodes = new ArrayList<>();

	/**
	 * Every element needs a non-null item_type, because PacketData calls equals on it.
	 */
	public ArrayList<singleTaskItemDataInfo> items = new ArrayList<singleTaskItemDataInfo>();// 把所有的工作流信息都放到这个域中。

	public String comids = "0";
	public String app_collectgid = "0";
	public String tcapid;  						// 主表信息
	public String strUserId; // 操作人员标识
	public String app_workstep;
	public String app_chaosong;
	public String app_order_date;
	public String isdaibaoxiao;

	public baoxiao_updata_workflow() {
		super(optString);
		this.interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
	}

	/**
	 * Holds the id from the last successful read; it keeps its earlier value when the reply is
	 * null or "result"/"id" cannot be read.
	 */
	public int nRet = 0;

	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();

		// On a null reply, obj is left null, unlike the other failure paths, which set it to 0.
		if (this.outJsonObject == null) {
			dataMessage.arg1 = 1;
			return false;
		}

		try {
			JSONObject appbaseinfo = this.outJsonObject
					.getJSONObject("result");
			// getInt throws when "id" is missing or not numeric, which leads to the failure path.
			// Example: {"result":{"id":57}} gives arg1 0 and obj 57; an id of 0 or below is a
			// failure.
			nRet = appbaseinfo.getInt("id");
			if (nRet > 0) {
				dataMessage.arg1 = 0;
				dataMessage.obj = nRet;
				return true;
			} else {
				dataMessage.arg1 = 1;
				dataMessage.obj = 0;
				return false;
			}
		} catch (Exception e) {
			dataMessage.arg1 = 1;
			dataMessage.obj = 0;
			LogUtil.e(LogTAG, e.getMessage());
		}

		return false;
	}

	@Override
	public void PacketData() {
		try {

			JSONArray taskItemArray = new JSONArray();
			JSONArray taskNodeArray = new JSONArray();
			JSONObject jsonObject = null;

			// 类型为"6"的项不提交
			for (int i = 0; i < items.size(); i++) {
				jsonObject = new JSONObject();
				// A null item_type throws here and jumps to the catch, and since every optData put
				// comes after both loops, nothing at all is added to optData.
				if (items.get(i).item_type.equals("6")) {
					continue;
				}
				jsonObject = items.get(i).toJsonObject();
				taskItemArray.put(jsonObject);
			}

			for (int i = 0; i < tcap_nodes.size(); i++) {// tcap_nodes

				jsonObject = new JSONObject();
				jsonObject = tcap_nodes.get(i).toJsonObject();
				taskNodeArray.put(jsonObject);
			}

			// The arrays are added only after both loops finish, so optData never holds a
			// half-built item list.
			this.optData.put("items", taskItemArray);
			this.optData.put("tcap_nodes", taskNodeArray);
			this.optData.put("uid", uid);
			this.optData.put("app_id", app_id);
			this.optData.put("app_title", app_title);
			this.optData.put("app_receiverids", app_receiverids);
			this.optData.put("comids", comids);
			this.optData.put("app_order_date",app_order_date);
			this.optData.put("app_content", app_content);
			this.optData.put("app_wortarget", app_worktarget);// 目标类别
			this.optData.put("app_collectgid", app_collectgid);
			this.optData.put("app_tcapid", app_tcapid);
			this.optData.put("app_workstep", app_workstep);
			// The two remark fields go out under the keys app_retremark and app_retremark1.
			this.optData.put("app_retremark", app_remark);
			this.optData.put("app_retremark1", app_remark1);
			this.optData.put("app_worktargetgroup", app_worktargetgroup);
			this.optData.put("processstatus", processstatus);
			this.optData.put("gonodeid", gonodeid); // 审批通过节点id
			this.optData.put("app_chaosong", app_chaosong);
			this.optData.put("isdaibaoxiao", isdaibaoxiao); // 判断是否代报销单子
		} catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
		}

	}
}
