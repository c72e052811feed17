/*
 * Changes the status of one trade record through "do_set_jiaoyi_status", sending the trade id and
 * the target status. The reply's "result" object is read into a singlefanhuidata and handed back
 * in dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONException;
import org.json.JSONObject;

public class SetJiaoYiType extends SdnyJsonBase {

	public String jiaoyiid;// 交易单ID
	public String zt;// 要更改的交易状态

	public SetJiaoYiType() {
		super("do_set_jiaoyi_status");
	}

	@Override
	public void PacketData() {
		super.PacketData();
		try {
			optData.put("jiaoyiid", jiaoyiid);
			optData.put("zt", zt);
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}

	}

	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();
		boolean ret;

		// Declared outside the try so it can be attached after the catch. Because the catch
		// returns early, obj is set only when parsing succeeds.
		singlefanhuidata singledata = null;

		try {
			// A missing or non-object "result" throws, giving arg1 1, a false return and no obj.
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
