/*
 * Sends a ccid and reads one trading-statistics record into a BiddingRecordBase. It works like
 * GetBiddingRecord, but expects result to be a single object rather than an array.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.BiddingRecordBase;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMiniusJiaoyiTongji extends SdnyJsonBase {
    public String ccid;

    public GetMiniusJiaoyiTongji() {
        super("do_get_miniusJiaoyi_tongji");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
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
            // If result is missing or arrives as an array, getJSONObject throws and the method
            // reports arg1 1 and false, without printing a trace.
            JSONObject resultObj = this.outJsonObject.getJSONObject("result");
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
