/*
 * Commits a registration: PacketData sends retRows as "userinfo", and ParsReturnData succeeds only
 * when the "result" object's "id" is the exact string "success", setting dataMessage.arg1 to 0, or
 * to 1 otherwise.
 */
package com.renvora.jngs.dataopt;

import android.os.Message;

import com.renvora.plat.dataopt.fm_single_userinfo_Data;
import com.renvora.plat.util.LogUtil;

import org.json.JSONObject;

public class fm_userRegistCommit extends SdnyJsonBase{

    public static String optString = "fm_userRegistCommit";
    public String account;
    public String pass;

    public fm_single_userinfo_Data retRows = new fm_single_userinfo_Data();

    public fm_userRegistCommit() {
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
            // optString returns an empty string for a missing key, so a reply without "id"
            // compares unequal and ends as a failure rather than throwing.
            String id = result.optString("id");
            if(id.equals("success")){
                isRetOK = true;
            }
            if(isRetOK)
                dataMessage.arg1 = 0;
            else
                dataMessage.arg1 = 1;
            // obj carries the request's own user info object, not data read from the reply.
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
