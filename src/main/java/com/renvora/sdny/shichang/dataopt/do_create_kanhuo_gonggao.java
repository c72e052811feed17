/*
 * Requests the viewing-withdrawal announcement for one session through "do_create_kanhuo_gonggao".
 * Here the reply's numeric id becomes dataMessage.arg1 itself rather than a 0/1 flag, and its
 * "msg" text goes to obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【广告位申请】实现看货撤拍（生成已发布的公告记录,并将撤销物资转换为临时添加物资）
 * */
public class do_create_kanhuo_gonggao extends SdnyJsonBase {
	/**
	 * 场次ID
	 * */
	public String ccid;// 场次ID

	public do_create_kanhuo_gonggao() {
		super("do_create_kanhuo_gonggao");
	}

	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();
		// Starts at -1, so every failure path leaves arg1 at -1.
		int ret = -1;
		boolean boRet = true;
		try {
			JSONObject jo = outJsonObject.getJSONObject("result");
			String result = jo.getString("id");
			// "msg" is required. If it is absent, getString throws and the reply counts as a
			// failure with arg1 -1.
			String strMsg = jo.getString("msg");
			// An id of "3" gives arg1 3, and an empty id gives -1.
			ret = Integer.parseInt(TextUtils.isEmpty(result) ? "-1" : result);
			dataMessage.obj = strMsg;
		} catch (JSONException e) {
			boRet = false;
			ret = -1;
		}
		// Assigned after the try so the success path and the catch both write arg1.
		dataMessage.arg1 = ret;
		return boRet;
	}

	@Override
	public void PacketData() {
		super.PacketData();
		try {
			optData.put("ccid", ccid);// 场次ID
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
	}

}
