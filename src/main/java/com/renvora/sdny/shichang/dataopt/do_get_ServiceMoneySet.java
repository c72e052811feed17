/*
 * Requests a list for the id held in ccid and converts each element of the reply's result array
 * into a WoDeDingYueBase. The finished list is handed over as dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.WoDeDingYueBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class do_get_ServiceMoneySet extends SdnyJsonBase {
	public String ccid;
	
	public do_get_ServiceMoneySet(){
		super("do_get_ServiceMoneySet");
	}
	@Override
	public boolean ParsReturnData() {
		boolean ret = false;
		dataMessage = new Message();
		// The list is published only after the loop ends. An empty array yields an empty list,
		// arg1 0 and true. A JSON error yields arg1 1, no obj and false.
		List<WoDeDingYueBase> datas = new ArrayList<WoDeDingYueBase>();
		try {
			JSONArray result = outJsonObject.getJSONArray("result");
			for (int i = 0; i <result.length(); i++) {
				JSONObject submit = result.getJSONObject(i);
				WoDeDingYueBase base = new WoDeDingYueBase();
				base.fromJson(submit);
				datas.add(base);
			}
			ret = true;
			dataMessage.arg1 = 0;
           	dataMessage.obj = datas;
		} catch (JSONException e1) {
			dataMessage.arg1 = 1;
			PrintUtils.printStackTrace(e1);
		}
		return ret;
	}
	@Override
    public void PacketData() {
		try {
			// ccid must be set before PacketData runs; it is added to optData ahead of the base
			// class's own packing.
			optData.put("ccid",ccid);
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
        super.PacketData();
    }
}
