/*
 * Submits a bidding-application workflow update to the bidding JSON interface under
 * update_workflow_task. Callers fill the public fields, including the two lists, before PacketData
 * packs them. PacketData serializes each list element through its own toJsonObject into a JSON
 * array. ParsReturnData reads back the numeric id of the updated record into dataMessage.obj.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhaotoubiao.model.BiddingItemsBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingscapitemBase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//投标申请，投标录入
public class GetBiddingscapUpdateWork extends SdnyJsonBase {
    public String uid;//用户id
    public String currentpage;//分页	string	

    public String app_id;//投标申请的id
    public String app_retremark;//标签备注
    public String app_receiverids;//选择的招标单位
    public String processstatus;//审批状态
    public String app_chaosong;//抄送人员

    /**
     * Must be non-null before PacketData, which calls size() on it; an empty list is sent as an
     * empty array.
     */
    public List<BiddingItemsBase> tcap_nodes;//得分项
    /**
     * Same rule as tcap_nodes: it must be non-null when PacketData runs, and its elements keep
     * their list order in the array sent.
     */
    public List<BiddingscapitemBase> items;//录入的附件集合
    public String gonodeid;//流程节点
    //组装json，接口所需要的参数跟属性名称一样
    public GetBiddingscapUpdateWork() {
        super("update_workflow_task");
        interfaceUrl = "https://bidding.example/Interface/jsoninterface.ashx";

    }
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bresult = true;
        try {
            // A missing or non-object result throws and gives arg1 = 1. A result without a numeric
            // id yields id 0 through optInt, which still counts as success.
            JSONObject resultObject = outJsonObject.getJSONObject("result");
            int id = resultObject.optInt("id");
            dataMessage.arg1 = 0;
            dataMessage.obj = id;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
            bresult = false;
        }
        return bresult;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // These local arrays share the field names; optData receives these arrays, not the
            // lists.
            JSONArray tcap_nodes = new JSONArray ();
            JSONArray items = new JSONArray ();
            for (int i = 0; i< this.tcap_nodes.size();i++){
                JSONObject json = new JSONObject();
                tcap_nodes.put(this.tcap_nodes.get(i).toJsonObject());
            }

            for (int i = 0; i< this.items.size();i++){
                JSONObject json = new JSONObject();
                items.put(this.items.get(i).toJsonObject());
            }

            optData.put("uid", uid);
            optData.put("currentpage", currentpage);
            optData.put("app_id", app_id);
            optData.put("app_retremark", app_retremark);
            optData.put("app_receiverids", app_receiverids);
            optData.put("processstatus", processstatus);
            optData.put("app_chaosong", app_chaosong);
            optData.put("items", items);
            optData.put("gonodeid", gonodeid);
            optData.put("tcap_nodes", tcap_nodes);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
