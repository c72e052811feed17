/*
 * Asks the get_workflow_info operation for one application's workflow record, identified by uid,
 * tcaps_id and tcap_application_id, and hands the reply's result object to dataHandler.
 * ParsReturnData also runs each tcap_workhistory entry through BiddingWorkHistory.fromJson, so a
 * malformed entry makes the whole parse fail.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhaotoubiao.model.BiddingWorkHistory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBiddingWorkHistory extends SdnyJsonBase {
    public String uid; // 用户Uid
    public String tcaps_id; // 招标网ItemId
    public String tcap_application_id;// 招标申请id

    public GetBiddingWorkHistory() {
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
        List<BiddingWorkHistory> biddingWorkHistoryBase = new ArrayList<BiddingWorkHistory>();
        try {
            JSONObject curitem = outJsonObject.getJSONObject("result");
            JSONArray Jsonitems = curitem.optJSONArray("tcap_workhistory");

            // optJSONArray returns null when tcap_workhistory is missing or is not an array, and
            // the loop is then skipped. A non-object element makes getJSONObject throw, and the
            // catch reports arg1 1.
            if (null != Jsonitems) {
                for (int i = 0; i < Jsonitems.length(); i++) {
                    JSONObject curitemJson = Jsonitems.getJSONObject(i);
                    BiddingWorkHistory base = new BiddingWorkHistory();
                    base.fromJson(curitemJson);
                    biddingWorkHistoryBase.add(base);
                }
            }
            dataMessage.arg1 = 0;
            // Receivers get the whole result JSONObject, with tcap_workhistory and every other key
            // still inside it.
            dataMessage.obj = curitem;
        } catch (JSONException err) {
            PrintUtils.printStackTrace(err);
            dataMessage.arg1 = 1;
            flag = false;
        }
        return flag;
    }

}
