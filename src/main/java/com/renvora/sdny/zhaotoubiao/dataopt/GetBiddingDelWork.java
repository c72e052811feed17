/*
 * Sends a "del_workflow_task" request for uid and tcap_application_id to the shared JSON
 * interface. The reply's result.id is reported as an Integer in dataMessage.obj.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBiddingDelWork extends SdnyJsonBase {
    public String uid;
    public String tcap_application_id;

    public GetBiddingDelWork() {
        super("del_workflow_task");
        super.interfaceUrl = "https://api.tender-portal.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("uid", uid);
            // A null field is left out of the request, because put with a null value removes the
            // key.
            optData.put("tcap_application_id", tcap_application_id);
        } catch (JSONException ex) {
            PrintUtils.printStackTrace(ex);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean retStatus = false;
        try {
            JSONObject jaj = outJsonObject.getJSONObject("result");
            // optInt coerces numeric strings and yields 0 when "id" is missing or not numeric. So
            // {"result":{"id":"8"}} gives 8 and {"result":{}} gives 0, and both count as success.
            // Only a missing "result" object fails.
            int id = jaj.optInt("id");
            dataMessage.arg1 = 0;
            dataMessage.obj = id;
            retStatus = true;
        } catch (JSONException ex) {
            PrintUtils.printStackTrace(ex);
            dataMessage.arg1 = 1;
            retStatus = false;
        }
        return retStatus;
    }
}
