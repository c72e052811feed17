/*
 * Sends a commission confirmation for one session through "do_add_paimai_yongjinConfirm".
 * ParsReturnData returns the reply's id string, or "-1" when it is empty, in dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class do_add_paimai_yongjinConfirm extends SdnyJsonBase {
	public String ccid;

	public do_add_paimai_yongjinConfirm() {
		super("do_add_paimai_yongjinConfirm");
	}
	
	@Override
	public void PacketData() {
		super.PacketData();
		
		try {
			optData.put("ccid", ccid);
			
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
	}

	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();
		// Becomes true only after "result" and its "id" are both read.
		boolean ret = false;

		try {
			JSONObject jsonObj = outJsonObject.getJSONObject("result");// 取返回数据

			String id = jsonObj.getString("id");
			ret = true;
			dataMessage.arg1 = 0;
			// An empty id is replaced by "-1", so a successful parse never hands back an empty
			// string. For example, "" becomes "-1" and "12" stays "12".
			dataMessage.obj = TextUtils.isEmpty(id) ? "-1" : id;

		} catch (JSONException e) {
			// arg1 keeps the Message default of 0 here, so callers must rely on the false return.
			PrintUtils.printStackTrace(e);

		}

		return ret;
	}
}
