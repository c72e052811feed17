/*
 * Sends rzid, sqid and the device code under request type "do_audition_kefurenzheng", the type
 * GetAudition_kefurenzheng also uses, and parses the reply. ParsReturnData stores a
 * singlefanhuidata from "result" with arg1 0, or the raw reply with arg1 1 when parsing throws.
 * When no reply was parsed, it returns false without setting obj.
 */
package com.renvora.sdny.shangquanguanli;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.UniqeCodeUtil;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

public class GetSubmit_kefurenzheng extends SdnyJsonBase {
	public static String  optString = "do_audition_kefurenzheng";// 请求类型
	public 	String	       rzid 			= "";
	public 	String         sqid 			= "";
	public GetSubmit_kefurenzheng() {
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
		try {
			optData.put("rzid",rzid);
			optData.put("sqid",sqid);
			// Unlike GetAudition_kefurenzheng, no user agent is sent with this request.
			optData.put("devicenumber",UniqeCodeUtil.getUniqeCode());
		} catch (Exception e) {
			PrintUtils.printStackTrace(e);
		}
	}
}
