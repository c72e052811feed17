/*
 * Sends sp_ccjssj along with the base request fields and hands back the reply's result object
 * unparsed as dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class do_get_changci_availableTime extends SdnyJsonBase {



	public do_get_changci_availableTime() {
		super("do_get_changci_availableTime");
	}
	
	/**
	 * Read by PacketData, so it must be assigned before the request is packed. It is put after the
	 * base class's own fields.
	 */
	public String sp_ccjssj;
	@Override
	public void PacketData() {
		super.PacketData();
		try {
			optData.put("sp_ccjssj", sp_ccjssj);
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}

	}


	@Override
	public boolean ParsReturnData() {
		boolean ret = false;
		dataMessage = new Message();
		JSONObject result;
		try {
			result = outJsonObject.getJSONObject("result");
			dataMessage.arg1 = 0;
			dataMessage.obj = result;
			ret = true;
		} catch (JSONException e1) {
			// A missing or non-object result leaves obj null, sets arg1 1 and returns false.
			PrintUtils.printStackTrace(e1);
			dataMessage.arg1 = 1;
		}

		return ret;
	}
}
