/*
 * Sends a ccid and reads back one trading-statistics record as a BiddingRecordBase. PacketData
 * needs ccid set, and ParsReturnData then reads only the first element of the result array.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.BiddingRecordBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取竞价记录
 */
public class GetBiddingRecord extends SdnyJsonBase {
    public String ccid;

    public GetBiddingRecord() {
        super("do_get_Jiaoyi_tongji");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // org.json drops a key whose value is null, so an unset ccid means the request carries
            // no ccid field at all.
            optData.put("ccid", ccid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();
        boolean rtnValue = true;
        try {
            // An empty result array makes getJSONObject(0) throw, which lands in the catch as arg1
            // 1 and false, without printing the trace.
            JSONObject resultObj = this.outJsonObject.getJSONArray("result").getJSONObject(0);
            BiddingRecordBase commonItem = new BiddingRecordBase();
            commonItem.fromJson(resultObj);
            this.dataMessage.arg1 = 0;
            this.dataMessage.obj = commonItem;
            rtnValue = true;
        } catch (JSONException e) {
            this.dataMessage.arg1 = 1;
            rtnValue = false;
        }
        return rtnValue;
    }
}
