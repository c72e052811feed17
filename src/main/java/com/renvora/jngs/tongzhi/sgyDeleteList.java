/*
 * Sends the "delete_notify" operation for the notice id in real_id, posting to its own
 * interfaceJsonUrl through RunJsonData. ParsReturnData reports success when the reply's "result"
 * object carries a non-zero "id".
 */
package com.renvora.jngs.tongzhi;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class sgyDeleteList  extends SdnyJsonBase{
	
	public static String optString = "delete_notify";
	public ArrayList<singleLocalNotifyInfo> retRows = null;
	
	public String real_id = ""; 
	public String unit_select_type = "2";
	public String currentpage = "1";
	
	//接口url
	public String interfaceJsonUrl = "https://service.example/Interface/sgydatainterface.ashx";
	
	public sgyDeleteList() {
		super(optString);
		retRows = new ArrayList<singleLocalNotifyInfo>();
	}
	//解析返回数据
	@SuppressWarnings("deprecation")
	@Override
	public boolean ParsReturnData(){
		
		boolean bSuccess = false;
		if (this.outJsonObject != null) {
			try {
				JSONObject jsonObject = outJsonObject.getJSONObject("result");
				// optInt yields 0 for a missing or non-numeric "id", so such replies count as
				// failure, as does a reply without a "result" object.
				if(jsonObject.optInt("id")!=0){
					bSuccess = true;
				}
			} catch (Exception e) {
				LogUtil.e(LogTAG, e.getMessage());
			}
		}
		
		return bSuccess;
	}
				
	//拼装成json   POST数据包的入口函数
	@SuppressWarnings("deprecation")
	@Override
	public void PacketData(){
		try{
			// real_id should be set before the request is packed; otherwise the default empty
			// string is sent as nid.
			optData.put("nid", real_id);
		}
		catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
		}
	}
	
	public boolean RunJsonData() {
		// Posts to this class's interfaceJsonUrl rather than the base class's interfaceUrl.
		return RunData(interfaceJsonUrl);
	}
}
