/*
 * Builds the "get_reply_tome" request on SdnyJsonBase and parses its reply. PacketData adds no
 * fields. ParsReturnData turns the "result" array of outJsonObject into singledongtaidata rows,
 * with msg_ct reformatted by CalendarTest.formatDateTime. Its outcome goes into dataMessage.
 */
package com.renvora.sdny.shoudaohuifu;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.CalendarTest;
import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.shangquandongtai.singledongtaidata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @ClassName: 获取收到的回复信息
 */
public class getshoudaohuifuData extends SdnyJsonBase {
	
	public static String optString = "get_reply_tome";
	
	// 返回数据
	public ArrayList<singledongtaidata> retRows;

	public getshoudaohuifuData() {
		super(optString);
		interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
		// The list is created once here and only appended to, so parsing twice on one instance
		// accumulates rows.
		retRows = new ArrayList<singledongtaidata>();
	}

	@Override
	public void PacketData() 
	{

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
				singledongtaidata item = new singledongtaidata();
				item.fromJson(curObj);
				
				item.msg_ct = CalendarTest.formatDateTime(item.msg_ct);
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
