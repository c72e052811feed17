package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the detail lines of one delivery note from "get_ec_vbelndetail", keyed by itemid. Each
 * result element becomes a DeliveryNoteDetailBase, and the list is returned in obj with arg1 0.
 */
public class GetDeliveryNoteDetail extends SdnyJsonBase {
	public GetDeliveryNoteDetail()
	{
		 super("get_ec_vbelndetail");
	}
	
	/**
	 * This field has no default, so the caller should assign it before the request packs its data.
	 */
	public String itemid;

	@Override
	public boolean ParsReturnData() 
	{
		List<DeliveryNoteDetailBase> datas = new ArrayList<DeliveryNoteDetailBase>();
		
		dataMessage = new Message();
		
		try 
		{
			// A reply without a result array makes the method return false. An empty array returns
			// true with an empty list.
			JSONArray result = outJsonObject.getJSONArray("result");
			for (int i = 0; i < result.length(); i++)
			{
				JSONObject data = result.getJSONObject(i);
				DeliveryNoteDetailBase _data = new DeliveryNoteDetailBase();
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

	@Override
	public void PacketData() {
		super.PacketData();
		try 
		{
			// Added after the base fields, under the key "itemid".
			optData.put("itemid", itemid);
		} 
		catch (JSONException e) 
		{
			PrintUtils.printStackTrace(e);
		}
	}

}
