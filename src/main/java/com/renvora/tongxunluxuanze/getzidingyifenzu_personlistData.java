/*
 * Fetches the members of one custom group ("mail_query_groupusers") and parses the "result" array
 * into singleoffice_Data rows. Callers set groupid and dataHandler, then call RunDataAsync. The
 * outcome comes back in dataMessage: arg1 0 with the rows, or 1 with the raw reply text.
 */
package com.renvora.tongxunluxuanze;

import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.dataopt.JngsJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.tongxunlu.singleoffice_Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通讯录人员列表
 */
public class getzidingyifenzu_personlistData extends JngsJsonBase {

	public getzidingyifenzu_personlistData() {
		super(optString);
		interfaceUrl=Const.OA_JSON_DATA_INTERFACE_URL;		
		retRows = new ArrayList<singleoffice_Data>();		
	}
	public ArrayList<singleoffice_Data> retRows;	
	public static String optString = "mail_query_groupusers";
	public String name;
	public String groupid;
	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();

		if (this.outJsonObject == null)//json数据为空
			return false;

		try {
			dataMessage = new Message();
			JSONArray jsonRows = this.outJsonObject.getJSONArray("result");

			for (int i = 0; i < jsonRows.length(); i++) {
				JSONObject jsonObject = jsonRows.getJSONObject(i);
				singleoffice_Data einfo = new singleoffice_Data();
				einfo.fromJson(jsonObject);
				// Overrides id with "userid" after fromJson, so the picker's selection keys and
				// contains checks use the user id. A row without "userid" throws and fails the
				// whole parse.
				einfo.id=jsonObject.getString("userid");
				retRows.add(einfo);
			}
			 dataMessage.arg1 = 0;
			 dataMessage.obj = this.retRows;
			 return true;
				
		} catch (Exception e) {
			// Unlike the success path, a failure returns false while dataMessage still carries
			// arg1=1 and the raw reply text.
			dataMessage.arg1 = 1;
			 dataMessage.obj = this.recvString;
			LogUtil.e(LogTAG, e.getMessage());
		}

		return false;
	}
	@Override
	public void PacketData() {
		try{
		
			// The picker sets only groupid, so name goes out as null from that caller.
			optData.put("name",name);
			optData.put("groupid",groupid);

			}
			catch(Exception e)
			{PrintUtils.printStackTrace(e);
				
			}
		
	}

}
