/*
 * Fetches the WMS_M_LuHao_Get list without adding any request fields. It maps "result" into a
 * BaseResponse over StorageLocationBase items, the same item type GetStorageLocationList uses.
 */
package com.renvora.sdny.zhinengcangku.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.StorageLocationBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取炉号
 */
public class Get_WMS_M_LuHaoList extends SdnyJsonBase {
    public Get_WMS_M_LuHaoList() {
        super("WMS_M_LuHao_Get");
        interfaceUrl = "https://service.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        // The override only delegates, so only the base class's fields are sent.
        super.PacketData();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean pars = true;
        try {
            JSONObject result = outJsonObject.getJSONObject("result");
            Gson gson = new Gson();
            // Gson fills only the StorageLocationBase fields whose names match the JSON keys and
            // ignores the other keys.
            BaseResponse<List<StorageLocationBase>> listBaseResponse = gson.fromJson(result.toString(), new TypeToken<BaseResponse<List<StorageLocationBase>>>() {
            }.getType());
            dataMessage.arg1 = 0;
            dataMessage.obj = listBaseResponse;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            // The fresh Message keeps a null obj here, and the false return is the failure signal.
            pars = false;
        }
        return pars;
    }
}
