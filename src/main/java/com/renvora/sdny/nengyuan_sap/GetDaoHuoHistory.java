/*
 * Fetches the order arrival history from "get_sap_order_arrival_daohuo" using only the base
 * request fields. Each element of the reply's result array becomes a HistoryData in the same
 * order, and the list goes out in obj with arg1 0.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDaoHuoHistory extends SdnyJsonBase {
	public GetDaoHuoHistory()
	{
		super("get_sap_order_arrival_daohuo");
	}
	
	@Override
	public void PacketData() {
		// Sends nothing beyond the fields the base class adds.
		super.PacketData();
		
	}

	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();
		List<HistoryData> datas = new ArrayList<HistoryData>();
		
		try 
		{
			// A missing or non-array result returns false. An empty array still returns true with
			// an empty list.
			JSONArray result = this.outJsonObject.getJSONArray("result");
			for (int i = 0; i < result.length(); i++)
			{
				JSONObject data = result.getJSONObject(i);
				HistoryData _data = new HistoryData();
				_data.fromJson(data);
				datas.add(_data);
			}
			
			dataMessage.obj = datas;
			dataMessage.arg1 = 0;
			return true;
		} 
		catch (JSONException e)
		{
			PrintUtils.printStackTrace(e);
		}

		return false;
	}

}
