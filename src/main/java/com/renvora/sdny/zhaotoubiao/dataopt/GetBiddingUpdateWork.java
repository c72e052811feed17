/*
 * Packs a workflow-task update into optData under the update_workflow_task operation: user, page,
 * target node, remark, receivers, status, and the node and item lists. It then reads back the id
 * the server returns. Each BiddingItemsBase in tcap_nodes and each singleTaskItemDataInfo in items
 * is serialised with its own toJsonObject, in list order, into the tcap_nodes and items arrays of
 * the request.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhaotoubiao.model.BiddingItemsBase;
import com.renvora.workflowformactivity.singleTaskItemDataInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBiddingUpdateWork extends SdnyJsonBase {
    public String uid; // 用户Uid
    public String currentpage;
    public String gonodeid;
    public List<BiddingItemsBase> tcap_nodes; //节点数据
    public ArrayList<singleTaskItemDataInfo> items ; //页面数据
    public String app_retremark;
    public String app_receiverids;
    public String app_chaosong ;
    public String processstatus;
    public String app_id;

    public GetBiddingUpdateWork() {
        super("update_workflow_task");
        interfaceUrl = "https://portal.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        boolean flag = true;
        try {
            // Only a missing or non-object result fails, with arg1 1. A missing id inside it reads
            // as 0 through optInt, so {"result":{}} still reports arg1 0 with obj 0, and
            // {"result":{"id":57}} gives obj 57 as a boxed Integer.
            JSONObject curitem = outJsonObject.getJSONObject("result");
            int id = curitem.optInt("id");
            dataMessage.arg1 = 0;
            dataMessage.obj = id;
        } catch (JSONException err) {
            PrintUtils.printStackTrace(err);
            dataMessage.arg1 = 1;
            flag = false;
        }
        return flag;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // 封装请求的JSON
            JSONArray jsonArray= new JSONArray();
            JSONArray JsonArrayitem = new JSONArray();

            // Both tcap_nodes and items must be non-null before PacketData runs. A null list
            // throws NullPointerException, which the JSONException catch does not handle, so the
            // exception leaves this method. Empty lists produce empty arrays.
            for (int i = 0; i < tcap_nodes.size(); i++) {
                // 自身信息节点
                JSONObject jsObj = new JSONObject();
                jsObj = tcap_nodes.get(i).toJsonObject();
                jsonArray.put(jsObj);
            }

            for (int i = 0; i < items.size(); i++) {
                // 自身信息节点
                JSONObject jsObj = new JSONObject();
                jsObj = items.get(i).toJsonObject();
                JsonArrayitem.put(jsObj);
            }

            optData.put("uid", uid);
            optData.put("currentpage", currentpage);
            optData.put("app_id", app_id);
            optData.put("app_retremark", app_retremark);
            optData.put("app_receiverids", app_receiverids);
            optData.put("processstatus", processstatus);
            optData.put("app_chaosong", app_chaosong);
            optData.put("items", JsonArrayitem);
            optData.put("gonodeid", gonodeid);
            optData.put("tcap_nodes", jsonArray);

        } catch (JSONException err) {
            PrintUtils.printStackTrace(err);

        }
    }
}
