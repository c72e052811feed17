/*
 * Records a click on one announcement through "do_add_gonggaoclicks", sending its id.
 * ParsReturnData expects a "result" array and returns it in dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class do_add_gonggaoclicks extends SdnyJsonBase {

	public String gonggao_id;// 公告ID
	
	public do_add_gonggaoclicks() {
		super("do_add_gonggaoclicks");

	}

	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();
		boolean boRet = true;
		try {
			JSONArray jo = outJsonObject.getJSONArray("result");
			// An empty array sets arg1 1 while the method still returns true. The return value
			// therefore reports only whether the reply parsed, and arg1 reports whether data came
			// back.
			if (jo.length()>0) {
				dataMessage.arg1 = 0;
				dataMessage.obj = jo;
			}else{
				dataMessage.arg1 = 1;
			}

		} catch (JSONException e) {
			// No stack trace is printed on this path.
			boRet = false;
			dataMessage.arg1 = 1;
		}

		return boRet;
	}

	@Override
	public void PacketData() {
		super.PacketData();

		try {

			optData.put("gonggao_id", gonggao_id);

		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
	}
}
