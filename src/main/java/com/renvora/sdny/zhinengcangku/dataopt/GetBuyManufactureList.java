/*
 * Fetches the list of sales manufacturers and decodes it into a typed response. The request
 * carries no parameters of its own. ParsReturnData turns the reply's result object into a
 * BaseResponse holding a list of ManuFactureBase and places it in dataMessage.obj.
 */
package com.renvora.sdny.zhinengcangku.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.ManuFactureBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取销售厂家的
 */
public class GetBuyManufactureList extends SdnyJsonBase {

    /**
     * Registers the sales-info interface name with the base class and sets the shared endpoint.
     */
    public GetBuyManufactureList() {
        super("WMS_M_ChengPinXiaoShouInfo_Get");
        interfaceUrl = "https://warehouse.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        // Nothing is added beyond what the base packing step puts into optData.
        super.PacketData();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            // Throws when result is missing or is not an object, so the method returns false and
            // obj stays null.
            JSONObject object = outJsonObject.getJSONObject("result");
            String json = object.toString();
            Gson gson = new Gson();
            // The TypeToken subclass keeps the full generic type, so Gson builds the list as
            // ManuFactureBase objects and not as generic maps.
            BaseResponse<List<ManuFactureBase>> response = gson.fromJson(json, new TypeToken<BaseResponse<List<ManuFactureBase>>>() {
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
