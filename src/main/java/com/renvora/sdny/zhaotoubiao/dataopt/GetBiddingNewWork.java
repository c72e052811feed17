/*
 * Sends a "new_workflow_task" request with uid, currentpage, app_title and app_tcapid to the
 * shared JSON interface. Unlike the delete requests, it counts as successful only when the reply's
 * result.id is positive, and that id goes to dataMessage.obj as an Integer.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBiddingNewWork extends SdnyJsonBase {
    public String app_title;
    public String app_tcapid;
    public String uid;
    public String currentpage;

    public GetBiddingNewWork() {
        super("new_workflow_task");
        super.interfaceUrl = "https://api.tender-portal.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // A null field is left out of the request, because put with a null value removes the
            // key.
            optData.put("uid", uid);
            optData.put("currentpage", currentpage);
            optData.put("app_title", app_title);
            optData.put("app_tcapid", app_tcapid);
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
            int id = jaj.optInt("id");
            // optInt gives 0 for a missing or non-numeric id. So {"result":{"id":"15"}} succeeds
            // with obj 15, while {"result":{"id":0}} or {"result":{}} fails with arg1 = 1.
            if (id > 0) {
                dataMessage.arg1 = 0;
                dataMessage.obj = id;
                retStatus = true;
            } else {
                dataMessage.arg1 = 1;
                retStatus = false;
            }
        } catch (Exception ex) {
            // This catches every exception, not only JSONException. Any failure while reading the
            // reply, including a missing "result", ends as arg1 = 1.
            PrintUtils.printStackTrace(ex);
            dataMessage.arg1 = 1;
            retStatus = false;
        }
        return retStatus;
    }
}
