/*
 * Fetches the rolling-picture list from the platform JSON interface and collects it into retRows.
 * PacketData sends fixed softid and areaid values plus the current user's organization id.
 * ParsReturnData builds one singleRollingPicItem per element of the result array and reports arg1
 * 0 with retRows in obj, or arg1 1 with the raw reply if parsing fails.
 */
package com.renvora.jngs.activity;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.data.Const;
import com.renvora.plat.data.singleRollingPicItem;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GZGetRollingPics extends SdnyJsonBase {
    public static String optString = "sgy_get_rollingpics";

    public String softidString = "";

    public ArrayList<singleRollingPicItem> retRows;

    public GZGetRollingPics(){
        super(optString);
        interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
        // Created once per instance and only appended to, so running the same instance twice would
        // collect items from both replies.
        retRows = new ArrayList<singleRollingPicItem>();
    }

    @Override
    public boolean ParsReturnData() {
        Message msg = new Message();
        dataMessage = msg;
        if(outJsonObject != null) {
            try {
                // getJSONArray throws when result is missing or is not an array, which sends
                // control to the catch.
                JSONArray results =  outJsonObject.getJSONArray("result");
                for(int index = 0 ; index < results.length() ; index++){
                    singleRollingPicItem one = new singleRollingPicItem();
                    JSONObject curObj = results.getJSONObject(index);
                    one.fromJson(curObj);
                    retRows.add(one);
                }
                msg.arg1 = 0;
                msg.obj = retRows;
                return true;
            } catch (Exception e) {
                // Items parsed before a failing element stay in retRows, but the message still
                // reports failure.
                msg.arg1 = 1;
                msg.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
          }
        return false;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("softid", "2");
            optData.put("areaid", "1");
            optData.put("userarea",Const.curUserInfo.OrganizationId);
        } catch (JSONException e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
    }
}
