/*
 * Requests notices without extra request fields and, when there are any, passes the raw result
 * JSONArray as dataMessage.obj without converting it into models.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;

import org.json.JSONArray;
import org.json.JSONException;

public class do_get_open_gonggao extends SdnyJsonBase{

	public do_get_open_gonggao() {
		super("do_get_open_gonggao");
	}

	@Override
	public boolean ParsReturnData() {
		boolean ret = true;
		dataMessage = new Message();
		try {
			JSONArray result = outJsonObject.getJSONArray("result");
			// An empty array returns true with arg1 1 and no obj. A JSON error returns false, also
			// with arg1 1.
			if (result.length()>0) {
				dataMessage.arg1 = 0;
				dataMessage.obj = result;
				ret = true;
			} else
				dataMessage.arg1 = 1;
		} catch (JSONException e) {
			dataMessage.arg1 = 1;
			ret = false;
		}
		return ret;
	}

	@Override
	public void PacketData() {


		super.PacketData();
	}

}
