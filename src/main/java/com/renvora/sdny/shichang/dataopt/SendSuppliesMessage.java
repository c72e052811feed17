/*
 * Sends a message for a supplies item through "do_add_global_text". PacketData fills the text
 * fields, a fixed ctype of "6", the item id as parent_id and the recipient as to_userid.
 * ParsReturnData returns the new record's id string in dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物资留言
 * */
public class SendSuppliesMessage extends SdnyJsonBase{
	public String title;// 标题
	public String content;// 内容
	public String wuZiID;// 物资ID
	public String toUserID;// 留言给userID

	public SendSuppliesMessage() {
		super("do_add_global_text");
	}

	@Override
	public void PacketData() {
		super.PacketData();
		
		try {
			optData.put("title", content);
			optData.put("content", content);
			optData.put("ctype", "6");
			// The item id goes out under the key "parent_id", and toUserID under "to_userid".
			optData.put("parent_id", wuZiID);
			optData.put("to_userid", toUserID);
			
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
		
	}

	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();
		boolean ret;

		try {
			// A missing "result" object or "id" throws. arg1 is then never assigned, so only the
			// false return marks the failure.
			JSONObject jsonObj = outJsonObject.getJSONObject("result");// 取返回数据

			dataMessage.arg1 = 0;// 通用正常与否标识位

			String id = jsonObj.getString("id");// 返回id

			dataMessage.obj = id;

			ret = true;

		} catch (JSONException e) {// 错误
			PrintUtils.printStackTrace(e);
			ret = false;

		}
		return ret;
	}
}
