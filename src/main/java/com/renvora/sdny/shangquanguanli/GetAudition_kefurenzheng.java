/*
 * Builds a request of type "do_audition_kefurenzheng" from rzid, rz_status, a fixed "Android" user
 * agent and the device code, then parses the reply; GetSubmit_kefurenzheng uses the same request
 * type. ParsReturnData fills dataMessage with arg1 0 and a singlefanhuidata built from the
 * "result" object on success. When parsing throws, it sets arg1 1 and the raw reply text instead.
 */
package com.renvora.sdny.shangquanguanli;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.UniqeCodeUtil;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

public class GetAudition_kefurenzheng extends SdnyJsonBase {
	public static String  optString = "do_audition_kefurenzheng";// 请求类型
	public String 		   rzid="";
	public String 		   rz_status="";
	public GetAudition_kefurenzheng() {
		super(optString);

		interfaceUrl="https://api.example/Interface/jsoninterface.ashx";
	}

	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();
		boolean _ret = false;
		do {
			// With no parsed reply, the new Message keeps arg1 at its default 0 and obj null, and
			// false is returned.
			if(this.outJsonObject==null)
				break;
			try {
				JSONObject sdnyVersionSubObj = outJsonObject.getJSONObject("result");
				singlefanhuidata succinfo=new singlefanhuidata();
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
			optData.put("rz_status",rz_status);
			optData.put("useragent","Android");
			optData.put("devicenumber",UniqeCodeUtil.getUniqeCode());
		} catch (Exception e) {
			PrintUtils.printStackTrace(e);
		}
	}
}
