/*
 * Requests the industry type list through the get_hangye_leixing operation and turns the "result"
 * JSON array into singlehangyeleixingdata objects for the handler the caller sets.
 */
package com.renvora.jngs.hangyeleixing;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class gethangyeleixingData extends SdnyJsonBase {
	public ArrayList<singlehangyeleixingdata> retRows;
	public static String optString = "get_hangye_leixing";

	public gethangyeleixingData() {
		super(optString);
		// 网络连接
		interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
		retRows = new ArrayList<singlehangyeleixingdata>();
	}

	@Override
	public void PacketData() {

	}

	/**
	 * On success sets arg1 to 0 with the row list in obj and returns true; if any row fails to
	 * parse, arg1 becomes 1, obj holds the raw reply text, and it returns false. A null reply also
	 * returns false.
	 */
	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();
		if (outJsonObject != null) {
			try {
				dataMessage = new Message();
				JSONArray item = outJsonObject.getJSONArray("result");
				for (int i = 0; i < item.length(); i++) {
					JSONObject obj = item.getJSONObject(i);
					singlehangyeleixingdata getRows = new singlehangyeleixingdata();
					getRows.fromJson(obj);
					retRows.add(getRows);
				}
				dataMessage.arg1 = 0;
				dataMessage.obj = retRows;
				return true;
			} catch (Exception e) {
				dataMessage.arg1 = 1;
				dataMessage.obj = recvString;
				LogUtil.e(LogTAG, e.getMessage());
			}
		}
		return false;
	}
}
