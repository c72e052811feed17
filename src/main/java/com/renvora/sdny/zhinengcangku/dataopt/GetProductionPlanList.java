/*
 * Fetches the plan detail rows for one sales id and decodes them into a typed list. PacketData
 * adds cpxs_info only when it is non-null and then runs the base packing step. ParsReturnData
 * turns the reply's result object into a BaseResponse holding a list of ProductInventoryBase and
 * stores it in dataMessage.obj.
 */
package com.renvora.sdny.zhinengcangku.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.ProductInventoryBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取生产计划列表
 */
public class GetProductionPlanList extends SdnyJsonBase {

    /**
     * Registers the sales-detail interface name with the base class and sets the shared endpoint.
     */
    public GetProductionPlanList() {
        super("WMS_M_ChengPinXiaoShouDetail_Get");
        interfaceUrl = "https://warehouse.example/Interface/jsoninterface.ashx";
    }

    /**
     * 销售ID
     */
    public String cpxs_info;

    @Override
    public void PacketData() {
        try {
            // putOpt does nothing when the value is null, so an unset sales id leaves the key out.
            // The exception is swallowed without logging.
            optData.putOpt("cpxs_info", cpxs_info);
        } catch (JSONException e) {
        }
        // The base packing step runs after the key is added, which is the reverse of the order
        // every other request class here uses.
        super.PacketData();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            // Throws when result is missing, so the method returns false and obj stays null.
            JSONObject object = outJsonObject.getJSONObject("result");
            String json = object.toString();
            Gson gson = new Gson();
            // The plan rows decode into ProductInventoryBase, the same model the product inventory
            // list uses.
            BaseResponse<List<ProductInventoryBase>> response = gson.fromJson(json, new TypeToken<BaseResponse<List<ProductInventoryBase>>>() {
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
