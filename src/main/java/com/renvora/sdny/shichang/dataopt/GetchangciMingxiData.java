/*
 * Builds the request for the "do_get_changcimingxi_list" action from public filter fields and
 * turns the reply into a list of WuZiBase records. A caller sets the fields it needs. PacketData
 * then copies each one into optData under a key of the same name. After the exchange,
 * ParsReturnData reads the "result" array, converts each element with WuZiBase.fromJson and hands
 * the list back through dataMessage, with arg1 0 on success and 1 on a parse failure.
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

public class GetchangciMingxiData extends SdnyJsonBase{
	
	public String ccid;
	
	public String relate_ccbt;
	/** 是否是竞价 */
	public String isjingjia = "";
	
	/** 场次状态 */
	public String sp_jyzt = "";
	/** 场次标题 */
	public String sp_ccbt;
	
	public String sp_mc;
	
	/** 是否有交易 */  
	public String hasjiaoyi = "";
	/** 是否有看货申请 */
	public String haskanhuo = "";
	/** 是否签字 */
	public String sign_status;
	/** 定向竞价 */
	public String isdingxiang = "";
	
	/**
	 * Parsed records are added to this field, and this same list object is what ParsReturnData
	 * puts in dataMessage.obj.
	 */
	public ArrayList<WuZiBase>wuzidatas = new ArrayList<WuZiBase>();
	public String creatorid = "";
	public String goumai_uid = "";
	public String kanhuo_uid = "";
	/** 场次id列表（1,3,4）*/
	public String ccids;
	
	/** 认购状态 */
	public String rengou_status;
	
	public GetchangciMingxiData()
	{
		super("do_get_changcimingxi_list");
	}

	@Override
	public boolean ParsReturnData() {
		// A new Message is made on each parse, so arg1 and obj describe only this reply.
		dataMessage = new Message();
		
		try {
			// getJSONArray throws when "result" is missing or is not an array, so such a reply
			// goes to the catch with arg1 1 and a false return.
			JSONArray jsonData = outJsonObject.getJSONArray("result");
			for(int i = 0;i < jsonData.length();i++){
				JSONObject childJsonInfo = jsonData.getJSONObject(i);
				WuZiBase tmp = new WuZiBase();
				tmp.fromJson(childJsonInfo);
				wuzidatas.add(tmp);
			}
			dataMessage.arg1 = 0;
			dataMessage.obj = wuzidatas;
			return true;
		} catch (JSONException e) {
			dataMessage.arg1 = 1;
			PrintUtils.printStackTrace(e);
			return false;
		}
		
	}

	@Override
	public void PacketData() {
		// The base packing runs first so the keys below are added after it.
		super.PacketData();
		try {
			optData.put("creatorid", creatorid);
			optData.put("hasjiaoyi", hasjiaoyi);
			optData.put("isjingjia", isjingjia);
			optData.put("haskanhuo", haskanhuo);
			optData.put("goumai_uid", goumai_uid);
			optData.put("kanhuo_uid", kanhuo_uid);
			optData.put("sp_jyzt", sp_jyzt);
			optData.put("isdingxiang", isdingxiang);
			// Fields with no initial value stay null unless set, and org.json's put with a null
			// value removes the key instead of storing it.
			optData.put("ccid", ccid);
			optData.put("rengou_status", rengou_status);
			optData.put("sign_status", sign_status);
			optData.put("sp_ccbt", sp_ccbt);
			optData.put("ccids", ccids);
			optData.put("relate_ccbt", relate_ccbt);
			optData.put("sp_mc", sp_mc);
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
	}


}
