/*
 * Requests the "sgy_get_local_notify" list with no extra parameters and parses each element of the
 * reply's "result" array into a singleLocalNotifyInfo. Parsed rows and the outcome are exposed
 * through retRows and dataMessage. The constructor sets the endpoint and runs the base class's
 * prepareCustomData once.
 */
package com.renvora.jngs.tongzhi;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/***************************************************
 * 获取本地通知
 * 
 ***************************************************/
public class sgyGetLocalNotifys extends SdnyJsonBase{
	public static String optString = "sgy_get_local_notify";	
	public String retDatasString = "";
	public String currentpage = "";//当前页码
	
	public ArrayList<singleLocalNotifyInfo> retRows;
	
	public sgyGetLocalNotifys() {
		super(optString);
		interfaceUrl = "https://service.example/Interface/sgydatainterface.ashx";
		retRows  = new ArrayList<singleLocalNotifyInfo>();
		super.prepareCustomData();
	}
	
	//解析返回数据
	@SuppressWarnings("deprecation")
	@Override
	public boolean ParsReturnData(){
		boolean bSuccess = false;
		dataMessage = new Message();
		// A null reply leaves dataMessage empty and returns false.
		if (this.outJsonObject != null) {
			try {
				JSONArray alljsonArr 	= outJsonObject.getJSONArray("result");//解析data
				
				for(int i=0;i<alljsonArr.length();i++){
					JSONObject jsonobject = alljsonArr.getJSONObject(i);
				
					singleLocalNotifyInfo single_data = new singleLocalNotifyInfo();
					// optString is used so a missing key yields an empty string instead of
					// aborting the whole list.
					single_data.id = jsonobject.optString("id");
					single_data.name = jsonobject.optString("name");
					single_data.navtitle = jsonobject.optString("navtitle");
					single_data.postdate = jsonobject.optString("postdate");
					// The server key "isread" is stored in hasread, replacing its default "0"; a
					// missing key leaves it empty.
					single_data.hasread = jsonobject.optString("isread");
					single_data.readcount = jsonobject.optString("readcount");
					
					// retRows is not cleared here, so a second parse on the same object appends to
					// the first.
					retRows.add(single_data);
				}
				
				dataMessage.arg1 = 0;
				dataMessage.obj = retRows;
				// Success is set only after every element parsed; a malformed element gives arg1
				// 1, obj set to the raw reply, and false.
				bSuccess = true;
			} catch (Exception e) {
				dataMessage.arg1 = 1;
				dataMessage.obj = recvString;
				LogUtil.e(LogTAG, e.getMessage());
			}
		}
		return bSuccess;
	}

	
	//拼装成json   POST数据包的入口函数（无额外参数）
	@SuppressWarnings("deprecation")
	@Override
	public void PacketData(){
	}
}
