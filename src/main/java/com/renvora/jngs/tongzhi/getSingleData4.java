/*
 * Builds and parses the "sgy_get_hastaskhis" request on top of SdnyJsonBase. The constructor fixes
 * the endpoint and creates an empty retRows. PacketData adds a fixed page and state to optData.
 * ParsReturnData turns the "result" array into singledata rows and wraps them, or the raw reply,
 * in dataMessage.
 */
package com.renvora.jngs.tongzhi;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*******************************************************
 * 任务跟踪
 */
public class getSingleData4 extends SdnyJsonBase {
	
	public static String optString = "sgy_get_hastaskhis";
	public String           nid;                //条件
	/**
	 * Refers to the most recently parsed row after a parse.
	 */
	public singledata single_data = null;			//实例化结果
	public ArrayList<singledata> retRows = null;	//数组结果集合
	
	public getSingleData4() {
		super(optString);
		interfaceUrl = "https://service.example/Interface/sgydatainterface.ashx";
		
		retRows = new ArrayList<singledata>();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void PacketData(){
		try{
			// Always requests page "1" with state "2"; no other page or state can be asked for.
			optData.put("currentpage","1");//第一次加载第一页
			optData.put("state","2");
		}
		catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
		}
	}
	
	//解析返回数据；只要有返回对象即视为已处理，解析结果由arg1区分
	@SuppressWarnings("deprecation")
	@Override
	public boolean ParsReturnData(){
		boolean bSuccess = false;
		dataMessage = new Message();
		if (this.outJsonObject != null) {
			try {
				JSONArray alljsonArr 	= outJsonObject.getJSONArray("result");//解析data
				
				// getString throws when any listed key is missing, jumping to the catch; rows
				// added before the failing element stay in retRows.
				for(int i=0;i<alljsonArr.length();i++){
					JSONObject jsonobject = alljsonArr.getJSONObject(i);
				
					single_data = new singledata();
					
					single_data.revname = jsonobject.getString("revname");
					single_data.app_receiverids = jsonobject.getString("app_receiverids");
					single_data.nsrid = jsonobject.getString("nsrid");
					single_data.app_workstep = jsonobject.getString("app_workstep");
					single_data.app_title = jsonobject.getString("app_title");
					single_data.app_date = jsonobject.getString("app_date");
					single_data.app_order_date = jsonobject.getString("app_order_date");
					single_data.app_content = jsonobject.getString("app_content");
					
					// This class does not clear retRows, so each successful parse appends to the
					// rows of earlier ones.
					retRows.add(single_data); 
				}
				
				// arg1 0 means obj holds the parsed list; arg1 1 means parsing failed and obj
				// holds the raw reply text.
				dataMessage.arg1 = 0;
				dataMessage.obj = retRows;
			} catch (Exception e) {
				dataMessage.arg1 = 1;
				dataMessage.obj = recvString;
				LogUtil.e(LogTAG, e.getMessage());
			}
			// True whenever a reply object exists, even if parsing failed; false only when
			// outJsonObject is null, leaving dataMessage with no payload.
			bSuccess = true;
		}
		return bSuccess;
	}
}
