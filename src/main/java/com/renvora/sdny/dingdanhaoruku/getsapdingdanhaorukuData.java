/*
 * Request wrapper for the "do_sap_importbarcode_daohuohistory" operation. PacketData sends the
 * ebeln field, and ParsReturnData turns the reply's "result" array into singleshouhuopingzhengdata
 * rows, each with a formatted copy of its ct timestamp, handed to the caller through dataMessage.
 */
package com.renvora.sdny.dingdanhaoruku;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.CalendarTest;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.nengyuan_sap.singleshouhuopingzhengdata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getsapdingdanhaorukuData extends SdnyJsonBase{
	public static String optString = "do_sap_importbarcode_daohuohistory";		//获取列表
	
	/**
	 * Created once in the constructor and never cleared, so a second parse on the same instance
	 * appends to the first one's rows.
	 */
	public ArrayList<singleshouhuopingzhengdata> retRows;
	public String ebeln="";

	public getsapdingdanhaorukuData() {
		super(optString);
		this.interfaceUrl = "https://appyd.example/Interface/jsoninterface.ashx";

		retRows = new ArrayList<singleshouhuopingzhengdata>();
	}

	@Override
	public boolean ParsReturnData() {
		boolean retBool = false;
		this.dataMessage = new Message();
		// With no parsed reply the method returns false and leaves the fresh Message with its
		// default arg1 of 0 and a null obj.
		if (this.outJsonObject != null) {
			try {
				// optJSONArray yields null when "result" is missing or not an array; the length()
				// call then throws, and the catch reports the failure.
				JSONArray tempjsonarray = this.outJsonObject.optJSONArray("result");
				for (int i = 0; i < tempjsonarray.length(); i++) {
					JSONObject tempobj = tempjsonarray.getJSONObject(i);
					singleshouhuopingzhengdata too = new singleshouhuopingzhengdata();
					too.fromJson(tempobj);
					// ct_geshihua holds the display form of ct; ct itself is kept unchanged.
					too.ct_geshihua = CalendarTest.formatDateTime(too.ct);
					retRows.add(too);
				}
				retBool = true;
				this.dataMessage.arg1 = 0;
				this.dataMessage.obj = this.retRows;
			} catch (Exception e) {

				// On failure arg1 is 1 and obj is the raw response text instead of the row list.
				this.dataMessage.arg1 = 1;
				this.dataMessage.obj = this.recvString;
				LogUtil.e(LogTAG, e.getMessage());
			}
		}
		return retBool;
	}

	@Override
	public void PacketData() {
		try {
			optData.put("ebeln", ebeln);

		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
	}
}
