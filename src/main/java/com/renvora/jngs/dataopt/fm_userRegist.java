/*
 * Sends a registration: PacketData puts retRows, the user info object, into optData as "userinfo",
 * and ParsReturnData treats a positive integer "id" in the "result" object as success, returning
 * that same user info object in dataMessage either way.
 */
package com.renvora.jngs.dataopt;

import android.os.Message;

import com.renvora.plat.dataopt.fm_single_userinfo_Data;
import com.renvora.plat.util.LogUtil;

import org.json.JSONObject;

public class fm_userRegist extends SdnyJsonBase{

    public static String optString = "fm_user_regist";
    public String account;
    public String pass;

    public fm_single_userinfo_Data retRows = new fm_single_userinfo_Data();

    public fm_userRegist() {
        super(optString);
    }

    @Override
    public boolean ParsReturnData(){
        boolean isRetOK = false;
        dataMessage = new Message();
        if(outJsonObject == null)
            return isRetOK;
        try{
            dataMessage = new Message();
            JSONObject result = outJsonObject.getJSONObject("result");
            // optInt gives 0 when "id" is missing or not numeric, so that case fails the check
            // below; an id of 57 becomes "57", parses back to 57 and counts as success.
            String id = result.optInt("id")+"";

            if(Integer.parseInt(id) > 0) {
                isRetOK = true;
            }
            if(isRetOK)
                dataMessage.arg1 = 0;
            else
                dataMessage.arg1 = 1;
            dataMessage.obj = retRows;
        } catch(Exception err){
            dataMessage.arg1 = 1;
            dataMessage.obj = recvString;
            LogUtil.e(LogTAG,err.getMessage());
        }
        return isRetOK;

    }

    @Override
    public void PacketData() {
        try{
            optData.put("userinfo", retRows.toJsonObject());
        }
        catch (Exception e)
        {
            LogUtil.e(LogTAG, e.getMessage());
        }

    }

}
