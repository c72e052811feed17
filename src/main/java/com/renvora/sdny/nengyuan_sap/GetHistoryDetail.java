/*
 * Loads the detail rows of one order arrival record from "get_sap_order_arrival_daohuodetail". The
 * rows are parsed into HistoryDetailData, the same type the delivery-note history detail request
 * uses, and returned in obj with arg1 0.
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

public class GetHistoryDetail extends SdnyJsonBase {
	public GetHistoryDetail()
	{
		super("get_sap_order_arrival_daohuodetail");
	}
	/**
	 * This field is what identifies the record; PacketData sends it to the server under the key
	 * "autoid".
	 */
	public String id;
	
	@Override
	public void PacketData() {
		super.PacketData();
		try 
		{
			optData.put("autoid", id);
		}
		catch (JSONException e) 
		{
			PrintUtils.printStackTrace(e);
		}
	}

	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();
		List<HistoryDetailData> datas = new ArrayList<HistoryDetailData>();
		
		try 
		{
			// Fails with false when result is absent or not an array. The items keep the server's
			// order.
			JSONArray result = this.outJsonObject.getJSONArray("result");
			for (int i = 0; i < result.length(); i++)
			{
				JSONObject data = result.getJSONObject(i);
				HistoryDetailData _data = new HistoryDetailData();
				_data.fromJson(data);
				datas.add(_data);
			}
			dataMessage.arg1 = 0;
			dataMessage.obj = datas;
			
			return true;
		} 
		catch (JSONException e)
		{
			PrintUtils.printStackTrace(e);
		}
		
		return false;
	}

}
