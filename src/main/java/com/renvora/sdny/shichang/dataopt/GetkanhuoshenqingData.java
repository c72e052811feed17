/*
 * Requests the viewing-application list through "do_get_kanhuo_list", filtered by creator,
 * publisher id, status, session id and bidding flag. PacketData sends those five fields.
 * ParsReturnData converts each element of "result" into a WuZiBase.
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

public class GetkanhuoshenqingData extends SdnyJsonBase{
	
	/**
	 * Parsed records are added to this field, and the same list object is returned as
	 * dataMessage.obj.
	 */
	public ArrayList<WuZiBase>wuzidatas = new ArrayList<WuZiBase>();
	public String creatorid = "";
	public String fabu_id = "";

	public String sp_jyzt = "";
	public String ccid = "";
	public String isjingjia = "";
	
	public GetkanhuoshenqingData()
	{
		super("do_get_kanhuo_list");
	}

	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();
		try {
			// A missing or non-array "result" throws here and is reported as arg1 1 with false,
			// not as an empty list.
			JSONArray jsonData = outJsonObject.getJSONArray("result");
			for(int i = 0;i < jsonData.length();i++){
				JSONObject childJsonInfo = jsonData.getJSONObject(i);
				WuZiBase tmp = new WuZiBase();
				tmp.fromJson(childJsonInfo);
				wuzidatas.add(tmp);
			}
			// arg1 0 marks a reply whose every element was converted.
			dataMessage.arg1 = 0;
			dataMessage.obj = wuzidatas;
		} catch (JSONException e) {
			dataMessage.arg1 = 1;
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
			optData.put("fabu_id", fabu_id);
			optData.put("ccid", ccid);
			optData.put("isjingjia", isjingjia);
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
	}

}
