/*
 * Sends a "do_join_pririvex" request carrying only sqid and parses the reply into a
 * singlefanhuidata in dataMessage. It sets arg1 0 on success, or arg1 1 with the raw reply when
 * parsing throws. After a parsed reply it broadcasts BROADCAST_GETMYCONCERNSHANGQUAN.
 */
package com.renvora.sdny.shangquanguanli;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

public class GetJiaRuPririVex extends SdnyJsonBase {
	public static String  optString = "do_join_pririvex";// 请求类型
	public 	String		   sqid = "";
	public GetJiaRuPririVex() {
		super(optString);
		interfaceUrl="https://api.example/Interface/jsoninterface.ashx";
	}

	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();
		boolean _ret = false;
		do {
			if(this.outJsonObject==null)
				break;
			try {
				JSONObject sdnyVersionSubObj = outJsonObject.getJSONObject("result");
				singlefanhuidata succinfo = new singlefanhuidata();
				succinfo.fromJson(sdnyVersionSubObj);

				_ret=true;
				dataMessage.arg1 = 0;
				dataMessage.obj = succinfo;
			} catch (Exception e) {
				dataMessage.arg1 = 1;
				dataMessage.obj = recvString;
				LogUtil.e(LogTAG, e.getMessage());
			}
			// Sent after success and failure alike, but skipped when outJsonObject is null because
			// the break jumps past it.
			Tools.SendBroadCast(JngsApplication.applicationContext, "BROADCAST_GETMYCONCERNSHANGQUAN");
		} while (false);

		return _ret;
	}
	@Override
	public void PacketData() {
		try {
			optData.put("sqid",sqid);
		} catch (Exception e) {
			PrintUtils.printStackTrace(e);
		}
	}
}
