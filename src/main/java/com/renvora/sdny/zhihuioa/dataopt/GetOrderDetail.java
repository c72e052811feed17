/*
 * Fetches one order complaint by its id: setId supplies the value sent as ts_id, and
 * ParsReturnData reads the result object into an OrderReportBase, attaching its replies from the
 * huifu array as OrderReportReplyBase entries.
 */
package com.renvora.sdny.zhihuioa.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhihuioa.model.OrderReportBase;
import com.renvora.sdny.zhihuioa.model.OrderReportReplyBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取订单投诉详情, with one page of its replies
 */
public class GetOrderDetail extends SdnyJsonBase {

    /**
     * Null until setId is called.
     */
    private String id;

    public GetOrderDetail() {
        super("get_tousu_detail");
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    /**
     * Sent under the key ts_id.
     */
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("ts_id", id);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    /**
     * "result" is the complaint, its replies (this page) in "huifu". obj is the OrderReportBase
     * with replyList filled, empty without "huifu".
     */
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean IsSuccess = false;
        try {
            // result must be an object; a missing or non-object result fails the whole parse with
            // arg1 1.
            JSONObject result = outJsonObject.getJSONObject("result");
            OrderReportBase base = new OrderReportBase();
            base.fromJson(result);
            List<OrderReportReplyBase> replyList = new ArrayList<>();
            // optJSONArray returns null when huifu is absent or not an array, so a complaint
            // without replies still succeeds, with an empty replyList, instead of failing.
            JSONArray huifu = result.optJSONArray("huifu");
            if (huifu != null) {
                for (int i = 0; i < huifu.length(); i++) {
                    OrderReportReplyBase reply = new OrderReportReplyBase();
                    // A huifu element that is not an object throws here and fails the whole
                    // detail, not just that reply.
                    reply.fromJson(huifu.getJSONObject(i));
                    replyList.add(reply);
                }
            }
            base.replyList = replyList;
            IsSuccess = true;
            dataMessage.arg1 = 0;
            dataMessage.obj = base;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
        }
        return IsSuccess;
    }
}
