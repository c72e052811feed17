/*
 * Asks the server endpoint "do_set_vbeln_delaytime" to set a delay on the order given in orderid.
 * On success it puts the result's id string in the message's obj with arg1 0.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DoDeliveryNoteDelay extends SdnyJsonBase 
{
	public DoDeliveryNoteDelay()
	{
		super("do_set_vbeln_delaytime");
	}
	public String orderid;//订单号
	
	@Override
	public void PacketData() 
	{
		super.PacketData();
		try 
		{
			// Added after the base fields from super.PacketData; orderid should be set before the
			// request runs.
			optData.put("orderid", orderid);
		} 
		catch (JSONException e) 
		{

		}
	}

	@Override
	public boolean ParsReturnData() 
	{
		dataMessage = new Message();
		
		try 
		{
			// The reply must hold a result object with an id. If either is missing, the method
			// returns false and the new Message carries no obj.
			JSONObject result = outJsonObject.getJSONObject("result");
			String id = result.getString("id");
			dataMessage.arg1 = 0;
			dataMessage.obj  = id;
			
			return true;
		} 
		catch (JSONException e) 
		{
			PrintUtils.printStackTrace(e);
		}
		
		return false;
	}

}
