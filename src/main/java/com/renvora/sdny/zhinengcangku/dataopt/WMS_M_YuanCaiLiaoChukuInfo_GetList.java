/*
 * Fetches raw-material outbound information as production-plan items, with no extra request
 * fields. It maps "result" into a BaseResponse over ProductionPlanBase and stores it in
 * dataMessage.obj.
 */
package com.renvora.sdny.zhinengcangku.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.ProductionPlanBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取原材料出库信息 (生产计划)
 */
public class WMS_M_YuanCaiLiaoChukuInfo_GetList extends SdnyJsonBase {
    public WMS_M_YuanCaiLiaoChukuInfo_GetList() {
        // The string handed to the base class ends in "Info_Get" and has no "List" suffix, unlike
        // the class name.
        super("WMS_M_YuanCaiLiaoChukuInfo_Get");
        interfaceUrl = "https://service.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        // The override only delegates, so the request carries just the base fields.
        super.PacketData();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean pars = true;
        try {
            JSONObject result = outJsonObject.getJSONObject("result");
            Gson gson = new Gson();
            // Each entry becomes a ProductionPlanBase, the same item type used by the team and
            // sales queries.
            BaseResponse<List<ProductionPlanBase>> listBaseResponse = gson.fromJson(result.toString(), new TypeToken<BaseResponse<List<ProductionPlanBase>>>() {
            }.getType());
            dataMessage.arg1 = 0;
            dataMessage.obj = listBaseResponse;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            // The fresh Message keeps obj null on this path.
            pars = false;
        }
        return pars;
    }
}
