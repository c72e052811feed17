/*
 * Builds an "update_workflow_task" request for the portal JSON interface from the task fields and
 * the items list. ParsReturnData reads result.id into the Message obj with arg1 = 0, or sets arg1
 * = 1 when "result" is missing.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhaotoubiao.model.BiddingItemsBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingWorkflowBase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BiddingScapUpdateWork extends SdnyJsonBase {

    /**
     * PacketData copies these values into the request unchanged.
     */
    public String uid, currentpage, app_id, app_retremark, app_receiverids, app_chaosong,  processstatus, gonodeid;
    public List<BiddingItemsBase> tcap_nodes;//审批记录
    public List<BiddingWorkflowBase> items;
    public BiddingScapUpdateWork(){
        super("update_workflow_task");
        interfaceUrl = "https://portal.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        boolean bruning = true;
        try {
            JSONObject objResultInfo = outJsonObject.getJSONObject("result");
            // optInt yields 0 when id is absent or not numeric, so obj can be 0 even when arg1 is
            // 0.
            int id=objResultInfo.optInt("id");
            dataMessage.arg1 = 0;
            dataMessage.obj = id;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
            bruning = false;
        }

        return bruning;
    }

    /**
     * 填充请求数据
     */
    @Override
    public void PacketData() {
        super.PacketData();

        try{
            JSONArray jsonItem_nodes =new JSONArray();
            JSONArray jsonItems_workflow =new JSONArray();

            // items must be set before PacketData runs. Each entry is serialized with
            // toJsonObject, in list order, into the "items" array, and an empty list sends [].
            for (int i=0;i<items.size();i++){
                JSONObject jsonObject=new JSONObject();
                jsonItems_workflow.put(items.get(i).toJsonObject());
            }

            optData.put("uid",uid);
            optData.put("currentpage",currentpage);
            optData.put("app_id",app_id);
            optData.put("app_retremark", app_retremark);
            optData.put("app_receiverids", app_receiverids);
            optData.put("processstatus", processstatus);
            optData.put("app_chaosong", app_chaosong);
            optData.put("items", jsonItems_workflow);
            optData.put("gonodeid", gonodeid);
           optData.put("tcap_nodes", jsonItem_nodes);
        }catch (JSONException e)
        {
            PrintUtils.printStackTrace(e);
        }

    }
}
