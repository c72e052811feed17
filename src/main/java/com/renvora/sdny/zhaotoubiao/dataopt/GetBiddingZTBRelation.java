/*
 * Queries get_zhaotoubiao_Relation with pushtype and applicationId, and reports success only when
 * the reply carries a non-empty result.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;

public class GetBiddingZTBRelation extends SdnyJsonBase {

    /**
     * The constructor passes this public static value as the operation name, so changing it
     * affects every instance created afterwards.
     */
    public static String optString = "get_zhaotoubiao_Relation";
    public String pushtype;
    public String applicationId;
    public GetBiddingZTBRelation() {
        super(optString);
        interfaceUrl = "https://portal.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean flag = false;
        // optString gives "" for a missing result and the text form of any other value. So
        // {"result":"x"} or an object result returns true, while a missing key or "" returns false
        // with obj unset.
        String resultString = outJsonObject.optString("result");
        if (resultString.length()>0) {
            dataMessage.arg1 = 0;
            flag = true;
        }
        return flag;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("pushtype", pushtype);
            optData.put("applicationId", applicationId);
        } catch (JSONException err) {
            PrintUtils.printStackTrace(err);

        }
    }
}
