/*
 * Fetches the hot-question list. The constructor gives the JSON request base its operation name
 * and endpoint, and PacketData adds no parameters. ParsReturnData turns each object of the
 * response's "result" array into a record and packs the outcome into dataMessage: arg1 0 with the
 * row list, or arg1 1 with recvString, which is what the list screen's handler checks.
 */
package com.renvora.jngs.changjianwenti;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getchangjianwentiData extends SdnyJsonBase {
	public ArrayList<singlechangjianwentidata> retRows = new ArrayList<singlechangjianwentidata>();
	public static String optString = "get_hotquestions";

	public String isreaded = "";

	public getchangjianwentiData() {
		super(optString);
		interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
	}

	@Override
	public boolean ParsReturnData() {
		boolean RetBool = false;
		dataMessage = new Message();
		if (outJsonObject != null) {
			try {			
				dataMessage = new Message();
			    JSONArray data = outJsonObject.getJSONArray("result");// 从对象中拿出result数组
			    for (int i = 0; i < data.length(); i++) {
			        JSONObject job = data.getJSONObject(i);// 遍历 jsonarray数组，把每一个对象转成数据项
			        singlechangjianwentidata dataitem = new singlechangjianwentidata();
			    	dataitem.fromJson(job);
					retRows.add(dataitem);	
					
				}
				RetBool = true;
                 
				dataMessage.arg1 = 0;
				dataMessage.obj = retRows;


			} catch (Exception ex) {
				// A missing "result" key or a malformed item ends up here, and any rows already
				// added to retRows are not sent.
				dataMessage.arg1 = 1;
				dataMessage.obj = recvString;
				LogUtil.e(LogTAG, ex.getMessage());
			}
		}
		return RetBool;
	}

	@Override
	public void PacketData() {
		// 不需要值
	}

}
