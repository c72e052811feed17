/*
 * Fetches the outbound records filtered by review state and decodes them into a typed list. The
 * caller sets status, and PacketData sends it under the same key. ParsReturnData turns the reply's
 * result object into a BaseResponse holding a list of OutBoundReviewBase and places it in
 * dataMessage.obj.
 */
package com.renvora.sdny.zhinengcangku.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.OutBoundReviewBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出库审核列表
 */
public class GetMaterialOutboundReviewList extends SdnyJsonBase {

    /**
     * Registers the outbound-review-list interface name with the base class and sets the shared
     * endpoint.
     */
    public GetMaterialOutboundReviewList() {
        super("get_outbound_review_list");
        interfaceUrl = "https://warehouse.example/Interface/jsoninterface.ashx";
    }

    /**
     * 0：带审核
     * 1：已审核
     */
    public String status;

    @Override
    public void PacketData() {
        // Runs the base packing step before adding the filter.
        super.PacketData();
        try {
            // A null status removes the key, so no filter value is sent.
            optData.put("status", status);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            // A missing or non-object result throws, so the method returns false and obj stays
            // null.
            JSONObject object = outJsonObject.getJSONObject("result");
            String json = object.toString();
            Gson gson = new Gson();
            // The TypeToken keeps the generic type, so each list element is built as an
            // OutBoundReviewBase.
            BaseResponse<List<OutBoundReviewBase>> response = gson.fromJson(json, new TypeToken<BaseResponse<List<OutBoundReviewBase>>>() {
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
