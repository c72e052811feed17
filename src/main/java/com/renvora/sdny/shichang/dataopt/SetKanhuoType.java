/*
 * Sets the status of one viewing application through "do_set_khsq_status", sending the application
 * id, the new status and a check memo. The reply's "result" object is read into a singlefanhuidata
 * and returned in dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONException;
import org.json.JSONObject;

public class SetKanhuoType extends SdnyJsonBase {
	public String khid;// 看货申请ID
	/** 看货状态(操作类型) */
	public String khzt;

	/**
	 * Sent as "check_memo". When left null, put drops the key from the request.
	 */
	public String check_memo;

	public SetKanhuoType() {
		super("do_set_khsq_status");
	}

	@Override
	public void PacketData() {
		super.PacketData();
		try {
			optData.put("khid", khid);
			optData.put("khzt", khzt);
			optData.put("check_memo", check_memo);
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}

	}

	@Override
	public boolean ParsReturnData() {

		dataMessage = new Message();
		boolean ret;

		// Kept outside the try so it can be assigned to obj after the catch. The early return in
		// the catch leaves obj unset on failure.
		singlefanhuidata singledata = null;

		try {
			// A reply without a "result" object ends in arg1 1 and false.
			JSONObject jsonObj = outJsonObject.getJSONObject("result");// 取返回数据

			singledata = new singlefanhuidata();
			singledata.fromJson(jsonObj);
			dataMessage.arg1 = 0;// 通用正常与否标识位

			ret = true;

		} catch (JSONException e) {// 错误
			PrintUtils.printStackTrace(e);
			ret = false;
			dataMessage.arg1 = 1;
			return ret;
		}
		dataMessage.obj = singledata;// 取返回数据
		return ret;

	}
}
