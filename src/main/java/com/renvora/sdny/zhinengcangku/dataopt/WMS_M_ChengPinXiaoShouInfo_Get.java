/*
 * Fetches finished-product sales information as production-plan items. It filters by the optional
 * cpxs_info value and maps "result" into a BaseResponse over ProductionPlanBase, which it stores
 * in dataMessage.obj.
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
 * 获取成品销售信息  (生产计划)
 */
public class WMS_M_ChengPinXiaoShouInfo_Get extends SdnyJsonBase {
    /**
     * Optional filter text; putOpt skips a null value, so no cpxs_info key is sent while this is
     * unset.
     */
    public String cpxs_info;

    public WMS_M_ChengPinXiaoShouInfo_Get() {
        super("WMS_M_ChengPinXiaoShouInfo_Get");
        interfaceUrl = "https://service.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        try {
            // This key is put before super.PacketData() runs, and any JSONException from it is
            // swallowed silently.
            optData.putOpt("cpxs_info", cpxs_info);
        } catch (JSONException e) {
        }
        super.PacketData();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean pars = true;
        try {
            JSONObject result = outJsonObject.getJSONObject("result");
            Gson gson = new Gson();
            // The TypeToken keeps the List<ProductionPlanBase> element type for Gson.
            BaseResponse<List<ProductionPlanBase>> listBaseResponse = gson.fromJson(result.toString(), new TypeToken<BaseResponse<List<ProductionPlanBase>>>() {
            }.getType());
            dataMessage.arg1 = 0;
            dataMessage.obj = listBaseResponse;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            // The false return is the only failure signal; obj stays null.
            pars = false;
        }
        return pars;
    }
}
