/*
 * Queries operation "sgy_get_ifring" for one data type, sending strDataType as "signedtype" along
 * with the user's organization. It stores the integer at result.id in bIsAlarmRet.
 */
package com.renvora.plat.dataopt;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;

public class sgyGetIsAlarmData extends JsonBase {

	public static String optString = "sgy_get_ifring";
	public String strDataType = "0";			//0：领导日程，1：执法记录，2：通知公告，3：个人请假记录
	
	public String retDatasString = "";
	public int bIsAlarmRet;
	
	public sgyGetIsAlarmData(){
		super(optString);
		
		interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
	}

	@Override
	public boolean ParsReturnData()
	{
		boolean bResult = false;
		if(outJsonObject != null)
		{
			try
			{
				// optInt gives 0 when "id" is absent. A missing "result" makes optJSONObject
				// return null; the resulting exception is caught here and false is returned.
				bIsAlarmRet = outJsonObject.optJSONObject("result").optInt("id");
				bResult = true;
			}
			catch(Exception e){
				LogUtil.e(LogTAG, e.getMessage());
			}
		}
		
		return bResult;
	}

	@Override
	public void PacketData() {
		try{
			optData.put("signedtype", strDataType);
			optData.put("userarea", Const.curUserInfo.OrganizationId);
		}
		catch(Exception e){
			LogUtil.e(LogTAG, e.getMessage());
		}
	}
	@Override public void prepareCustomData() {	}
}
