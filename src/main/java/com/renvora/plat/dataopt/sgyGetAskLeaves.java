/*
 * Fetches the current user's leave records for "sgy_get_self_askleaves" and turns each element of
 * the "result" array into a singleAskLeaveInfo in retRows. The constructor fixes the OA interface
 * URL and user id; PacketData adds action_type and the user's organization.
 */
package com.renvora.plat.dataopt;

import com.renvora.plat.data.Const;
import com.renvora.plat.data.singleAskLeaveInfo;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class sgyGetAskLeaves extends JsonBase {

	public static String optString = "sgy_get_self_askleaves";
	public String action_type = "1";
	public ArrayList<singleAskLeaveInfo> retRows;

	public sgyGetAskLeaves() {
		super(optString);
		interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
		retRows = new ArrayList<singleAskLeaveInfo>();
		strUserId = Const.curUserInfo.UserId;
	}

	@Override
	public boolean ParsReturnData() {
		boolean bResult = false;
		if (outJsonObject != null) {
			try {
				// 获取请假列表
				JSONArray arrTmp = outJsonObject.getJSONArray("result");
				// Rows are appended to a list created once per instance, so repeated RunData calls
				// accumulate entries. A parse error stops the loop, but the rows read so far are
				// kept and true is still returned.
				for (int i = 0; i < arrTmp.length(); i++) {
					JSONObject jobTmp = arrTmp.getJSONObject(i);
					singleAskLeaveInfo singleleaveinfo = new singleAskLeaveInfo();
					singleleaveinfo.fromJson(jobTmp);
					retRows.add(singleleaveinfo);
				}
			} catch (Exception e) {
				LogUtil.e(LogTAG, e.getMessage());
			}

			bResult = true;
		}
		return bResult;
	}

	@Override
	public void PacketData() {
		try {
			optData.put("action_type", action_type);
			optData.put("userarea", Const.curUserInfo.OrganizationId);
		} catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
		}
	}

	@Override
	public void prepareCustomData() {
	}
}
