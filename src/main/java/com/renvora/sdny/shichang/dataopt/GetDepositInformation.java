/*
 * Sends is_sq and sqid and reads the deposit and earnest-money details from the first element of
 * the result array into a DepositInformation. An empty array still counts as success and is
 * reported with a null obj, so callers must handle null even when the method returns true.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.DepositInformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取保证金信息和定金信息
 */
public class GetDepositInformation extends SdnyJsonBase {
    public String sqid;
    public String is_sq = "0"; // 1为当前登录账号id为商圈id， 0为某商圈

    public GetDepositInformation() {
        super("do_get_pririvex_bank");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("is_sq", is_sq);
            optData.put("sqid", sqid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();
        boolean rtnValue = false;
        try {
            DepositInformation commonItem = new DepositInformation();
            JSONArray resultArray = this.outJsonObject.getJSONArray("result");
            if (resultArray.length() > 0) {
                JSONObject resultObj = resultArray.getJSONObject(0);
                commonItem.fromJson(resultObj);
            }else{
                // Clearing the item lets the caller tell "no record" apart from a record whose
                // fields are all empty.
                commonItem = null;
            }
            this.dataMessage.arg1 = 0;
            this.dataMessage.obj = commonItem;
            rtnValue = true;
        } catch (JSONException e) {
            // A JSONException leaves arg1 at 0 and obj null, the same as the empty case, so only
            // the false return marks the error.
            PrintUtils.printStackTrace(e);
        }
        return rtnValue;
    }
}
