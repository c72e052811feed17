/*
 * Fetches history entries from the service "gxck_diaobolog" with no added parameters. The result
 * array is converted by Gson into a List of DistributionHistoryBase in dataMessage.obj.
 */
package com.renvora.sdny.gongxiangcangku.opt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.gongxiangcangku.bean.DistributionHistoryBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GetDistributionHistortList extends SdnyJsonBase
{
   public GetDistributionHistortList(){
       super("gxck_diaobolog");
   }

	@Override
	public void PacketData() {
		super.PacketData();
	}

	@Override
	public boolean ParsReturnData() {
		boolean bState = false;
		JSONArray dataObj;
		dataMessage = new Message();
		try {
			// getJSONArray throws when result is missing or is an object. The catch then leaves
			// bState false.
			dataObj = outJsonObject.getJSONArray("result");

			Type adlistType =
					new TypeToken<List<DistributionHistoryBase>>()
					{
					}.getType();
			// An empty array gives an empty list with a true result.
			List<DistributionHistoryBase> mResultArray = new Gson().fromJson(dataObj.toString(), adlistType);
			dataMessage.arg1 = 0;//成功
			dataMessage.obj = mResultArray;
			bState=true;
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
		return bState;
	}
}
