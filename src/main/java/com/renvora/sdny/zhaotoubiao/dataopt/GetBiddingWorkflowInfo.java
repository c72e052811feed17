/*
 * Requests get_workflow_info for one application and builds a list of BiddingcfcaitemBase from the
 * reply's tcap_items. It then copies nodedefaultuser from the matching entries of tcap_nodes into
 * the first item. The list, in tcap_items order, goes to dataHandler in obj with arg1 0. A missing
 * result or a malformed element gives arg1 1 and false.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhaotoubiao.model.BiddingcfcaitemBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBiddingWorkflowInfo extends SdnyJsonBase {
    public String uid; // 用户Uid
    public String tcaps_id; // 招标网ItemId
    public String tcap_application_id;// 招标申请id

    public GetBiddingWorkflowInfo() {
        super("get_workflow_info");
        interfaceUrl = "https://portal.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // 封装请求的JSON
            optData.put("uid", uid);
            optData.put("tcaps_id", tcaps_id);
            optData.put("tcap_application_id", tcap_application_id);
        } catch (JSONException err) {
            PrintUtils.printStackTrace(err);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean flag = true;
        List<BiddingcfcaitemBase> biddingcfcaitemBase = new ArrayList<BiddingcfcaitemBase>();
        try {
            JSONObject curitem = outJsonObject.getJSONObject("result");
            BiddingcfcaitemBase base;
            // Either array may be absent; optJSONArray then returns null and that loop is skipped,
            // so a result with neither key yields an empty list and success.
            JSONArray Jsonitems = curitem.optJSONArray("tcap_items");
            JSONArray JsonArrays = curitem.optJSONArray("tcap_nodes");
            if (null != Jsonitems) {
                for (int i = 0; i < Jsonitems.length(); i++) {
                    JSONObject curitemJson = Jsonitems.getJSONObject(i);
                    base = new BiddingcfcaitemBase();
                    base.fromJson(curitemJson);
                    biddingcfcaitemBase.add(base);
                }
            }
            // Nodes 74 and 76 both write to the first tcap_items entry, so if both are present the
            // later one in array order wins. Every node needs an "id", or getString throws and the
            // parse fails. If tcap_items is empty, nodes 74 and 76 are ignored.
            if (null != JsonArrays){
                // 节点74、76的默认处理人写入第一项
                for (int i = 0; i < JsonArrays.length(); i++) {
                    if ("74".equals(JsonArrays.getJSONObject(i).getString("id")) && !biddingcfcaitemBase.isEmpty()){
                        JSONObject jsonObject = JsonArrays.getJSONObject(i);
                        // optString returns "" when the matched node has no nodedefaultuser, so
                        // the first item's value is set to empty rather than left as fromJson
                        // filled it.
                        biddingcfcaitemBase.get(0).nodedefaultuser = jsonObject.optString("nodedefaultuser");
                    }
                    if ("76".equals(JsonArrays.getJSONObject(i).getString("id")) && !biddingcfcaitemBase.isEmpty()){
                        JSONObject jsonObject = JsonArrays.getJSONObject(i);
                        biddingcfcaitemBase.get(0).nodedefaultuser = jsonObject.optString("nodedefaultuser");
                    }
                }
            }
            dataMessage.arg1 = 0;
            dataMessage.obj = biddingcfcaitemBase;
        } catch (JSONException err) {
            PrintUtils.printStackTrace(err);
            dataMessage.arg1 = 1;
            flag = false;
        }
        return flag;

    }
}
