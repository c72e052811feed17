/*
 * Sends a request under the operation name "do_delete_sqmessage" with msg_id as its only payload
 * field, and loads the reply's "result" object into a singlefanhuidata. PacketData fills optData
 * for the outgoing call, and ParsReturnData reads outJsonObject and reports the outcome through
 * dataMessage.
 */
package com.renvora.jngs.xinxiguanli;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONException;
import org.json.JSONObject;

public class dongtaishanchudatas extends SdnyJsonBase {

    public static String optString = "do_delete_sqmessage";

    public  String msg_id = "";

    public singlefanhuidata fanhuidata = new singlefanhuidata();
	
	public dongtaishanchudatas(){

		super(optString);

        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
	}
	

	@Override
	public boolean ParsReturnData() {
		boolean bret = false;
		// A fresh Message is made on each parse. With no reply it keeps arg1 0 and no obj, and the
		// method returns false; a parse error sets arg1 to 1.
		dataMessage = new Message();
		if (outJsonObject != null) {
            try {
				JSONObject jo = outJsonObject.optJSONObject("result");
				fanhuidata.fromJson(jo);
				bret = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = fanhuidata;
				bret = true;
            } catch (Exception e) {
                LogUtil.e(LogTAG, e.getMessage());
                dataMessage.arg1 = 1;
            }
		}
		return bret;
	}
	
	/**
	 * 封装上传的数据json。
	 */
	@Override
	public void PacketData() {
		try {
			optData.put("msg_id", msg_id);

		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
	}
	
}
