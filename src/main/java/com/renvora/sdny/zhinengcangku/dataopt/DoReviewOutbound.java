/*
 * Sends the review decision for one outbound record and reads the server's reply. The caller sets
 * status and ckid, PacketData sends them under the same key names, and ParsReturnData decodes the
 * reply's result object into a BaseResponse placed in dataMessage.
 */
package com.renvora.sdny.zhinengcangku.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出库审核
 */
public class DoReviewOutbound extends SdnyJsonBase {

    /**
     * Registers the outbound-review interface name with the base class and sets the shared
     * endpoint.
     */
    public DoReviewOutbound() {
        super("do_review_outbound");
        interfaceUrl = "https://warehouse.example/Interface/jsoninterface.ashx";
    }

    /**
     * 0：审核失败
     * 1：审核通过
     */
    public String status;
    /**
     * 出库id 出库列表审核返回
     */
    public String ckid;

    @Override
    public void PacketData() {
        // Runs the base packing step before adding the decision.
        super.PacketData();
        try {
            // status is sent exactly as given, with no check against the 0 or 1 codes in its field
            // comment. ckid should be the id returned by the outbound review list.
            optData.put("status", status);
            optData.put("ckid", ckid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            // Throws when result is absent, which gives a false return with obj left null.
            JSONObject object = outJsonObject.getJSONObject("result");
            String json = object.toString();
            Gson gson = new Gson();
            BaseResponse response = gson.fromJson(json, new TypeToken<BaseResponse>() {
            }.getType());
            // A true return with obj set marks success.
            dataMessage.arg1 = 0;
            dataMessage.obj = response;
            return true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return false;
    }
}
