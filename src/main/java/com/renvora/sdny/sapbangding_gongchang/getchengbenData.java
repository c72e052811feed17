/*
 * Requests do_get_sap_chengBenCenter for a kw_bh and a center name, and parses the reply's
 * "result" array into singlechengbendata rows. PacketData puts both values into optData and then
 * runs the base PacketData. ParsReturnData leaves arg1 0 and the row list in dataMessage, or arg1
 * 1 and the raw reply text if parsing throws.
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

public class getchengbenData  extends SdnyJsonBase  {

	public static String optString="do_get_sap_chengBenCenter";
	/**
	 * chengbenzhongxin_list_Activity sets only kw_bh, so this value goes out as "".
	 */
	public String centername="";
	
	public String kw_bh="";
    public getchengbenData() {
		super(optString);
        this.interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
		retRows=new ArrayList<singlechengbendata>();
	}

    /**
     * Rows are appended and never cleared; the list activity builds a new instance for each page.
     */
    public ArrayList<singlechengbendata> retRows;
    public boolean ParsReturnData()
    {
        dataMessage= new Message();
        if(outJsonObject!=null)
        {
            try {
                dataMessage= new Message();
                // "result" must be an array here; if it is an object or missing, getJSONArray
                // throws and the catch below takes the arg1 1 path.
                JSONArray arr=outJsonObject.getJSONArray("result");
                for(int i=0;i<arr.length();i++)
                {
                    JSONObject  json=arr.getJSONObject(i);
                    singlechengbendata singleItem= new singlechengbendata();
                    singleItem.fromJson(json);
                    
                    retRows.add(singleItem);
                }
                dataMessage.arg1= 0;
                dataMessage.obj= retRows;
                return true;
            } catch (Exception e) {
                // The raw reply text goes back in obj in place of a list, so a handler must check
                // arg1 before casting.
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
            optData.put("centername",centername);
            optData.put("kw_bh", kw_bh);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        super.PacketData();
    }
	 
}
