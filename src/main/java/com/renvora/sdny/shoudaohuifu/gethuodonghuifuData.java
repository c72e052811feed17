/*
 * Builds the "get_xiuxiu_pinglun" request on SdnyJsonBase and parses its reply. PacketData adds
 * to_userid to optData, so to_userid must be set before it runs. ParsReturnData turns the "result"
 * array of outJsonObject into singleHuodonghuifudata rows, with ct reformatted by
 * CalendarTest.formatDateTime. Its outcome is reported in dataMessage.
 */
package com.renvora.sdny.shoudaohuifu;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.CalendarTest;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @ClassName: 获取活动回复信息
 */
public class gethuodonghuifuData extends SdnyJsonBase {
	
	
	//活动回复
	public static String optString = "get_xiuxiu_pinglun";

	public String to_userid = "";
		

	// 返回数据

	public ArrayList<singleHuodonghuifudata> retRows;

	public gethuodonghuifuData() {
		super(optString);
		interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
		// The list is created once here and only appended to, so parsing twice on one instance
		// accumulates rows.
		retRows = new ArrayList<singleHuodonghuifudata>();
	}

	@Override
	public void PacketData() 
	{
		try 
		{
			optData.put("to_userid", to_userid);
		} catch (Exception e) 
		{
			PrintUtils.printStackTrace(e);
		}	
	}

	@Override
	public boolean ParsReturnData() 
	{
		boolean bRet = false;
		
		dataMessage = new Message();
		// A missing response returns false with a fresh Message whose arg1 stays 0 and whose obj
		// stays null.
		if (null == outJsonObject) 
		{
			return bRet;
		}
			
		try 
		{
			dataMessage = new Message();
			JSONArray arrayObjects = outJsonObject.getJSONArray("result");
			for (int iCounter = 0; iCounter < arrayObjects.length(); iCounter++) 
			{
				JSONObject curObj = arrayObjects.getJSONObject(iCounter);
				singleHuodonghuifudata item = new singleHuodonghuifudata();
				item.fromJson(curObj);
				
				item.ct = CalendarTest.formatDateTime(item.ct);
				retRows.add(item);
			}

			bRet = true;
			dataMessage.arg1 = 0;
			dataMessage.obj = retRows;
			bRet = true;
		} 
		catch (Exception ex) 
		{
			// On any parse error, arg1 becomes 1 and obj carries recvString. Rows parsed before
			// the failure remain in retRows.
			dataMessage.arg1 = 1;
			dataMessage.obj = recvString;
			LogUtil.e(LogTAG, ex.getMessage());
		}

		return bRet;
	}

}
