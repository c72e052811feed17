/*
 * Deletes one session bill record by id through "do_del_changci_bill". ParsReturnData reads the
 * numeric "id" in the reply. A positive value means the deletion succeeded, and anything else
 * returns the server's message.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class do_del_changci_bill extends SdnyJsonBase {

	// param: id
	public String id;

	public do_del_changci_bill() {
		super("do_del_changci_bill");
	}

	@Override
	public boolean ParsReturnData() {

		dataMessage = new Message();
		// Stays true when the server reports id 0 or less. That outcome is signalled by arg1 1,
		// and false is reserved for replies that cannot be parsed.
		boolean ret = true;
		try {
			JSONObject jsonObj = outJsonObject.getJSONObject("result");

			// org.json's getInt also accepts a numeric string. For example, 12 or "12" gives arg1
			// 0, while 0 gives arg1 1 with obj taken from "msg" or "" if absent.
			int iret = jsonObj.getInt("id");
			if (iret > 0) {
				ret = true;
				dataMessage.arg1 = 0;
			} else {
				dataMessage.arg1 = 1;
				dataMessage.obj = jsonObj.optString("msg");
			}

		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
			ret = false;
			dataMessage.arg1 = 1;
			// A fixed error text replaces the server message when the reply cannot be read.
			dataMessage.obj = "删除发票错误";
		}
		return ret;
	}

	@Override
	public void PacketData() {

		super.PacketData();
		try {
			optData.put("id", id);
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
	}
}
