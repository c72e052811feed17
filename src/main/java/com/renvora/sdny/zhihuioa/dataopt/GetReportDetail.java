/*
 * Fetches one public complaint by id, sent as ts_id, and parses the result object into a
 * ReportBase returned in dataMessage.obj.
 */
package com.renvora.sdny.zhihuioa.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhihuioa.model.ReportBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取公众投诉详情
 */
public class GetReportDetail extends SdnyJsonBase {

    /**
     * Null until setId is called; put with null then leaves ts_id out.
     */
    private String id;

    public GetReportDetail() {
        super("get_gongzhong_tousu_detail");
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
     * On success obj is the ReportBase read from the "result" object.
     */
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean IsSuccess = false;
        try {
            // Unlike the order detail, no reply array is read; only the fields ReportBase.fromJson
            // takes from result are kept.
            JSONObject result = outJsonObject.getJSONObject("result");
            ReportBase base = new ReportBase();
            base.fromJson(result);
            IsSuccess = true;
            dataMessage.arg1 = 0;
            dataMessage.obj = base;
        } catch (JSONException e) {
            // A missing or non-object result ends here with arg1 1, obj null and false returned.
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
        }
        return IsSuccess;
    }
}
