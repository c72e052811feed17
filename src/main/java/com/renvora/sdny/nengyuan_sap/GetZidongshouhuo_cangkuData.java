/*
 * Sends a vbeln to do_get_storeplaceByVbeln and collects each element of the reply's "result"
 * array as a singlezidongshouhuo_cangkudata row. On success arg1 is 0 and obj is the row list. On
 * any parse error arg1 is 1 and obj holds the raw reply text.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetZidongshouhuo_cangkuData extends SdnyJsonBase {

	/**
	 * Must be set before PacketData runs, because its value is copied into the request under
	 * "vbeln".
	 */
	public String vbeln="";

	static public String optString ="do_get_storeplaceByVbeln";
	
	/**
	 * Rows are only appended here and never cleared, so parsing twice with one instance puts the
	 * new rows after the old ones.
	 */
	public ArrayList<singlezidongshouhuo_cangkudata> retRows=new ArrayList<singlezidongshouhuo_cangkudata>();

    public GetZidongshouhuo_cangkuData() {
        super(optString);
        interfaceUrl = "https://portal.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        boolean res = false;
        dataMessage = new Message();
        // With no reply object, dataMessage stays a blank Message (arg1 0, obj null) and false is
        // returned.
        if (this.outJsonObject != null) {
            try {
                dataMessage = new Message();
                // optJSONArray yields null when "result" is absent or not an array. The length()
                // call then throws, and the catch below reports arg1 1.
                JSONArray jArry = this.outJsonObject.optJSONArray("result");
				for (int i = 0; i < jArry.length(); i++) {
					JSONObject jObj = jArry.getJSONObject(i);
					singlezidongshouhuo_cangkudata temp = new singlezidongshouhuo_cangkudata();
					temp.fromJson(jObj);
					retRows.add(temp);
				}
                res = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                res = true;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = this.recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }

        }

        return res;
    }

    @Override
    public void PacketData() {
        try {
            // vbeln is placed in optData before the base class's PacketData runs.
            optData.put("vbeln", vbeln);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        super.PacketData();
    }
}
