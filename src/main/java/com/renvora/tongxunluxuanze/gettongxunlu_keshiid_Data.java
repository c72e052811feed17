/*
 * Requests "query_users" for the current user's organization and parses the reply's "result" array
 * into singlekeshirenyuan_Data rows. The caller sets the handler, runs the request and reads
 * dataMessage: arg1 is 0 with the row list, or 1 with the raw reply text.
 */
package com.renvora.tongxunluxuanze;

import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.dataopt.JngsJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.tongxunlu.singlekeshirenyuan_Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取科室人的信息
 */
public class gettongxunlu_keshiid_Data extends JngsJsonBase
{
	public String officeid;//该部门下的用户
	public static String optString = "query_users";
	public gettongxunlu_keshiid_Data() {
		super(optString);
		interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
        // Sends the logged-in user's id with the request, taken from the current user info.
        strUserId = strUserId=Const.curUserInfo.UserId;
	}


	/**
	 * Never cleared, so parsing twice on one object appends the second set of rows to the first.
	 */
	public ArrayList<singlekeshirenyuan_Data> retRows = new ArrayList<singlekeshirenyuan_Data>();

	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();

		// A null JSON reply returns false before arg1 or obj are set.
		if (outJsonObject == null)//json数据为空
			return false;

		try {
			JSONArray jsonRows = this.outJsonObject.getJSONArray("result");

			for (int i = 0; i < jsonRows.length(); i++) {
				JSONObject jsonObject = jsonRows.getJSONObject(i);
				singlekeshirenyuan_Data einfo = new singlekeshirenyuan_Data();
				einfo.fromJson(jsonObject);

				retRows.add(einfo);
			}

			dataMessage.arg1 = 0;
			dataMessage.obj = this.retRows;

		} catch (Exception e) {
			dataMessage.arg1 = 1;
			dataMessage.obj = this.recvString;
			LogUtil.e(LogTAG, e.getMessage());
			return true;
		}

		return true;
	}
	@Override
	public void PacketData() {
		try {
			// Scopes the query to the current user's organization.
			optData.put("userarea", Const.curUserInfo.OrganizationId);
		} catch (Exception e) {
	            PrintUtils.printStackTrace(e);
		}
	}

}
