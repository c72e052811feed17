/*
 * Packs business-district (商圈) fields into a request for the do_editshangquan_info operation and
 * turns the server's reply into dataMessage. Callers set the public sq_ fields before PacketData
 * runs, because it copies them into optData at that moment, together with a fixed user agent and
 * the device code. ParsReturnData reads result.id and reports success only when that id is a
 * positive integer.
 */
package com.renvora.jngs.chuangjianshangquan;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.UniqeCodeUtil;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONObject;

public class setchuangjianshangquanData extends SdnyJsonBase {

	public static String optString = "do_editshangquan_info"; // 接口函数名

	public String sq_name = "";//商圈名称
	public String sq_leibie = "";//类别ID
	public String sq_address = "";//商圈地址
	public String sq_addressid = "";//商圈地址ID
	public String sq_jianjie = "";//商圈简介

	public String sq_id;//商圈ID
	public String sq_jiancheng = "";//商圈简称
	
	public setchuangjianshangquanData() {
		super(optString);
		interfaceUrl = Const.SDNY_INTERFACE_URL;//网络的地址
	}

	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();
		if (outJsonObject == null)
			return false;
		try {
			dataMessage = new Message();
			JSONObject tDetailcall = outJsonObject;
			JSONObject tClassObj = tDetailcall.optJSONObject("result");
		
			// 返回的商圈ID，大于0表示成功
			String i = tClassObj.optString("id");
				// Integer.valueOf throws on an empty or non-numeric id, and a missing "result"
				// object throws on the optString call, so both end in the catch with arg1 1. For
				// example, id "57" gives arg1 0, obj "57" and true, while "0" or "-1" gives arg1 1
				// with the raw reply recvString as obj.
				Integer b=Integer.valueOf(i);
			if(b>0){
				dataMessage.arg1 = 0;
				dataMessage.obj = i;
				return true;
			}else{
				dataMessage.arg1 = 1;
				dataMessage.obj = recvString;
				return false;
			}
		}

			catch (Exception e) {
				dataMessage.arg1 = 1;
				dataMessage.obj = recvString;
				LogUtil.e(LogTAG, e.getMessage());
			}
		return false;

	}

	@Override
	public void PacketData() {
		try {
			optData.put("sq_name", sq_name);
			optData.put("sq_leibie", sq_leibie);
			optData.put("sq_address", sq_address);
			optData.put("sq_addressid", sq_addressid);
			optData.put("sq_jianjie", sq_jianjie);
			// sq_id has no default value, so it is put as null unless the caller assigned it.
			optData.put("sq_id", sq_id);
			optData.put("useragent", "Android");
			optData.put("sq_jiancheng", sq_jiancheng);
			optData.put("devicenumber", UniqeCodeUtil.getUniqeCode());
		} catch (Exception e) {
			PrintUtils.printStackTrace(e);
		}

	}

}
