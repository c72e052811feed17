/*
 * Sends a "do_addrenzheng_info" request built from the five public apply and company fields, which
 * must be set before PacketData packs them. The reply is parsed into a singlefanhuidata in
 * dataMessage. Success sets arg1 0, and a missing or malformed "result" sets arg1 1 with the raw
 * reply text. A null parsed reply leaves arg1 0 and obj null and returns false.
 */
package com.renvora.sdny.shangquanguanli;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

public class GetPririvex_renzheng extends SdnyJsonBase {
	public static String  optString = "do_addrenzheng_info";// 请求类型
	public 	String	       apply_sqid = "";
	public 	String         apply_hangye_leixing = "";
	public 	String         apply_chanpin_leixing = "";
	public 	String         qiye_xinrenma = "";
	public 	String         qiye_mingcheng = "";  
	public GetPririvex_renzheng() {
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
		} while (false);
		return _ret;
	}
	@Override
	public void PacketData() {
		// A failing put ends the try block, so keys after it are not added; the error is only
		// printed.
		try {
			optData.put("apply_sqid",apply_sqid);
			optData.put("apply_hangye_leixing",apply_hangye_leixing);
			optData.put("apply_chanpin_leixing",apply_chanpin_leixing);
			optData.put("qiye_xinrenma",qiye_xinrenma);
			optData.put("qiye_mingcheng",qiye_mingcheng);
			
		} catch (Exception e) {
			PrintUtils.printStackTrace(e);
		}
	}
}
