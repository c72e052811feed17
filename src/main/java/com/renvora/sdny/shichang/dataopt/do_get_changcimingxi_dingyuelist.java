/*
 * Requests a list filtered by sp_ccbt for the logged-in user. Each element of the reply's result
 * array is parsed into a WuZiBase, and the list is delivered as dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.WuZiBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class do_get_changcimingxi_dingyuelist extends SdnyJsonBase{
	public String uid;
	public String sp_ccbt;

	public do_get_changcimingxi_dingyuelist() {
		super("do_get_changcimingxi_dingyuelist");
	}

	@Override
	public void PacketData() {
		super.PacketData();
		try {
			// The uid sent is read from Const.gz_userinfo at packing time, so a user must be
			// logged in before PacketData runs.
			optData.put("uid", Const.gz_userinfo.id);
			optData.put("sp_ccbt",sp_ccbt);
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}

	}

	@Override
	public boolean ParsReturnData() {
		boolean ret = false;
		dataMessage = new Message();
		List<WuZiBase> datas = new ArrayList<WuZiBase>();
		try {
			JSONArray result = outJsonObject.getJSONArray("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject submit = result.getJSONObject(i);
				WuZiBase base = new WuZiBase();
				base.fromJson(submit);
				datas.add(base);
			}
			ret = true;
			dataMessage.arg1 = 0;
			dataMessage.obj = datas;
		} catch (JSONException e1) {
			// On a JSON error only the stack trace is printed. arg1 keeps the Message default of 0
			// and obj stays null, so callers must rely on the false return.
			PrintUtils.printStackTrace(e1);
		}
		return ret;

	}
}
