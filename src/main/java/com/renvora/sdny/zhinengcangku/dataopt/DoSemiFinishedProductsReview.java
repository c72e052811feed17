/*
 * Sends the review decision for one finished-product inbound record, together with an array of
 * rows, and reads the reply. The caller sets status, rkid and array, and PacketData maps them to
 * the keys shzt, rkid and array. ParsReturnData decodes the reply's result object into a
 * BaseResponse and stores it in dataMessage.
 */
package com.renvora.sdny.zhinengcangku.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成品入库审核
 */
public class DoSemiFinishedProductsReview extends SdnyJsonBase {

    /**
     * Registers the inbound-review interface name with the base class and sets the shared
     * endpoint.
     */
    public DoSemiFinishedProductsReview() {
        super("do_review_semi_finished_production_sorage");
        interfaceUrl = "https://warehouse.example/Interface/jsoninterface.ashx";
    }

    /**
     * 1:审核通过
     * 2:审核失败
     */
    public String status;
    /**
     * 成品入库id
     */
    public String rkid;
    /**
     * Rows sent with the decision under the key array; if it is null the key is left out.
     */
    public JSONArray array;

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // The status field goes out under the key shzt. Its codes (1 passed, 2 failed) differ
            // from the 0/1 codes used by the outbound review.
            optData.put("shzt", status);
            optData.put("rkid", rkid);
            optData.put("array", array);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            // Throws when result is missing, so the method returns false and dataMessage.obj stays
            // null.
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
