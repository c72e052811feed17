/*
 * Searches delivery notes through "get_vbeln_arrival" by the text in searchStr. Each element of
 * the result array is turned into a DeliveryNoteBase, and the list is returned in obj with arg1 0.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GetDeliveryNoteDataList extends SdnyJsonBase
{
	public GetDeliveryNoteDataList()
	{
		super("get_vbeln_arrival");
	}
	
	/**
	 * Starts as "", so the vbeln key is sent as an empty string when no search text has been set.
	 */
	public String searchStr = ""; //搜索条件
	
	@Override
	public void PacketData() 
	{
		super.PacketData();
		
		try 
		{
			// The search text goes out under the key "vbeln".
			optData.put("vbeln", searchStr);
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
			// If result is missing, or any element is not an object, the method returns false with
			// no list. Elements are converted in reply order.
			JSONArray result = outJsonObject.getJSONArray("result");

			List<DeliveryNoteBase> datas = new ArrayList<DeliveryNoteBase>();
			for (int i = 0; i < result.length(); i++)
			{
				DeliveryNoteBase data = new DeliveryNoteBase();
				data.fromJson(result.getJSONObject(i));
				datas.add(data);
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
