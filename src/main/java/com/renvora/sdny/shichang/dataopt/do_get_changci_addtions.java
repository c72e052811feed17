/*
 * Requests the additions list without extra request fields and parses the reply's result array
 * into CzyqModel objects, which are passed on as dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.CzyqModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class do_get_changci_addtions extends SdnyJsonBase {

	public do_get_changci_addtions() {
		super("do_get_changci_addtions");

	}

	@Override
	public boolean ParsReturnData() {
		boolean ret = true;
		dataMessage = new Message();
		List<CzyqModel> datas = new ArrayList<CzyqModel>();
		try {
			JSONArray result = outJsonObject.getJSONArray("result");
			// An empty array does not count as an error here: ret stays true while arg1 becomes 1
			// and obj stays null, so callers must check arg1. Example: two elements give a
			// two-item list with arg1 0.
			if (result.length() > 0) {
				for (int i = 0; i < result.length(); i++) {
					JSONObject tmpObject = result
							.getJSONObject(i);
					CzyqModel base = new CzyqModel();
					base.fromJson(tmpObject);
					datas.add(base);
				}
				ret = true;
				dataMessage.arg1 = 0;
				dataMessage.obj = datas;
			} else {
				dataMessage.arg1 = 1;
			}
		} catch (JSONException e1) {
			dataMessage.arg1 = 1;
			PrintUtils.printStackTrace(e1);
			// A JSON error is the only path that returns false; arg1 is 1 and no list is set.
			ret = false;
		}
		return ret;
	}

	@Override
	public void PacketData() {
		super.PacketData();
	}
}
