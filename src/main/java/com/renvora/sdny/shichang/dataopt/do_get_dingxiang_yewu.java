/*
 * Requests dxYwModel records without extra request fields and passes them, in reply order, as
 * dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.dxYwModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class do_get_dingxiang_yewu  extends SdnyJsonBase {

	public do_get_dingxiang_yewu() {
		super("do_get_dingxiang_yewu");

	}
	@Override
	public boolean ParsReturnData() {
		boolean ret = false;
		dataMessage = new Message();
		List<dxYwModel> datas = new ArrayList<dxYwModel>();
		try {
			JSONArray result = outJsonObject.getJSONArray("result");
			// Only a non-empty array counts as success. Example: one element gives a one-item
			// list, arg1 0 and true. An empty array gives arg1 1 and false, the same outcome as a
			// parse error, so callers cannot tell the two apart.
			if (result!=null&&result.length() > 0) {
				for (int i = 0; i < result.length(); i++) {
					JSONObject tmpObject = result
							.getJSONObject(i);
					dxYwModel base = new dxYwModel();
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
		}
		return ret;
	}

	@Override
	public void PacketData() {
		super.PacketData();
	}
}
