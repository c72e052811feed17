/*
 * Sends a freeze request to "do_set_vbeln_dongjie" for orderID, with status "1" and the reason in
 * dongjie_remark. The reply's result id is passed back in arg1, and for id -1 the server's msg is
 * placed in obj.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DoDeliveryNoteFreeze extends SdnyJsonBase
{
	public DoDeliveryNoteFreeze()
	{
		super("do_set_vbeln_dongjie");
	}
	
	public String orderID;//订单号
	public String dongjie_remark; //冻结原因
	
	@Override
	public void PacketData() 
	{
		super.PacketData();
		
		try 
		{
			this.optData.put("orderid", orderID);
			// The status is fixed at "1", so this request can only set a freeze.
			this.optData.put("dongjie_status", "1");
			this.optData.put("dongjie_remark", dongjie_remark);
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
			JSONObject result = this.outJsonObject.getJSONObject("result");
			int id =result.getInt("id");
			// The server id goes into arg1 as it is. A reply of id -1 with a msg gives arg1 -1 and
			// obj msg, and the method still returns true. It returns false only when result or id
			// cannot be read.
			dataMessage.arg1 = id;
			if (id == -1)
			{
				//失败
				String msg = result.getString("msg");
				dataMessage.obj = msg;
			}
			return true;
		} 
		catch (JSONException e)
		{
			PrintUtils.printStackTrace(e);
		}
		
		return false;
	}

}
