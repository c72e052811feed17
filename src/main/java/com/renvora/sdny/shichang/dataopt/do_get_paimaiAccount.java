/*
 * Requests account details for ccid and hands back only the first object of the reply's result
 * array as dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class do_get_paimaiAccount extends SdnyJsonBase {
	public String ccid;
	public do_get_paimaiAccount(){
		super("do_get_paimaiAccount");
	}
	
	@Override
	public boolean ParsReturnData() {
		boolean ret = true;
		dataMessage = new Message();
		try {
			JSONArray result = outJsonObject.getJSONArray("result");
			// getJSONObject(0) throws on an empty array, so an empty reply returns false with arg1
			// 1. Any elements after the first are ignored.
			dataMessage.obj = result.getJSONObject(0);
           	dataMessage.arg1 = 0;
		} catch (JSONException e1) {
			ret=false;
			dataMessage.arg1 = 1;
			PrintUtils.printStackTrace(e1);
		}
		return ret;
	}

	@Override
	public void PacketData() {
		super.PacketData();
		try {
			// ccid must be set before PacketData runs and is added after the base fields.
			optData.put("ccid", ccid);
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
		
	}
}
