/*
 * Builds the "do_get_JiaoyiList" request from filter fields such as trade status, creator, buyer
 * and the flag strings, and parses the reply into a list of WuZiBase records. PacketData sends
 * every field under its own name. ParsReturnData returns a fresh list in dataMessage.obj with arg1
 * 0, or arg1 1 with a text message when an element cannot be read.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.WuZiBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetjiaoyiwuziData extends SdnyJsonBase{
	
	public String sp_jyzt = "";//交易状态
	public String creatorid = "";//创建者ID
	public String goumai_uid = "";//购买者ID
	public String ccid = "";
	public String sp_ccbt = "";//场次标题
	/** 是否到账 */
	public String isdaozhang = "";
	
	/** 是否竞价 */
	public String isjingjia = "";
	
	/** 时间判断 */
	public String timespan_status;
	
	/** 是不是自己 */
	public String is_self;
	
	/** 是否到货 */
	public String isdaohuo = "";
	
    /** 是否弃标 */
	public String isqibiao = "";

	public String saler_isqibiao = "" ;
	
	public GetjiaoyiwuziData()
	{
		super("do_get_JiaoyiList");
	}

	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();
		// The list is local, so each parse hands out a new list rather than adding to an earlier
		// one.
		ArrayList<WuZiBase> aryDatas = new ArrayList<WuZiBase>();
		
		try {
			// optJSONArray yields null for a missing or non-array "result", so such a reply gives
			// an empty list with arg1 0 and true instead of a failure.
			JSONArray jsonData = outJsonObject.optJSONArray("result");
			if(jsonData!=null&&jsonData.length()>0){
				for(int i = 0;i < jsonData.length();i++){
					JSONObject childJsonInfo = jsonData.getJSONObject(i);
					WuZiBase tmp = new WuZiBase();
					tmp.fromJson(childJsonInfo);
					aryDatas.add(tmp);
				}
			}
			dataMessage.arg1 = 0;
			dataMessage.obj = aryDatas;
		} catch (JSONException e) {
			// On failure obj holds a fixed text instead of a list, so callers must check arg1
			// before casting obj.
			dataMessage.arg1 = 1;
			dataMessage.obj = "获取数据失败";
			PrintUtils.printStackTrace(e);
			return false;
		}
		return true;
		
	}

	@Override
	public void PacketData() {
		super.PacketData();
		try {
			optData.put("sp_jyzt", sp_jyzt);
			optData.put("creatorid", creatorid);
			optData.put("goumai_uid", goumai_uid);
			optData.put("sp_ccbt", sp_ccbt);
			optData.put("isdaozhang", isdaozhang);
			optData.put("ccid", ccid);
			optData.put("isjingjia", isjingjia);
			// timespan_status and is_self have no default, so they are left out of the request
			// unless assigned, because put with null removes the key.
			optData.put("timespan_status", timespan_status);
			optData.put("is_self", is_self);
			optData.put("isdaohuo", isdaohuo);
			optData.put("isqibiao", isqibiao);
			optData.put("saler_isqibiao",saler_isqibiao);
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
	}
}
