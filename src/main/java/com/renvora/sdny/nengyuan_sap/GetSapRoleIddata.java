/*
 * Asks "do_get_user_role" for the current user's role and reads the id of the first result
 * element. It returns true with that id in obj and in the roleid field, and false otherwise.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSapRoleIddata extends SdnyJsonBase {
	
	public GetSapRoleIddata()
	{
		super("do_get_user_role");
	}
	public String roleid="";
	
	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();
		
		try 
		{
			JSONArray result = this.outJsonObject.getJSONArray("result");
			// An empty result array returns false, and arg1 stays 0 from the new Message.
			if(result.length()>0){
				JSONObject all = result.optJSONObject(0);
				if (all.optString("id").length() > 0) 
				{
					// The id is also kept in roleid, so it can be read from this object after the
					// request finishes.
					roleid=all.optString("id");
					dataMessage.arg1 = 0;  
					dataMessage.obj = roleid;
					return true;
				}
				else {
					// A first element with an empty or missing id sets arg1 to 1 and returns
					// false.
					dataMessage.arg1 = 1;
				}
			}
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
	}

}
