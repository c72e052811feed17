/*
 * Adds or updates qualification entries for one certification record through "do_add_zizhi".
 * PacketData sends the JSON text in zizhi_ids and the record id. ParsReturnData returns the
 * reply's id string in dataMessage.obj with arg1 0, or arg1 1 when the reply cannot be read.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class doAddAndUpdateXZZiZhi extends SdnyJsonBase {

	/**
	 * 所属认证表记录ID,zizhi_ids中是需要修改还是添加的
	 * */
	public String renzheng_logid;//认证ID
	
	/**
	 * zizhi_ids json形式数据
	 * 添加 [{"zizhi_id":"1","renzhengbiaoid":""},{"zizhi_id":"2","renzhengbiaoid":""}]
	 *  修改 [{"id":"201","zizhi_id":"1"},{"id":"202","zizhi_id":"2"}]
	 * */
	public String zizhi_ids;//资质IDS 
		
	public doAddAndUpdateXZZiZhi() {
		super("do_add_zizhi");
	}

	@Override
	public void PacketData() {
		super.PacketData();

		try {
			// zizhi_ids is a String, so the JSON text is sent as a string value, not as a nested
			// array.
			optData.put("zizhi_ids", zizhi_ids);
			optData.put("renzheng_logid", renzheng_logid);
			

		} catch (JSONException e) {
			PrintUtils
					.printStackTrace(e);
		}
	}

	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();

		// Starts true, and only the catch clears it.
		boolean boRet = true;
		try {
			JSONObject resultjo = outJsonObject.getJSONObject("result");
			// Any non-empty or empty id string counts as success. Only a missing "result" or "id"
			// makes this a failure.
			String stdID = resultjo.getString("id");

			dataMessage.arg1 = 0;
			dataMessage.obj = stdID;

		} catch (JSONException e) {
			boRet = false;

			dataMessage.arg1 = 1;
			PrintUtils
					.printStackTrace(e);
		}
		return boRet;
	}
}
