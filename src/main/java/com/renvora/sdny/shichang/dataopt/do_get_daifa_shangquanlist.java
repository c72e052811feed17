/*
 * Requests a list without extra request fields and turns every element of the reply's result array
 * into a SelectSahngquanBean, published as dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.SelectSahngquanBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class do_get_daifa_shangquanlist extends SdnyJsonBase {

	public do_get_daifa_shangquanlist() {
		super("do_get_daifa_shangquanlist");
	}

	@Override
	public boolean ParsReturnData() {
		boolean ret = false;
		dataMessage = new Message();
		List<SelectSahngquanBean> datas = new ArrayList<SelectSahngquanBean>();
		try {
			JSONArray result = outJsonObject.getJSONArray("result");
			// An empty array still succeeds, with an empty list, arg1 0 and true.
			for (int i = 0; i < result.length(); i++) {
				JSONObject submit = result.getJSONObject(i);
				SelectSahngquanBean base = new SelectSahngquanBean();
				base.fromJson(submit);
				datas.add(base);
			}
			ret = true;
			dataMessage.arg1 = 0;
			dataMessage.obj = datas;
		} catch (JSONException e1) {
			// On a JSON error arg1 stays at the Message default of 0 and obj at null, so only the
			// false return marks the failure.
			PrintUtils.printStackTrace(e1);
		}
		return ret;
	}
	@Override
	public void PacketData() {

		super.PacketData();
	}
	

	
}
