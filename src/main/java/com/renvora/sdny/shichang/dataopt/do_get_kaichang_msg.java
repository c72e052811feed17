/*
 * Requests an opening message without extra request fields and passes the msg string from the
 * reply's result object as dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

	public class do_get_kaichang_msg extends SdnyJsonBase {

	public do_get_kaichang_msg() {
		super("do_get_kaichang_msg");
	}


	@Override
	public void PacketData() {
		super.PacketData();
	}


	@Override
	public boolean ParsReturnData() {
		boolean ret = false;
		dataMessage = new Message();
		try {
			JSONObject result = outJsonObject.getJSONObject("result");
			// getString throws when msg is absent. That case returns false with arg1 left at its
			// default of 0 and obj null.
			String msg = result.getString("msg");
           	ret = true;
           	dataMessage.arg1 = 0;
           	dataMessage.obj = msg;

		} catch (JSONException e1) {
			PrintUtils.printStackTrace(e1);
		}
		return ret;
	}


}
