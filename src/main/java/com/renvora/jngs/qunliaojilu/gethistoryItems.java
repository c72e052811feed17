/*
 * Requests the chat log between the signed-in account and one other user, and parses the reply
 * into a list of singlehistoryItem rows. The caller sets toChatUsername before running the
 * request. PacketData puts the two account names into optData. ParsReturnData turns each element
 * of the reply's "result" array into an item, appends it to retRows, and hands that list on
 * through dataMessage.obj.
 */
package com.renvora.jngs.qunliaojilu;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class gethistoryItems extends SdnyJsonBase {

    /**
     * Shared by all instances and passed to the base constructor as the operation name.
     */
    public static String optString = "get_chatlog";

    /**
     * Rows are appended here on each parse, and this same list object becomes dataMessage.obj.
     */
    public ArrayList<singlehistoryItem> retRows = null;
    public String toChatUsername;

    public gethistoryItems() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/sgydatainterface.ashx";
        retRows = new ArrayList<singlehistoryItem>();
    }

    @Override
    public void PacketData() {

        try {
            optData.put("from_user",Const.gz_userinfo.usr_account);
            optData.put("to_user",toChatUsername);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                // getJSONArray throws if "result" is missing or is not an array; the catch then
                // logs the error and returns false, leaving dataMessage.obj unset.
                JSONArray childobjects = outJsonObject.getJSONArray("result");
                if (childobjects.length() > 0){
                    for(int index = 0;index < childobjects.length();++index){
                        JSONObject oneobject = childobjects.getJSONObject(index);
                        singlehistoryItem oneITEMS = new singlehistoryItem();
                        oneITEMS.fromJson(oneobject);
                        retRows.add(oneITEMS);
                    }
                }
                // An empty array still succeeds and passes an empty list. The what field stays at
                // the new Message's default of 0, which is the value history_activity's handler
                // checks for.
                dataMessage.obj = retRows;
                return true;
            }catch (Exception e){
                LogUtil.e(LogTAG, e.getMessage());
                return false;
            }
        }else {
            return false;
        }
    }
}
