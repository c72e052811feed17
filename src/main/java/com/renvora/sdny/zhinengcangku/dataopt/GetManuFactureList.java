/*
 * Fetches the supplier list for raw-material purchasing and decodes it into a typed response. The
 * request carries no parameters of its own. ParsReturnData turns the reply's result object into a
 * BaseResponse holding a list of ManuFactureBase, the same model the sales-manufacturer list uses,
 * and stores it in dataMessage.obj.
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
 * 获取原材料采购供应商列表
 */
public class GetManuFactureList extends SdnyJsonBase {

    /**
     * Registers the supplier-info interface name with the base class and sets the shared endpoint.
     */
    public GetManuFactureList() {
        super("WMS_M_GongYingShangInfo_Get");
        interfaceUrl = "https://warehouse.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        // Nothing is added beyond the base packing step.
        super.PacketData();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            // Throws when result is absent, giving a false return with obj left null.
            JSONObject object = outJsonObject.getJSONObject("result");
            String json = object.toString();
            Gson gson = new Gson();
            // The TypeToken keeps the generic type, so the list elements come out as
            // ManuFactureBase objects.
            BaseResponse<List<ManuFactureBase>> response = gson.fromJson(json, new TypeToken<BaseResponse<List<ManuFactureBase>>>() {
            }.getType());
            dataMessage.arg1 = 0;
            dataMessage.obj = response;
            return true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return false;
    }
}
