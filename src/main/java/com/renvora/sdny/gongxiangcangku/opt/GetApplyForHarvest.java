/*
 * Fetches the list from the service "gxck_ruku_shengqinglist", adding no parameters beyond the
 * base setup. The result array is converted by Gson into a List of AlIocationStorageBase in
 * dataMessage.obj.
 */
package com.renvora.sdny.gongxiangcangku.opt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.gongxiangcangku.bean.AlIocationStorageBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GetApplyForHarvest extends SdnyJsonBase
{
	public GetApplyForHarvest() {
		super("gxck_ruku_shengqinglist");
	}
	@Override
	public void PacketData()
	{
		super.PacketData();
	}
	@Override
	public boolean ParsReturnData()
	{
		boolean bState = false;
		JSONArray dataObj;
		dataMessage = new Message();
		try {
			dataObj = outJsonObject.getJSONArray("result");

			// The TypeToken subclass keeps the list's element type, so Gson builds
			// AlIocationStorageBase objects and not generic maps.
			Type adlistType =
					new TypeToken<List<AlIocationStorageBase>>()
					{
					}.getType();
			List<AlIocationStorageBase> mResultArray = new Gson().fromJson(dataObj.toString(), adlistType);
			dataMessage.arg1 = 0;//成功
			dataMessage.obj = mResultArray;
			bState=true;
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
		// False when result is missing or is not an array. dataMessage is then an empty Message.
		return bState;
	}
}
