/*
 * Sends ccid with the base request fields and parses each element of the reply's result array into
 * a GongGaoBean. The list is published as dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.GongGaoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class do_get_gonggao_counts extends SdnyJsonBase {
	public String ccid;

	public do_get_gonggao_counts() {
		super("do_get_gonggao_counts");
	}

	@Override
	public boolean ParsReturnData() {
		boolean ret = false;
		dataMessage = new Message();
		List<GongGaoBean> datas = new ArrayList<GongGaoBean>();
		try {
			JSONArray result = outJsonObject.getJSONArray("result");
			// Example: a result array of four objects gives a four-item list with arg1 0 and true.
			// An empty array gives an empty list, not a failure.
			for (int i = 0; i < result.length(); i++) {
				JSONObject submit = result.getJSONObject(i);
				GongGaoBean base = new GongGaoBean();
				base.fromJson(submit);
				datas.add(base);
			}
			ret = true;
			dataMessage.arg1 = 0;
			dataMessage.obj = datas;
		} catch (JSONException e1) {
			// On a JSON error arg1 keeps its default of 0 and obj stays null; only the false
			// return marks the failure.
			PrintUtils.printStackTrace(e1);
		}
		return ret;
	}

	@Override
	public void PacketData() {
		super.PacketData();
		try {
			optData.put("ccid", ccid);
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}

	}
}
