/*
 * Requests the rolling picture list. PacketData puts fixed softid and areaid values and the
 * current user's organization id into optData. ParsReturnData turns each element of the 'result'
 * array in outJsonObject into a singleRollingPicItem added to retRows. It also packs the outcome
 * into an android Message: on success arg1 is 0 and obj is the list; if parsing throws, arg1 is 1
 * and obj is the raw recvString.
 */
package com.renvora.plat.dataopt;

import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.data.singleRollingPicItem;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class sgyGetRollingPics extends JsonBase
{
    public static String optString ="sgy_get_rollingpics";
    public ArrayList<singleRollingPicItem> retRows;
    public String softidString = "";

    public sgyGetRollingPics() {
        super(optString);
        interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;

        retRows = new ArrayList<>();
    }

    @Override
    public void PacketData() {
        try {
            optData.put("softid", "1");
            optData.put("areaid", "1");
            optData.put("userarea", Const.curUserInfo.OrganizationId);
        } catch (JSONException e) {
            LogUtil.e(LogTAG,e.getMessage());
        }
    }


    @Override
    public boolean ParsReturnData() {
        dataMessage =new Message();
        boolean bret = false;
        if(outJsonObject != null) {
            try {
                // A missing or non-array 'result' throws here, so the catch reports failure and
                // bret stays false. Rows parsed before a later element fails remain in retRows.
                JSONArray arrs = outJsonObject.getJSONArray("result");
                for(int x = 0 ;x < arrs.length() ;x++)
                {
                    JSONObject innerobject = arrs.getJSONObject(x);

                    singleRollingPicItem singleObj = new singleRollingPicItem();
                    singleObj.fromJson(innerobject);

                    retRows.add(singleObj);
                }
                bret = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = this.recvString;
                LogUtil.e(LogTAG,e.getMessage());
            }
        }
        return bret ;
    }

    @Override
    public void prepareCustomData() {

    }
}
