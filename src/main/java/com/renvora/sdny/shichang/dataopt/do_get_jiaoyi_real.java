/*
 * Sends ccid with the base request fields and turns the reply's result array into WuZiBase
 * records. The records are passed as dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.WuZiBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class do_get_jiaoyi_real  extends SdnyJsonBase {

	public do_get_jiaoyi_real() {
		super("do_get_jiaoyi_real");
	}

	/**
	 * ccid is read by PacketData, so it must be set before the request is packed.
	 */
	public String ccid;
	public String equipmentid;

	@Override
	public void PacketData() {
		super.PacketData();
		try {
			optData.put("ccid", ccid);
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
			// Elements are parsed in order, and one bad element aborts the loop before any list is
			// published. An empty array still yields an empty list with arg1 0.
			for(int i=0;i<result.length();i++){
				JSONObject tmpObject = result.getJSONObject(i);
				WuZiBase base= new WuZiBase();
				base.fromJson(tmpObject);
				datas.add(base);
			}
            dataMessage.arg1 = 0;
            dataMessage.obj = datas;
			ret = true;
		} catch (JSONException e1) {
			PrintUtils.printStackTrace(e1);
			// A JSON error sets arg1 1 and returns false, leaving obj null.
			dataMessage.arg1 = 1;
		}
		return ret;
	}
}
