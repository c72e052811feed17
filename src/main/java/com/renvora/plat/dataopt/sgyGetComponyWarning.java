/*
 * Fetches company warning records for "sgy_get_warning", or for the operation string passed to the
 * second constructor. PacketData sends the company name, XML type, index name, page, read_type and
 * organization as filters. ParsReturnData copies 17 string fields from each "result" element into
 * a singleComponyWarning added to retRows. Neither constructor sets interfaceUrl, so callers must
 * assign it or pass a URL to RunData(String).
 */
package com.renvora.plat.dataopt;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class sgyGetComponyWarning extends JsonBase {

	public String compidString = "";
	public String xml_type = "";
	public String indexname = ""; // 其他参数
	public String userid = "";
	/**
	 * Hides JsonBase.currentPage. The request therefore carries both "currentpage" (the base
	 * value, default "1") and "currentPage" (this field, default "").
	 */
	public String currentPage = "";
	public String warning_id = "";
	public String read_type = "";// 0：未读 1：已读 2：全部
	/**
	 * Reused for every row, so after parsing it refers to the last warning in retRows.
	 */
	public singleComponyWarning retComponyWarningInfo;
	public ArrayList<singleComponyWarning> retRows;

	public static String optString = "sgy_get_warning";

	public sgyGetComponyWarning() {
		super(optString);
	}

	public sgyGetComponyWarning(String _optstring) {
		super(_optstring);
	}

	@Override
	public boolean ParsReturnData() {
		boolean bResult = false;
		// Recreated on each parse, so rows from an earlier run are dropped rather than
		// accumulated.
		retRows = new ArrayList<singleComponyWarning>();
		if (outJsonObject != null) {
			try {
				// 获取预警列表
				JSONArray arrTmp = outJsonObject.getJSONArray("result");
				for (int i = 0; i < arrTmp.length(); i++) {
					JSONObject jobTmp = arrTmp.getJSONObject(i);
					retComponyWarningInfo = new singleComponyWarning();
					// getString throws when a key is missing. That ends the loop with the earlier
					// rows kept, and true is still returned because bResult is set after the
					// catch.
					retComponyWarningInfo.warning_id = jobTmp.getString("warning_id");
					retComponyWarningInfo.companytaxcode = jobTmp.getString("companytaxcode");
					retComponyWarningInfo.company_name = jobTmp.getString("company_name");
					retComponyWarningInfo.warningtime = jobTmp.getString("warningtime");
					retComponyWarningInfo.IndexSmallClass = jobTmp.getString("IndexSmallClass");
					retComponyWarningInfo.indexclass = jobTmp.getString("indexclass");
					retComponyWarningInfo.Indexname = jobTmp.getString("Indexname");
					retComponyWarningInfo.frequency = jobTmp.getString("frequency");
					retComponyWarningInfo.weightvalue = jobTmp.getString("weightvalue");
					retComponyWarningInfo.warningscore = jobTmp.getString("warningscore");
					retComponyWarningInfo.warningcount = jobTmp.getString("warningcount");
					retComponyWarningInfo.warningclass = jobTmp.getString("warningclass");
					retComponyWarningInfo.warningalertstate = jobTmp.getString("warningalertstate");
					retComponyWarningInfo.warningassessmentstate = jobTmp.getString("warningassessmentstate");
					retComponyWarningInfo.warningprojectstate = jobTmp.getString("warningprojectstate");
					retComponyWarningInfo.warningassessstate = jobTmp.getString("warningassessstate");
					retComponyWarningInfo.mark_type = jobTmp.getString("mark_type");

					retRows.add(retComponyWarningInfo);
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
			optData.put("COMPANYNAME", compidString);
			optData.put("XML_TYPE", xml_type); // 评分 或者 评估
			optData.put("Index_Name", indexname);
			optData.put("currentPage", currentPage);
			optData.put("read_type", read_type);
			optData.put("userarea", Const.curUserInfo.OrganizationId);
		} catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
		}
	}

	@Override
	public void prepareCustomData() {

	}
}
