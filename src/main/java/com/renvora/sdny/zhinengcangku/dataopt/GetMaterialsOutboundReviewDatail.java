/*
 * Fetches the full review detail of one outbound record and assembles it by hand into an
 * OutBoundReviewDetailBase. PacketData sends the ckid the caller set. ParsReturnData reads id, msg
 * and four arrays from the reply's result object: plan, this and already become typed lists, and
 * the first element of basic becomes the basic-info object. The assembled object goes into
 * dataMessage.obj only when every step succeeds.
 */
package com.renvora.sdny.zhinengcangku.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhinengcangku.model.OutBoundReviewDetailBase;
import com.renvora.sdny.zhinengcangku.model.OutboundReviewAlreadyBase;
import com.renvora.sdny.zhinengcangku.model.OutboundReviewBasicBase;
import com.renvora.sdny.zhinengcangku.model.OutboundReviewPlanBase;
import com.renvora.sdny.zhinengcangku.model.OutboundReviewThisBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the list requests, this class does not decode into BaseResponse; it fills the detail
 * model field by field.
 */
public class GetMaterialsOutboundReviewDatail extends SdnyJsonBase {

    /**
     * Registers the outbound-review-detail interface name with the base class and sets the shared
     * endpoint.
     */
    public GetMaterialsOutboundReviewDatail() {
        super("get_outbound_review_detail");
        interfaceUrl = "https://warehouse.example/Interface/jsoninterface.ashx";
    }

    /**
     * 出库列表Id
     */
    public String ckid;

    @Override
    public void PacketData() {
        // Runs the base packing step before adding the record id; a null ckid drops the key.
        super.PacketData();
        try {
            optData.put("ckid", ckid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        // The model is created before parsing, so a failure partway through leaves it partly
        // filled. It is never placed in dataMessage in that case.
        OutBoundReviewDetailBase base = new OutBoundReviewDetailBase();
        try {
            JSONObject object = outJsonObject.getJSONObject("result");
            // getString throws when id or msg is missing. A JSON null comes back as text rather
            // than as a Java null.
            String id = object.getString("id");
            String msg = object.getString("msg");
            // All four arrays must be present, because getJSONArray throws for any missing one and
            // the method then returns false with obj null.
            JSONArray array = object.getJSONArray("basic");
            JSONArray array1 = object.getJSONArray("plan");
            JSONArray array2 = object.getJSONArray("this");
            JSONArray array3 = object.getJSONArray("already");
            Gson gson = new Gson();
            //计划
            List<OutboundReviewPlanBase> outboundReviewPlanBases = gson.fromJson(array1.toString(), new TypeToken<List<OutboundReviewPlanBase>>() {
            }.getType());
            // The plan rows are stored as the plan list; an empty JSON array yields an empty list.
            base.planBaseList = outboundReviewPlanBases;
            //本次出库
            List<OutboundReviewThisBase> outboundReviewThisBases = gson.fromJson(array2.toString(), new TypeToken<List<OutboundReviewThisBase>>() {
            }.getType());
            // The rows for this outbound become the this-outbound list.
            base.thisBaseList = outboundReviewThisBases;
            //累计出库历史
            List<OutboundReviewAlreadyBase> outboundReviewAlreadyBases = gson.fromJson(array3.toString(), new TypeToken<List<OutboundReviewAlreadyBase>>() {
            }.getType());
            // The cumulative outbound history becomes the already list.
            base.alreadyBaseList = outboundReviewAlreadyBases;
            //基础信息
            JSONObject object1 = array.getJSONObject(0);
            // Only element 0 of basic is used. For example, "basic":[{a},{b}] keeps only {a}, and
            // an empty basic array makes getJSONObject(0) throw, giving a false return.
            OutboundReviewBasicBase outboundReviewBasicBases = gson.fromJson(object1.toString(), new TypeToken<OutboundReviewBasicBase>() {
            }.getType());
            base.basicBase = outboundReviewBasicBases;
            // id and msg are copied last, after every array has parsed.
            base.id = id;
            base.msg = msg;
            // A true return with obj set to the assembled model marks success.
            dataMessage.arg1 = 0;
            dataMessage.obj = base;
            return true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return false;
    }
}
