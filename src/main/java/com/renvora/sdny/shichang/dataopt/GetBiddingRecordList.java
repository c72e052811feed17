/*
 * Asks for the bidding entries of one item and turns each element of the result array into a
 * BiddingRecordDetailBase. The ccid and spid come from mData, so mData must be assigned before
 * PacketData runs, and is_self is sent alongside them. ParsReturnData returns the list through
 * dataMessage and logs how many entries arrived.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.BiddingRecordDetailBase;
import com.renvora.sdny.shichang.model.WuZiBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取竞价记录列表
 */
public class GetBiddingRecordList extends SdnyJsonBase {
    public WuZiBase mData;
    /**
     * Defaults to the empty string, so the is_self key is always present in the request; a null
     * value would be omitted by org.json.
     */
    public String is_self ="";
    private final String TAG = getClass().getSimpleName();
    public GetBiddingRecordList() {
        super("do_get_JingjiaList");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // If mData was never set, reading mData.ccid throws a NullPointerException, which this
            // catch does not handle because it only takes JSONException.
            optData.put("ccid", mData.ccid);
            optData.put("spid", mData.spid);
            optData.put("is_self", is_self);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();
        boolean rtnValue = false;
        List<BiddingRecordDetailBase> pageData = new ArrayList<>();
        try {
            JSONArray resultArray = this.outJsonObject.getJSONArray("result");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject resultObj = resultArray.getJSONObject(i);
                BiddingRecordDetailBase commonItem = new BiddingRecordDetailBase();
                commonItem.fromJson(resultObj);
                pageData.add(commonItem);
            }
            rtnValue = true;
            this.dataMessage.arg1 = 0;
            this.dataMessage.obj = pageData;
            LogUtil.i(TAG, "ParsReturnData: "+resultArray.length());
        } catch (JSONException e) {
            // On failure, arg1 keeps the default 0 and obj stays null, so callers must check the
            // returned boolean.
            PrintUtils.printStackTrace(e);
        }
        return rtnValue;
    }
}
