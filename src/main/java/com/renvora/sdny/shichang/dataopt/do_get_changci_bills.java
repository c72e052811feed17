/*
 * Requests bills for the id in ccid and builds one FaPiaoModel per element of the reply's result
 * array. isdaohuo is never sent to the server; it is only copied onto each parsed model, so the
 * caller's value travels with the results.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.FaPiaoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class do_get_changci_bills extends SdnyJsonBase {
	
	public String ccid;
	public String isdaohuo;

	public do_get_changci_bills() {
		super("do_get_changci_bills");

	}

	@Override
	public boolean ParsReturnData() {
		boolean ret = true;
		dataMessage = new Message();
		List<FaPiaoModel> datas = new ArrayList<FaPiaoModel>();
		try {
			JSONArray result = outJsonObject.getJSONArray("result");
			// An empty array keeps ret true but sets arg1 1 and no list. Example: three elements
			// with isdaohuo "1" give three models, each carrying "1", with arg1 0.
			if (result.length() > 0) {
				for (int i = 0; i < result.length(); i++) {
					JSONObject tmpObject = result
							.getJSONObject(i);
					FaPiaoModel base = new FaPiaoModel();
					base.fromJson(tmpObject);
					base.isdaohuo= isdaohuo;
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
			// A JSON error sets arg1 1 and returns false, and any models built so far are dropped.
			ret = false;
		}
		return ret;
	}

	@Override
	public void PacketData() {
		super.PacketData();
		try {
			optData.put("ccid",ccid);
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
		
	}
}
