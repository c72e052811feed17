/*
 * Builds the request that sets or clears the urgent mark on one message. PacketData sends msg_id
 * and is_jiaji, and ParsReturnData reads the reply's "result" object into one singlefanhuidata
 * placed in dataMessage.
 */
package com.renvora.jngs.jiajibiaoji;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

public class getxinxijiaji extends SdnyJsonBase {
	/**
	 * The adapter passes "1" to mark a message urgent and "0" to clear the mark.
	 */
	public String is_jiaji = "";
	public String msg_id="";
	
	public static String optString="do_set_sqmsgstatus";
	public getxinxijiaji() {
		super(optString);
		interfaceUrl="https://service.example/Interface/jsoninterface.ashx";
	}

	@Override
	public boolean ParsReturnData()
	{
		
		boolean isParsSucceed=false;
		dataMessage = new Message();
		// A null reply returns false without setting arg1 or obj.
		if (outJsonObject != null) {
			try {

				// getJSONObject throws when "result" is absent or not an object, which leads to
				// arg1 1 with the raw reply text as obj.
				JSONObject objholder = outJsonObject.getJSONObject("result");
				singlefanhuidata onedata=new singlefanhuidata();
				onedata.fromJson(objholder);
				isParsSucceed = true;
				dataMessage.arg1 = 0;
				dataMessage.obj = onedata;
				isParsSucceed = true;
			} catch (Exception e) {
				dataMessage.arg1 = 1;
				dataMessage.obj = recvString;
				LogUtil.e(LogTAG, e.getMessage());
			}
		}

		return isParsSucceed;
	}
	
	@Override
	public void PacketData()
	{
		try {
			
			optData.put("msg_id",msg_id);
			optData.put("is_jiaji",is_jiaji);
		} catch (Exception e) {
			PrintUtils.printStackTrace(e);
		}
	}
}
