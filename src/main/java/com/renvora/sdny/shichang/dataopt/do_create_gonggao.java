/*
 * Asks the server to generate the announcement for one session through "do_create_gonggao",
 * sending the session id. A reply id of exactly "1" counts as success, and any message text is
 * returned in dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【广告位申请】生成招商公告
 * */
public class do_create_gonggao extends SdnyJsonBase {

	/**
	 * 场次ID
	 * */
	public String ccid;// 场次ID

	public do_create_gonggao() {
		super("do_create_gonggao");

	}

	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();
		boolean boRet = true;
		try {
			JSONObject jo = outJsonObject.getJSONObject("result");
			String id = jo.getString("id");
			// Only the string "1" is success. For example, "0" or "2" gives arg1 1 and false.
			// optString returns "" when "msg" is absent instead of failing.
			if ("1".equals(id)) {
				boRet = true;
				dataMessage.arg1 = 0;
				dataMessage.obj =  jo.optString("msg");
			}else{
				boRet = false;
				dataMessage.arg1 = 1;
			}

		} catch (JSONException e) {
			// arg1 is not assigned on this path, so the false return is the signal.
			boRet = false;
			PrintUtils
					.printStackTrace(e);
		}

		return boRet;
	}

	@Override
	public void PacketData() {
		super.PacketData();

		try {
			optData.put("ccid", ccid);
		} catch (JSONException e) {
			PrintUtils
					.printStackTrace(e);
		}
	}
}
