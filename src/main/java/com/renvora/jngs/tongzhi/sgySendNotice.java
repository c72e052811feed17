/*
 * Sends a new notice ("sgy_send_notice") with title, content and a target object. transReceivers
 * builds the target from the keys of the selected groups and companies in notifyReceivers.
 * ParsReturnData treats the reply as successful when the first string of its "result" array
 * contains "ok:". No endpoint is set here, so the base class's interfaceUrl is used.
 */
package com.renvora.jngs.tongzhi;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class sgySendNotice  extends SdnyJsonBase{
	public static String optString = "sgy_send_notice";
	
	public NotifyReceivers	notifyReceivers;	//通知接受者
	public String notifyTitle 		= "";		//通知标题
	public String notifyContent		= "";		//通知正文内容
	
	public sgySendNotice() {
		super(optString);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean ParsReturnData() {
		boolean bSuccess = false;
		if(this.outJsonObject != null){
			try{
				JSONArray jsArray = this.outJsonObject.getJSONArray("result");
				// An empty or missing "result" array throws here and is caught, giving false.
				String idString = jsArray.getString(0);
				if(idString.contains("ok:")){
					bSuccess = true;
				}
			}catch(Exception ex){
				LogUtil.e(LogTAG, ex.getMessage());
				bSuccess = false;
			}
		}
		return bSuccess;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void PacketData() {
		try{
			optData.put("title", notifyTitle);	//通知标题
			optData.put("content",notifyContent);//正文内容
			//依加入分组
			JSONObject targetObject = transReceivers(notifyReceivers);
			optData.put("target", targetObject);
		}
		catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
		}
	}
	
	//将选中的分组和公司组装成目标节点
	public JSONObject transReceivers(NotifyReceivers inNotifyReceivers){
		JSONObject retObject = new JSONObject();

        JSONArray groupJsonArray = new JSONArray();
        JSONArray companyuserArray = new JSONArray();
        try {

            // Only map keys are sent and values are ignored; for example SelectedGroups
            // {"g1":"Team"} becomes "groups":["g1"].
            for (Map.Entry<String, String> tmpEntry : inNotifyReceivers.SelectedGroups.entrySet()) {
                groupJsonArray.put(tmpEntry.getKey());
            }
            retObject.put("groups", groupJsonArray);

            for (Map.Entry<String, String> tmpEntry : inNotifyReceivers.SelectedCompanys.entrySet()) {
                companyuserArray.put(tmpEntry.getKey());
            }
            // Both arrays are present even when empty, giving {"groups":[],"companys":[]} when
            // nothing is selected.
            retObject.put("companys", companyuserArray);

        } catch (JSONException e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
		return retObject;
	}
}
