/*
 * Requests do_get_sap_factory for a kw_bh and a name, and parses result.basedata into
 * singlegongchangdata rows. PacketData sends the name under the key "companyname" together with
 * kw_bh, then runs the base PacketData. ParsReturnData leaves arg1 0 and the row list in
 * dataMessage, or arg1 1 and the raw reply text when parsing throws.
 */
package com.renvora.sdny.sapbangding_gongchang;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getgongchangData  extends SdnyJsonBase  {

	public static String optString="do_get_sap_factory";
	public String name="";
	public String kw_bh="";
    public getgongchangData() {
		super(optString);
        this.interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
		retRows=new ArrayList<singlegongchangdata>();
	}

    /**
     * Rows accumulate across parses on one instance; gongchang_list_Activity makes a new instance
     * for each page.
     */
    public ArrayList<singlegongchangdata> retRows;
    public boolean ParsReturnData()
    {
        dataMessage= new Message();
        if(outJsonObject!=null)
        {
            try {
                dataMessage= new Message();
                // Unlike the cost-center call, "result" is an object whose "basedata" key holds
                // the array. If either is missing or of another type, the exception lands in the
                // catch below.
                JSONArray arr=outJsonObject.getJSONObject( "result").getJSONArray("basedata");
                for(int i=0;i<arr.length();i++)
                {
                    JSONObject  json=arr.getJSONObject(i);
                    singlegongchangdata singleItem= new singlegongchangdata();
                    singleItem.fromJson(json);
                    
                    retRows.add(singleItem);
                }
                dataMessage.arg1= 0;
                dataMessage.obj= retRows;
                return true;
            } catch (Exception e) {
                dataMessage.arg1= 1;
                dataMessage.obj= this.recvString;
                LogUtil.e(LogTAG,e.getMessage());
            }
        }
        return false;
    }

    public void PacketData()
    {
        try {
            // The server reads this value under companyname, not under name.
            optData.put("companyname",name);
            optData.put("kw_bh", kw_bh);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        super.PacketData();
    }
	 
}
