/*
 * Requests the logged-in user's list and parses each element of the reply's result array into a
 * WoDeDingYueBase, delivered as dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.WoDeDingYueBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class do_get_dingyue extends SdnyJsonBase {
	public String uid;
	
	public do_get_dingyue(){
		super("do_get_dingyue");
	}
	@Override
	public boolean ParsReturnData() {
		boolean ret = false;
		dataMessage = new Message();
		List<WoDeDingYueBase> datas = new ArrayList<WoDeDingYueBase>();
		try {
			JSONArray result = outJsonObject.getJSONArray("result");
			// If any element is not an object, the whole parse stops. obj is set only after the
			// loop, so a partly filled list is never published.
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
			// On a JSON error arg1 keeps its default of 0 and obj stays null; the false return is
			// the only failure signal.
			PrintUtils.printStackTrace(e1);
		}
		return ret;
	}
	@Override
    public void PacketData() {
        super.PacketData();
        try {
			// The uid comes from Const.gz_userinfo at packing time and is added after the base
			// fields.
			optData.put("uid",Const.gz_userinfo.id);
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
	}
}
