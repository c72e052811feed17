/*
 * Reads delivery-note arrival history from "get_vbeln_arrival_daohuo", filtered by mSearchStr sent
 * as "vbeln". Each result element is parsed into a DeliveryNoteHistoryBase, and the list is
 * delivered in obj with arg1 0.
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

public class GetDeliveryNoteHistory extends SdnyJsonBase
{
	public GetDeliveryNoteHistory()
	{
		super("get_vbeln_arrival_daohuo");
	} 

	/**
	 * Unlike the list search's searchStr, this field has no "" default, so it should be set before
	 * the request runs.
	 */
	public String mSearchStr;//搜索条件
	
	@Override
	public void PacketData() {	
		super.PacketData(); 
		
		
		try 
		{
			optData.put("vbeln", mSearchStr);
		}
		catch (JSONException e) 
		{
			PrintUtils.printStackTrace(e);
		}
	}

	@Override
	public boolean ParsReturnData() 
	{
		dataMessage = new Message();
		
		try
		{
			// Every element must be a JSON object, or the whole parse fails and returns false.
			// Items keep the server's order.
			JSONArray result = outJsonObject.getJSONArray("result");
			List<DeliveryNoteHistoryBase> datas = new ArrayList<DeliveryNoteHistoryBase>();
			for (int i = 0; i < result.length(); i++)
			{
				JSONObject data = result.getJSONObject(i);
				DeliveryNoteHistoryBase _data = new DeliveryNoteHistoryBase();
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
