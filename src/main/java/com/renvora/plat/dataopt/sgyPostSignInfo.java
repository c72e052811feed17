/*
 * Submits a sign record. PacketData replaces optData with the JSON built from ssInfo plus the
 * organization id. ParsReturnData turns the 'result' object of outJsonObject into an android
 * Message. arg2 carries the returned id, obj carries either the first record of 'data' or the text
 * in 'data', and arg1 is 0 when parsing finished or 1 when it threw.
 */
package com.renvora.plat.dataopt;

import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.data.singleSignInfo;
import com.renvora.plat.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class sgyPostSignInfo extends JsonBase
{
    public static String optString ="sgyPostSign";
    public singleSignInfo ssInfo;
    public int retStatus = 1;
    public String lng="",lat="",signedtype="",sgy_clienttime="",sgy_id;
    public sgyPostSignInfo() {
        super(optString);
        interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
        ssInfo = new singleSignInfo();
    }

    @Override
    public void PacketData() {
        try {
            optData =ssInfo.toJsonObject();
            optData.put("userarea", Const.curUserInfo.OrganizationId);
        } catch (Exception e) {
        	LogUtil.e(LogTAG,e.getMessage());
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage =new Message();

        boolean bret = false;
        if(outJsonObject != null) {
            try {
                JSONObject result = outJsonObject.getJSONObject("result");
                int countiu =result.optInt("id");
                dataMessage.arg2 = countiu;
                // With a positive id, 'data' must be an array whose first object is passed on. An
                // empty or missing array throws and ends in the catch with arg1 set to 1.
                if(countiu > 0)
                {
                    JSONArray o = result.getJSONArray("data");
                    JSONObject jo = o.getJSONObject(0);
                    dataMessage.obj = jo;
                }
                else
                {
                    String dobj = result.optString("data");
                    dataMessage.obj = dobj;
                }
                retStatus = (countiu > 0) ? 0 : 1;
                // The method returns true only for a positive id. For example, id 5 gives true,
                // while id 0 gives false even though arg1 is 0.
                bret = (retStatus == 0) ? true : false ;
                dataMessage.arg1 = 0;
            } catch (Exception e) {
            	LogUtil.e(LogTAG,e.getMessage());
                dataMessage.arg1 = 1;
                dataMessage.obj = this.recvString;
            }
        }
        return bret ;
    }

    @Override
    public void prepareCustomData() {

    }
}
