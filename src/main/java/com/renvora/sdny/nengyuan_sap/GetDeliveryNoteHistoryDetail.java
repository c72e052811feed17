/*
 * Loads the detail rows of one delivery-note arrival record from "get_vbeln_arrival_daohuodetail",
 * selected by autoid. Each result element becomes a HistoryDetailData, and the list is returned in
 * obj with arg1 0.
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

public class GetDeliveryNoteHistoryDetail extends SdnyJsonBase
{
	public GetDeliveryNoteHistoryDetail()
	{
		super("get_vbeln_arrival_daohuodetail");
	}
	
	/**
	 * Defaults to "", so the autoid key is always sent, even when the caller never sets it.
	 */
	public String autoid = "";
	
	@Override
	public void PacketData()
	{
		super.PacketData();
		
		try 
		{
			optData.put("autoid", autoid);
		}
		catch (JSONException e) 
		{
			PrintUtils.printStackTrace(e);
		}
	}

	@Override
	public boolean ParsReturnData() 
	{
		List<HistoryDetailData> datas = new ArrayList<HistoryDetailData>();
		dataMessage = new Message();
		
		try
		{
			// A missing result array returns false. An empty one returns true with an empty list.
			JSONArray result = outJsonObject.getJSONArray("result");
			for (int i = 0; i < result.length(); i++)
			{
				JSONObject data = result.getJSONObject(i);
				HistoryDetailData _data = new HistoryDetailData();
				_data.fromJson(data);
				datas.add(_data);
			}
			dataMessage.arg1 = 0;
			dataMessage.obj  = datas;
			return true;
		} 
		catch (JSONException e) 
		{
			PrintUtils.printStackTrace(e);
		}
		
		return false;
	}

}
