/*
 * Sends the "post_notify" operation with title, content and an id string taken from navtitle,
 * navcontent and navids. The constructor points the base class's endpoint at the service and runs
 * the base prepareCustomData once; the empty override keeps later calls from doing anything.
 * ParsReturnData stores the reply's "result.id" in nRet and reports success when it is positive.
 */
package com.renvora.jngs.tongzhi;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***************************************************
 * 发送分发通知
 */
public class sgySendNoticeSend extends SdnyJsonBase {
	public static String optString = "post_notify";		//操作码

	/**
	 * Typed as com.renvora.plat.dataopt.NotifyReceivers, while transReceivers takes this package's
	 * NotifyReceivers, so the field cannot be passed to it directly.
	 */
	public com.renvora.plat.dataopt.NotifyReceivers notifyReceivers;			//通知接受者
	
	public String navtitle	="";		//通知标题
	public String navcontent="";		//通知内容
	public String navids = "";
	
	/**
	 * Holds the id from the last reply that had one; a reply without an id leaves the previous
	 * value, initially 0.
	 */
	public int nRet = 0;  //返回值
	/**
	 * This field hides the base class's interfaceUrl; in this class the plain name means this
	 * field, which the shown code never sets.
	 */
	public String interfaceUrl;    //接口地址
	
	@Override
	public void prepareCustomData() {
	}
	
	public sgySendNoticeSend() {
		super(optString);
		// super. is required to reach the base field past the hiding declaration above.
		super.interfaceUrl = "https://service.example/Interface/sgydatainterface.ashx";
		//操作用户信息
		super.prepareCustomData();
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean ParsReturnData() {
		// Unlike the list requests, no arg1 or obj is set, so callers only learn the outcome from
		// the return value and nRet.
		dataMessage = new Message();
		boolean bSuccess = false;
		if (this.outJsonObject != null) {
			try {
				JSONObject obj 	= outJsonObject.getJSONObject("result");//解析
				
				nRet = obj.getInt("id");
				
				// For example an id of 15 gives true; 0 or a negative id gives false.
				if (nRet > 0)
				{
					bSuccess = true;
				}
			} catch (Exception e) {
				LogUtil.e(LogTAG, e.getMessage());
			}
		}
		return bSuccess;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void PacketData() {
		try{
			optData.put("navtitle", navtitle);
			optData.put("navcontent", navcontent);
			// navids is sent as one string exactly as the caller built it.
			optData.put("navids", navids);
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

            // Only keys are sent; an empty selection still yields an empty "groups" and "companys"
            // array.
            for (Map.Entry<String, String> tmpEntry : inNotifyReceivers.SelectedGroups.entrySet()) {
                groupJsonArray.put(tmpEntry.getKey());
            }
            retObject.put("groups", groupJsonArray);

            for (Map.Entry<String, String> tmpEntry : inNotifyReceivers.SelectedCompanys.entrySet()) {
                companyuserArray.put(tmpEntry.getKey());
            }
            retObject.put("companys", companyuserArray);

        } catch (JSONException e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
		
		return retObject;
	}
}
