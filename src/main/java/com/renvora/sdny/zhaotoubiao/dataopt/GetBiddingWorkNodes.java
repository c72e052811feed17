/*
 * Requests get_workflow_info with the same three keys as the other workflow lookups. It turns the
 * reply's tcap_nodes array into a list of BiddingWorkNodesBase for dataHandler, keeping array
 * order and dropping each node whose nodeprev is the string "0".
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhaotoubiao.model.BiddingWorkNodesBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBiddingWorkNodes extends SdnyJsonBase {
    public String uid; // 用户Uid
    public String tcaps_id; // 招标网ItemId
    public String tcap_application_id;// 招标申请id

    public GetBiddingWorkNodes() {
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
        List<BiddingWorkNodesBase> biddingWorkNodesBase = new ArrayList<BiddingWorkNodesBase>();
        try {
            JSONObject curitem = outJsonObject.getJSONObject("result");
            JSONArray Jsonitems = curitem.optJSONArray("tcap_nodes");
            BiddingWorkNodesBase base;
            if (null != Jsonitems) {
                // 跳过nodeprev为"0"的节点
                for (int i = 0; i < Jsonitems.length(); i++) {
                    JSONObject curitemJson = Jsonitems.getJSONObject(i);
                    base = new BiddingWorkNodesBase();
                    // opt returns the raw value, so only the string "0" is skipped. A node whose
                    // nodeprev is the JSON number 0, or that has no nodeprev (null), is kept. For
                    // example, nodeprev values "0", "5" and an absent key keep two of the three
                    // nodes.
                    Object nodeprov = curitemJson.opt("nodeprev");
                    if(!"0".equals(nodeprov)){
                        base.fromJson(curitemJson);
                        biddingWorkNodesBase.add(base);
                    }
                }
            }

            // A missing tcap_nodes array gives an empty list with arg1 0 rather than a failure;
            // only a missing result or a non-object node fails with arg1 1.
            dataMessage.arg1 = 0;
            dataMessage.obj = biddingWorkNodesBase;
        } catch (JSONException err) {
            PrintUtils.printStackTrace(err);
            dataMessage.arg1 = 1;
            flag = false;
        }
        return flag;
    }
}
