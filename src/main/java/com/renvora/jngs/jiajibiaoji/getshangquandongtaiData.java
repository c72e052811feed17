/*
 * Builds the request that fetches circle message posts and parses the reply into post rows. The
 * caller sets the public filter fields. PacketData copies them into optData. ParsReturnData turns
 * the reply's "result" array into singledongtaidata rows and reports them through dataMessage.
 */
package com.renvora.jngs.jiajibiaoji;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shangquandongtai.singledongtaidata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取圈子动态的请求类
 */
public class getshangquandongtaiData extends SdnyJsonBase {
	public String msg_shangquanid = "";
	public String msg_type = "";
	public String msg_title = "";
	public String parent_id = "";
	public String cmsg_shangquanid ="";
	public String msg_usrid="";
	public String is_jiaji = "";
	public String msg_zhiding = "";
	/**
	 * Parsed rows are appended here, and this same list object becomes dataMessage.obj on success.
	 */
	public ArrayList<singledongtaidata> retRows;
	public static String optString = "do_get_shangquanmessages";

	public getshangquandongtaiData() {
		super(optString);
		interfaceUrl = "https://service.example/Interface/jsoninterface.ashx";

		retRows = new ArrayList<singledongtaidata>();
	}

	@Override
	public boolean ParsReturnData() {
		boolean isParsSucceed = false;
		// With a null outJsonObject the try block is skipped, so the method returns false and
		// leaves arg1 at its default 0 and obj null.
		dataMessage = new Message();

		if (outJsonObject != null) {
			try {
				dataMessage = new Message();
				// getJSONArray throws when "result" is missing or not an array. The catch then
				// sets arg1 to 1 and obj to the raw reply text, so a handler can tell failure
				// apart from an empty list.
				JSONArray aryresult = outJsonObject.getJSONArray("result");
				for (int i = 0; i < aryresult.length(); i++) {
					JSONObject objresult = aryresult.getJSONObject(i);
					singledongtaidata onedata = new singledongtaidata();
					onedata.fromJson(objresult);
					retRows.add(onedata);
				}
				isParsSucceed = true;
				dataMessage.arg1 = 0;
				dataMessage.obj = retRows;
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
			// Filters left at "" are still sent, as empty strings.
			optData.put("msg_shangquanid",msg_shangquanid);
			optData.put("msg_type",msg_type);
			optData.put("msg_title",msg_title);
			optData.put("parent_id",parent_id);
			optData.put("msg_usrid",msg_usrid);
			optData.put("is_jiaji",is_jiaji);
			optData.put("msg_zhiding",msg_zhiding);
			
		} catch (Exception e) {
			PrintUtils.printStackTrace(e);
		}
	}
}
