/*
 * Fetches semi-finished production review records, filtered by a review-status value. PacketData
 * adds shzt to the request data after the base class has packed its own. ParsReturnData maps the
 * whole "result" object through Gson into a BaseResponse holding a list of
 * SemiFinishedProductsReviewBase, and leaves it in dataMessage.obj.
 */
package com.renvora.sdny.zhinengcangku.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.SemiFinishedProductsReviewBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取半成品审核单列表
 */
public class GetSemiFinishedProductionReviewList extends SdnyJsonBase {
    //审核状态
    public String shzt = "";

    public GetSemiFinishedProductionReviewList() {
        super("get_semi_finished_production_review_list");
        interfaceUrl = "https://service.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean pars = true;
        try {
            JSONObject json = outJsonObject.getJSONObject("result");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // SemiFinishedProductsReviewBase objects rather than generic maps.
            BaseResponse<List<SemiFinishedProductsReviewBase>> baseResponse = gson.fromJson(json.toString(), new TypeToken<BaseResponse<List<SemiFinishedProductsReviewBase>>>() {
            }.getType());
            dataMessage.arg1 = 0;
            dataMessage.obj = baseResponse;
        } catch (JSONException e1) {
            PrintUtils.printStackTrace(e1);
            // On this path dataMessage is still a fresh Message, so obj stays null and only the
            // false return signals the failure.
            pars = false;
        }
        return pars;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // shzt starts as an empty string, so the key is sent even when the caller never sets a
            // status.
            optData.put("shzt", shzt);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
