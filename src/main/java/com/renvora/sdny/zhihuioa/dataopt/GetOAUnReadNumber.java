/*
 * Fetches the pending OA item count and hands it back as text in dataMessage.obj.
 */
package com.renvora.sdny.zhihuioa.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取OA待办(待我审批)个数
 */
public class GetOAUnReadNumber extends SdnyJsonBase {

    public GetOAUnReadNumber() {
        super("get_oa_daiban_count");
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
    }

    /**
     * obj is result.count as text, e.g. "3"; "0" when the key is empty.
     */
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean IsSuccess = false;
        try {
            JSONObject result = outJsonObject.getJSONObject("result");
            // getString returns the value as text, so a numeric 3 arrives as "3"; a missing count
            // key throws and gives arg1 1.
            String count = result.getString("count");
            IsSuccess = true;
            dataMessage.arg1 = 0;
            // An empty string is replaced by "0", so on success obj is never empty.
            dataMessage.obj = count.isEmpty() ? "0" : count;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
        }
        return IsSuccess;
    }
}
