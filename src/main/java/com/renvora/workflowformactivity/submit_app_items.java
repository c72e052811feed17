/*
 * Request object for the "submitTaskItems" operation on WorkFlowJsonBase. PacketData writes the
 * item list, taskcode and tcapid into optData; ParsReturnData reads result.id from the reply and
 * records the outcome in retStatus and dataMessage.
 */
package com.renvora.workflowformactivity;

import android.os.Message;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class submit_app_items extends WorkFlowJsonBase{
	public static String optString="submitTaskItems";
	public String app_parent = "";
	public int size = 0;
	public int retStatus = 1;
	public ArrayList<singleTaskItemDataInfo> taskItemDataInfos = new ArrayList<singleTaskItemDataInfo>();
	public String strTaskCode = "";
	public String tcapid;
	public int retnum;
	public submit_app_items() {
		super(optString);
	}

	@Override
	public boolean ParsReturnData() {
		boolean bRet = false;
		dataMessage = new Message();
		if(outJsonObject != null){
			try {
				 // optInt yields 0 when id is missing or not numeric, so only a missing "result"
				 // object throws here. A positive id sets retStatus to 0 and anything else to 1,
				 // yet arg1 stays 0 in both cases, so callers must check retStatus or obj to tell
				 // them apart.
				 retnum = outJsonObject.getJSONObject("result").optInt("id");
				if(retnum > 0 ){
					retStatus = 0;
				}else{
					retStatus = 1;
				}

				dataMessage.arg1 = 0;
				dataMessage.obj = retnum;
				bRet = true;
			} catch (Exception e) {
				LogUtil.e(LogTAG, e.getMessage());
				dataMessage.arg1 = 1;
				dataMessage.obj = retnum;
			}
		}else{
			dataMessage.arg1 = 1;
			dataMessage.obj = false;
		}
		return bRet;
	}

	@Override
	public void PacketData() {
		try {
			JSONArray itemsArrays = new JSONArray();
			for(int k = 0; k<taskItemDataInfos.size();k++) {
				// Items of type "6" are left out; an exception while building the array stops the
				// method before any key is put.
				if(!(taskItemDataInfos.get(k).item_type.equals("6"))) {
					Object objectobj = new JSONObject();
					itemsArrays.put(taskItemDataInfos.get(k).toJsonObject());
				}
			}

			optData.put("items",itemsArrays);
			optData.put("taskcode",strTaskCode);
			// Android's JSONObject.put removes the key for a null value, so an unset tcapid leaves
			// the key out of the request.
			optData.put("tcapid",tcapid);
			
		} catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
		}
	}

}
