/*
 * Requests the list of users followed by a given user and turns the JSON reply into row objects
 * for a list screen. The caller sets uid and dataHandler, then starts the request. PacketData
 * copies uid into the outgoing data, and ParsReturnData reads the reply's "result" array into
 * retRows. On success the message carries arg1 0 and the row list; on a parse error it carries
 * arg1 1 and the raw reply text.
 */
package com.renvora.sdny.myguanzhuuser;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.myfensi.singleyonghudata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取关注的用户列表
 *
 */
public class getwodeguanzhuData extends SdnyJsonBase {
	public static String optString = "get_userguanzhu_list";
	public String uid = "";
	public String policy_type = "";
	public ArrayList<singleyonghudata> retRows;
	
	public getwodeguanzhuData() {
		super(optString);
		this.interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
		retRows = new ArrayList<singleyonghudata>();
	}
	@Override
	public boolean ParsReturnData() {
		boolean bRet = false;
		dataMessage = new Message();
        if (null != this.outJsonObject) {
        	 try {
                 dataMessage = new Message();
                 JSONArray resultArray = this.outJsonObject.getJSONArray("result");
                 // Each array element becomes one row through fromJson, kept in server order. An
                 // empty array still counts as success and delivers an empty list.
                 for (int i = 0 ; i < resultArray.length() ; i++){
                	 JSONObject jsonObj = resultArray.getJSONObject(i);
                     singleyonghudata rowData = new singleyonghudata();
                     rowData.fromJson(jsonObj);
                     retRows.add(rowData);
                 }
                 bRet = true;
                 dataMessage.arg1 = 0;
                 dataMessage.obj = retRows;
                 bRet = true;
             }
             catch (Exception e) {
                 dataMessage.arg1 = 1;
                 dataMessage.obj = this.recvString;

                 LogUtil.e(this.LogTAG, e.getMessage());
             }
		}
		return bRet;
	
	}

	@Override
	public void PacketData() {
		this.strUserId = uid;
		try {
			// The same uid also goes into strUserId above; only "uid" is added to the request body
			// here.
			optData.put("uid", uid);
			
		}
		catch (Exception e) {
			PrintUtils.printStackTrace(e);
		}
	
	}
	

}
